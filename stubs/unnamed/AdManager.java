// Stand-in for Google Mobile Ads' InterstitialAd and MobileAds initialisation (not served).
// It never has an ad: each load reports ERROR_CODE_NO_FILL to the listener on the main thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdManager {
    private static AdManager instance;

    private String adUnitId;
    private AdClosedListener adListener;

    public AdManager(Context context) {
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /** Starts the ad SDK. */
    public void start() {
        Log.i("AdManager", "started");
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdClosedListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none, so nothing is shown. */
    public void show() {
    }
}
