// Stand-in for Facebook Audience Network's internal service registry (not served): hands out the
// web view client factory and the error reporter.
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public class AdServices {
    private static final WebViewClientFactory WEB_VIEW_CLIENT_FACTORY = new WebViewClientFactory();
    private static final ErrorReporter ERROR_REPORTER = new ErrorReporter();

    public static WebViewClientFactory getWebViewClientFactory() {
        return WEB_VIEW_CLIENT_FACTORY;
    }

    public static ErrorReporter getErrorReporter() {
        return ERROR_REPORTER;
    }

    public static class WebViewClientFactory {
        public WebViewClient createWebViewClient(AdWebView adWebView, boolean isTransparent) {
            return new WebViewClient();
        }

        public WebChromeClient createWebChromeClient(AdWebView adWebView) {
            return new WebChromeClient();
        }
    }
}
