// Stand-in for Google Mobile Ads' AdLoader (not served), under the names the callers use: the
// Builder's a(...) takes the listeners and options, a() builds; a(request) loads. It never has an
// ad: each load reports ERROR_CODE_NO_FILL to the AdClosedListener on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdLoader {
    private final AdClosedListener adListener;

    private AdLoader(AdClosedListener adListener) {
        this.adListener = adListener;
    }

    public void a(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        private AdClosedListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder a(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder a(NativeContentAd.OnContentAdLoadedListener listener) {
            return this;
        }

        public Builder a(NativeAdOptions options) {
            return this;
        }

        public Builder a(AdClosedListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader a() {
            return new AdLoader(adListener);
        }
    }
}
