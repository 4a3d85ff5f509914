// Stand-in for Facebook Audience Network's internal error reporter (not served): writes errors to logcat.
package unnamed;

import android.content.Context;
import android.util.Log;

public class ErrorReporter {
    private static final String TAG = "AdErrors";

    public static void report(Context context, String category, int code, Exception exception) {
        Log.e(TAG, category + " " + code, exception);
    }

    public void reportError(Throwable throwable, String where) {
        Log.e(TAG, where, throwable);
    }
}
