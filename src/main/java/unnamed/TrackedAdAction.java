package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class TrackedAdAction extends AdAction {
    /**
     * Tracks the outcome of the click.
     */
    protected final ClickTracker tracker;

    /**
     * Builds an Action object for the given tag information.
     *
     * @param ctx       Context used to build the action
     * @param ad        The ad that builds this action
     * @param adId the adId of the ad
     */
    public TrackedAdAction(Context ctx, AdEventManager ad, String adId, ClickTracker tracker) {
        super(ctx, ad, adId);
        this.tracker = tracker;
    }

    /**
     * Runs the action itself, after click tracking has started.
     */
    abstract void finishAction();

    @Override
    public final void onAction() {
        if (tracker != null) {
            /* Start tracking the click. */
            tracker.start(adId);
        }
        finishAction();
    }

    /**
     * Logs the click and passes its outcome to the tracker, or logs an untracked outcome if
     * there is no tracker.
     * 
     * @param properties the properties to attach to the click.
     * @param outcome the failure of the action, if any
     */
    protected final void logOutcome(final Map<String, String> properties,
            final TrackingFailure outcome) {
        if (!TextUtils.isEmpty(adId)) {
            // track the click data
            if (this instanceof StoreAction) {
                adEventManager.logStoreClick(adId, properties);
            } else {
                adEventManager.logClick(adId, properties);
            }

            final boolean hasErrored = TrackingFailure.isFailure(outcome);

            if (tracker != null) {
                tracker.setOutcome(outcome);
                if (hasErrored) {
                    tracker.stop();
                }
            } else {
                final Map<String, String> dummyResults = new HashMap<>();
                final long startTs = -1;
                final long endTs = -1;

                dummyResults.put("leave_time",
                        Long.toString(startTs));
                dummyResults.put("back_time",
                        Long.toString(endTs));
                dummyResults.put("outcome", TrackingFailure.CANNOT_TRACK.name());

                adEventManager
                        .logClickOutcome(adId, dummyResults);
            }
        }
        DebugLogger.log(this.context, "Click logged");
    }

}
