/*
 * Callbacks that report an ad adapter's lifecycle: ready, attached to a view, error, opened,
 * closed and impression.
 */
package unnamed;

import android.view.View;

public interface AdEventListener {
    void onAdReady(final AdAdapter ad);

    void onAdAttached(final AdAdapter ad, final View view);

    void onAdError(final AdAdapter ad, final com.facebook.ads.c adError);

    void onAdOpened(final AdAdapter ad);

    void onAdClosed(final AdAdapter ad);

    void onAdImpression(final AdAdapter ad);
}
