// Stand-in for Facebook Audience Network's internal open-link action (not served): opens the URL's
// link in a browser and logs the click.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class OpenLinkAction extends TrackedAdAction {
    private final Uri uri;
    private final Map<String, String> params;

    public OpenLinkAction(Context context, AdEventManager ad, String adId, Uri uri, Map<String, String> params,
            ClickTracker tracker) {
        super(context, ad, adId, tracker);
        this.uri = uri;
        this.params = params;
    }

    @Override
    void finishAction() {
        TrackingFailure outcome = null;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("link")));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            outcome = TrackingFailure.CANNOT_OPEN;
        }
        logOutcome(params, outcome);
    }
}
