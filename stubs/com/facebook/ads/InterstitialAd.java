// Stand-in for Facebook Audience Network's InterstitialAd (not served), under the names the callers
// use: a() load, b() isAdLoaded, c() show, setAdListener. It never has an ad: each load
// reports NO_FILL to the listener on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean b() {
        return false;
    }

    /** Shows the loaded ad; there is none, so nothing is shown. */
    public boolean c() {
        return false;
    }
}
