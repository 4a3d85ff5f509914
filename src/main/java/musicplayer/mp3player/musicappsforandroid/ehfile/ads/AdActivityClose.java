package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.os.Bundle;

import unnamed.BaseActivity;

/** The exit screen: it ends the app. */
public class AdActivityClose extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
