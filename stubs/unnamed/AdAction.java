// Stand-in for Facebook Audience Network's internal ad action (not served): what a tap on an ad does.
package unnamed;

import android.content.Context;

public abstract class AdAction {
    protected final Context context;
    protected final AdEventManager adEventManager;
    protected final String adId;

    public AdAction(Context context, AdEventManager adEventManager, String adId) {
        this.context = context;
        this.adEventManager = adEventManager;
        this.adId = adId;
    }

    /** Runs the action. */
    public abstract void onAction();
}
