// Stand-in for Facebook Audience Network's internal debug logger (not served): writes to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public class DebugLogger {
    public static void log(Context context, String message) {
        Log.d("AdDebug", message);
    }
}
