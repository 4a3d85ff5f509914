// Stand-in for Facebook Audience Network's NativeAd (not served), under the names the callers use:
// a(listener), h() load, i() isAdLoaded, k/l/m/n title/body/call to action/social context,
// a(view, media, icon, clickables) register, r() unregister. It never has an ad: each load reports
// NO_FILL to the listener on the main thread, and the texts are null.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void a(NativeAdListener listener) {
        this.listener = listener;
    }

    public void h() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean i() {
        return false;
    }

    public String k() {
        return null;
    }

    public String l() {
        return null;
    }

    public String m() {
        return null;
    }

    public String n() {
        return null;
    }

    public void a(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }

    public void r() {
    }
}
