// Stand-in for StartApp SDK's StartAppAd (not served). It never has an ad: nothing is shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd extends Ad {
    /** Turns off the splash ad; this stand-in never shows one. */
    public static void disableSplash() {
    }

    /** Shows an interstitial when one is loaded; there never is one. */
    public static boolean showAd(Context context) {
        return false;
    }
}
