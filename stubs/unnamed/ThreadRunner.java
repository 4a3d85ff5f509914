// Stand-in for Facebook Audience Network's internal thread runner (not served): runs a task on the
// handler's thread (the calling thread when there is no handler), waits for it and returns its
// result, unwrapping an AdWebViewWrapper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ThreadRunner {
    public static Object execute(Handler handler, Callable callable) throws Exception {
        Object result;
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            result = callable.call();
        } else {
            FutureTask task = new FutureTask(callable);
            handler.post(task);
            result = task.get();
        }
        return result instanceof AdWebViewWrapper ? ((AdWebViewWrapper) result).get() : result;
    }
}
