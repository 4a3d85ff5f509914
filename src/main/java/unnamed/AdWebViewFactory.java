/*
 * Public entry point that creates an ad web view by passing an AdWebViewCallable to
 * ThreadRunner.execute and casting the result to AdWebView. Any throwable from creation or from
 * the cast is reported to the shared error reporter and rethrown as AdWebViewException, so callers
 * deal with one exception type.
 */
package unnamed;

import android.content.Context;

@KeepAnnotation
public final class AdWebViewFactory {
    public static AdWebView createAdWebView(
            Context context,
            AdConfigParams adConfig,
            String baseUrl,
            boolean isInterstitial,
            boolean isTransparent,
            AdRequestParams requestParams,
            AdSlotParams adSlot,
            AdEventSink adEventSink,
            AdMetadata adMetadata,
            AdListenerHolder adListener,
            AdOptions adOptions) throws AdWebViewException {
        try {
            return (AdWebView) ThreadRunner.execute(null, new AdWebViewCallable(
                    context,
                    adConfig,
                    baseUrl,
                    isInterstitial,
                    isTransparent,
                    requestParams,
                    adSlot,
                    adEventSink,
                    adMetadata,
                    adListener,
                    adOptions));
        } catch (Throwable throwable) {
            // The failure is reported before the rethrow, so it is recorded even if the caller
            // swallows the exception.
            AdServices.getErrorReporter().reportError(throwable, "AdWebViewFactory.newAdWebView2");
            throw new AdWebViewException("Webview initialization failed.", throwable);
        }
    }
}
