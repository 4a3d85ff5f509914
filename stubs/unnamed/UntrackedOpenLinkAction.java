// Stand-in for Facebook Audience Network's internal untracked open-link action (not served): opens
// the URL's link in a browser and logs the click, without click tracking.
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class UntrackedOpenLinkAction extends AdAction {
    private final Uri uri;
    private final Map<String, String> params;

    public UntrackedOpenLinkAction(Context context, AdEventManager ad, String adId, Uri uri,
            Map<String, String> params) {
        super(context, ad, adId);
        this.uri = uri;
        this.params = params;
    }

    @Override
    public void onAction() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.getQueryParameter("link")));
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            DebugLogger.log(context, "Cannot open link");
        }
        adEventManager.logClick(adId, params);
    }
}
