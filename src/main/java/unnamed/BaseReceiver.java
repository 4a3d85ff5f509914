package unnamed;

import android.content.BroadcastReceiver;

/**
 * A BroadcastReceiver that names its class.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

    public abstract String getClassName();
}
