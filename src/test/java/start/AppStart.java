package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.ads.Ads_SplashActivity;
import standin.MediaFixture;
import standin.adservice.AdServiceStandIn;
import unnamed.AdConfig;

/**
 * The start (README): runs the app in Robolectric from its launcher with the ad-service and media
 * stand-ins, the way a user goes: consent Accept, "tap to yes", the main window. Prints each
 * screen's visible texts and saves a PNG of each under target/screens/. Not a test of the normal
 * run (its name doesn't end in Test): mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final File screens = new File("target/screens");

    @Test
    public void start() throws Exception {
        AdServiceStandIn adService = AdServiceStandIn.start(0);
        AdConfig.serviceBaseUrl = adService.baseUrl();
        MediaFixture.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screens.mkdirs();
        try {
            Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
            settle();
            screen("1-splash", splash.getWindow().getDecorView());
            Dialog consent = ShadowDialog.getLatestDialog();
            screen("2-consent", consent.getWindow().getDecorView());
            consent.findViewById(R.id.buttonAccept).performClick();
            settle();

            Activity start = next(splash);
            screen("3-start-screen", start.getWindow().getDecorView());
            start.findViewById(R.id.tap_to_yes).performClick();
            settle();

            Activity main = next(start);
            screen("4-main-window", main.getWindow().getDecorView());
        } finally {
            adService.stop();
        }
    }

    /** Lets the background tasks and the delayed steps of the screen run. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Opens the activity the given one started, as the system would. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    private void screen(String name, View root) throws Exception {
        System.out.println("== " + name);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(screens, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
