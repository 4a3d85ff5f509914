// Stand-in for Facebook Audience Network's NativeAdListener (not served), under the names the
// callers use: a(ad) loaded, a(ad, error) failed, b clicked, c impression, d media downloaded.
package com.facebook.ads;

public interface NativeAdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
