// Stand-in for Facebook Audience Network's internal result holder (not served): carries a web view
// made on another thread back to ThreadRunner's caller.
package unnamed;

public class AdWebViewWrapper {
    private final AdWebView adWebView;

    public AdWebViewWrapper(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    public AdWebView get() {
        return adWebView;
    }
}
