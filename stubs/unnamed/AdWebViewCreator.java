// Stand-in for Facebook Audience Network's internal ad web view constructor call (not served).
package unnamed;

import android.content.Context;

public class AdWebViewCreator {
    public static AdWebView create(Context context, AdConfigParams adConfig, String baseUrl, boolean isInterstitial,
            boolean isTransparent, AdRequestParams requestParams, AdSlotParams adSlot, AdEventSink adEventSink,
            AdMetadata adMetadata, AdListenerHolder adListener, AdOptions adOptions) {
        return new AdWebView(context);
    }
}
