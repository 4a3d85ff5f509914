/*
 * Shows one fullscreen image ad taken from the first entry of AdAppInfo.getAds() and loaded with
 * Picasso, but only once AdActivityFirst.adsLoaded is set; otherwise it shows a toast. Tapping the
 * image opens that app's store page. Both the close button and the back key go to AdActivityClose.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

import unnamed.AdAppInfo;

public class Local_Interstitial extends AppCompatActivity {



    private ImageView adImage;
    private ImageView closeButton;
    private ArrayList<AdAppInfo> ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_interstitial);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adImage = (ImageView) findViewById(R.id.imgad);

        // The list is read only after adsLoaded is true, and ads.get(0) needs at least one entry;
        // an empty list throws IndexOutOfBoundsException.
        if (AdActivityFirst.adsLoaded) {

            ads = AdAppInfo.getAds();
            Picasso.with(this).load(ads.get(0).getImageUrl()).into(adImage);

            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStorePage(ads.get(0).getLink(), ads.get(0).getPackageName());
                }
            });

        } else {
            Toast.makeText(this, "Ads is loading", Toast.LENGTH_SHORT).show();
        }

        closeButton = (ImageView) findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Local_Interstitial.this, AdActivityClose.class);
                // CLEAR_TOP finishes any activities above an existing AdActivityClose in the task
                // and brings that activity forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

    // Opens the Play Store page of the given package; the first argument is not used.
    private void openStorePage(String link, String packageName) {
        try {
            // The market scheme is handled by the store app. If no app handles it,
            // ActivityNotFoundException triggers the web store URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }



    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish this screen; it routes to the same
        // close screen as the close button.
        Intent intent = new Intent(Local_Interstitial.this, AdActivityClose.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

}
