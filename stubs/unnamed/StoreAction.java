// Stand-in for Facebook Audience Network's internal store action (not served): opens the store
// page of the URL's store_id and logs the click.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * Opens a market details page for the URI's store_id, then logs the outcome, CANNOT_OPEN when no
 * activity handles it.
 */
public class StoreAction extends TrackedAdAction {
    private final Uri uri;
    private final Map<String, String> params;
    private final boolean isVideoAd;

    public StoreAction(Context context, AdEventManager ad, String adId, Uri uri, Map<String, String> params,
            ClickTracker tracker, boolean isVideoAd) {
        super(context, ad, adId, tracker);
        this.uri = uri;
        this.params = params;
        this.isVideoAd = isVideoAd;
    }

    @Override
    void finishAction() {
        TrackingFailure outcome = null;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + uri.getQueryParameter("store_id")));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            outcome = TrackingFailure.CANNOT_OPEN;
        }
        logOutcome(params, outcome);
    }
}
