// Stand-in for Facebook Audience Network's internal ad web view (not served): a plain WebView.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
