// Stand-in for Facebook Audience Network's internal default action (not served): for an unknown
// authority; it does nothing but say so in the debug log.
package unnamed;

import android.content.Context;
import android.net.Uri;

public class DefaultAdAction extends AdAction {
    private final Uri uri;

    public DefaultAdAction(Context context, AdEventManager ad, String adId, Uri uri) {
        super(context, ad, adId);
        this.uri = uri;
    }

    @Override
    public void onAction() {
        DebugLogger.log(context, "No action for " + uri);
    }
}
