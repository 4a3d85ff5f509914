/*
 * Builds an ad web view from a fixed set of config, request, slot, listener and option values. It
 * then attaches a web view client and a chrome client, both taken from the shared factory in
 * AdServices. The constructor only stores the eleven values and all work happens in call(), so the
 * view is created on whichever thread runs the callable.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Uses a raw Callable, so call() returns Object.
 */
final class AdWebViewCallable implements Callable {
    private final Context context;
    private final AdConfigParams adConfig;
    private final String baseUrl;
    private final boolean isInterstitial;
    private final boolean isTransparent;
    private final AdRequestParams requestParams;
    private final AdSlotParams adSlot;
    private final AdEventSink adEventSink;
    private final AdMetadata adMetadata;
    private final AdListenerHolder adListener;
    private final AdOptions adOptions;

    AdWebViewCallable(Context context, AdConfigParams adConfig, String baseUrl, boolean isInterstitial, boolean isTransparent, AdRequestParams requestParams, AdSlotParams adSlot, AdEventSink adEventSink, AdMetadata adMetadata, AdListenerHolder adListener, AdOptions adOptions) {
        this.context = context;
        this.adConfig = adConfig;
        this.baseUrl = baseUrl;
        this.isInterstitial = isInterstitial;
        this.isTransparent = isTransparent;
        this.requestParams = requestParams;
        this.adSlot = adSlot;
        this.adEventSink = adEventSink;
        this.adMetadata = adMetadata;
        this.adListener = adListener;
        this.adOptions = adOptions;
    }

    @Override
    public final Object call() {
        AdWebView adWebView = AdWebViewCreator.create(context, adConfig, baseUrl, isInterstitial, isTransparent, requestParams, adSlot, adEventSink, adMetadata, adListener, adOptions);
        // The web view client also receives the transparency flag that the view itself was built
        // with.
        adWebView.setWebViewClient(AdServices.getWebViewClientFactory().createWebViewClient(adWebView, isTransparent));
        adWebView.setWebChromeClient(AdServices.getWebViewClientFactory().createWebChromeClient(adWebView));
        // The view is handed back inside an AdWebViewWrapper rather than as the bare AdWebView.
        return new AdWebViewWrapper(adWebView);
    }
}
