// Stand-in for Google Mobile Ads' formats.NativeContentAdView (not served): the view of a content ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.NativeContentAd;

/**
 * setNativeAd only stores the ad; Google Mobile Ads registers it with the view for tracking.
 */
public class NativeContentAdView extends NativeAdView {
    private View logoView;
    private View advertiserView;
    private NativeContentAd nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getLogoView() {
        return logoView;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public void setNativeAd(NativeContentAd ad) {
        nativeAd = ad;
    }
}
