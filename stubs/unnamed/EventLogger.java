// Stand-in for the analytics SDK's event logger (not served): it logs to logcat what it is told.
package unnamed;

import android.content.Context;
import android.util.Log;

public class EventLogger {
    public static void init(Context context, String appId) {
        Log.i("EventLogger", "init " + appId + " for " + context.getPackageName());
    }
}
