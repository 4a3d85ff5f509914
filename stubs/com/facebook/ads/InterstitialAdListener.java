// Stand-in for Facebook Audience Network's InterstitialAdListener (not served), under the names the
// callers use: a(ad) loaded, b clicked, c impression, d displayed, e dismissed; an error arrives as
// onError, which hands on to a(ad, error), so a listener may override either name.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);

    default void a(Ad ad, AdError adError) {
    }

    default void onError(Ad ad, AdError adError) {
        a(ad, adError);
    }
}
