/*
 * Handles a native ad load for AdActivityFirst. On success it takes the first ad from the loaded
 * list, reports an impression, and shows the ad's image and title when both activity views exist.
 * On failure it hides the activity's banner layout. The activity field must be set before the ad
 * loads, because both callbacks read it.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.util.Log;
import android.view.View;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

class StartAppNativeAdListener implements AdEventListener {

    AdActivityFirst activity;

    @Override
    public void onReceiveAd(Ad ad) {
        ArrayList<NativeAdDetails> ads = activity.startAppNativeAd.getNativeAds();    // get NativeAds list
        // An empty list keeps any earlier nativeAdDetails, which is then reported and shown again.
        if (ads.size() > 0) {
            activity.nativeAdDetails = ads.get(0);
        }

        if (activity.nativeAdDetails != null) {

            // report impression
            activity.nativeAdDetails.sendImpression(activity);

            if (activity.nativeAdImage != null && activity.nativeAdTitle != null)
            {
                activity.nativeAdImage.setEnabled(true);
                activity.nativeAdTitle.setEnabled(true);

                activity.nativeAdImage.setImageBitmap(activity.nativeAdDetails.getImageBitmap());
                activity.nativeAdTitle.setText(activity.nativeAdDetails.getTitle());
            }
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // hide the banner when no ad could be loaded
        activity.bannerLayout.setVisibility(View.GONE);
        Log.e("MyApplication", "Error while loading Ad");

    }
}
