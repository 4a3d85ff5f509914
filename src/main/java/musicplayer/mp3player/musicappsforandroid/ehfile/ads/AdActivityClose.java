package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;


/** The exit screen: it ends the app. */
public class AdActivityClose extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
