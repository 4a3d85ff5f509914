// Stand-in for Facebook Audience Network's internal passthrough action (not served): it only logs
// the click with its params.
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public class PassthroughAction extends AdAction {
    private final Map<String, String> params;

    public PassthroughAction(Context context, AdEventManager ad, String adId, Uri uri, Map<String, String> params) {
        super(context, ad, adId);
        this.params = params;
    }

    @Override
    public void onAction() {
        adEventManager.logClick(adId, params);
    }
}
