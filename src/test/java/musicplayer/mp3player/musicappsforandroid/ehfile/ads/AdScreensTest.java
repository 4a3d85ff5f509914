/*
 * Robolectric tests of the launch and ad screens: consent on the splash, the promoted-app grid and
 * strip, the interstitial, the exit screen and the privacy policy. Each test starts
 * AdServiceStandIn, points AdConfig.serviceBaseUrl at it, and routes AsyncTasks to a paused
 * executor, so requests run only inside settle(). tearDown stops the service and restores the two
 * static AdConfig switches that tests change, because static values outlive a test.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.PermissionActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import standin.adservice.AdServiceStandIn;
import unnamed.AdAppInfo;
import unnamed.AdConfig;
import unnamed.ConsentPrefs;

/** The launch and ad screens, against the ad-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    /**
     * The package whose download count is checked on the service.
     */
    private static final String PACKAGE = "myphoto.music.player.copper";

    /**
     * Holds AsyncTask work until runAll, so each test decides when requests run.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private AdServiceStandIn adService;

    @Before
    public void setUp() throws IOException {
        adService = AdServiceStandIn.start(0);
        // Set before any activity is built, so every request the screens make goes to this
        // service.
        AdConfig.serviceBaseUrl = adService.baseUrl();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        adService.stop();
        AdConfig.showAds = "YES";
        AdConfig.SHOW_AD_ON_BACK = "YES";
    }

    /** Runs the queued AsyncTasks (their requests), then the main thread's posted and delayed steps. */
    private void settle() {
        background.runAll();
        // One simulated second after the background work lets posted callbacks and short delays
        // run; any delay longer than that stays pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAsksConsentOnceAndReportsTheDownloadOnTheFirstLaunchOnly() {
        Activity first = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        settle();
        // The splash fetched its configuration from the service, which sets startAppId.
        assertEquals("200123456", AdConfig.startAppId);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.buttonAccept).performClick();
        // Accepting stores consent as 1; declineClosesTheApp shows that declining stores 0.
        assertEquals(1, ConsentPrefs.getConsent(first));
        assertEquals(AdActivityFirst.class.getName(), nextActivity(first));
        assertTrue(first.isFinishing());
        assertEquals(1, adService.downloadCount(PACKAGE));

        // With ads switched off, the second launch goes to PermissionActivity instead of the ad
        // start screen.
        AdConfig.showAds = "NO";
        Activity second = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        settle();
        // The count stays at one: the download is reported on the first launch only.
        assertEquals(1, adService.downloadCount(PACKAGE));
        // The latest dialog is still the first one, so consent was not asked again.
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(PermissionActivity.class.getName(), nextActivity(second));
    }

    @Test
    public void declineClosesTheApp() {
        Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDecline).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(0, ConsentPrefs.getConsent(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startScreenListsPromotedApps() throws InterruptedException {
        // Records the threads alive before the screen is built, so the strip's timer thread can be
        // told apart as a new thread with that name.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AdActivityFirst> controller = Robolectric.buildActivity(AdActivityFirst.class).setup();
        Activity start = controller.get();
        Thread scrollTimer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().equals("horizontalScrollViewTimer")) {
                scrollTimer = thread;
            }
        }
        settle();
        RecyclerView grid = (RecyclerView) start.findViewById(R.id.fragment_app_inter_recycle_view);
        RecyclerView strip = (RecyclerView) start.findViewById(R.id.topappsrc);
        // The grid shows the five apps from the service's list.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, start.findViewById(R.id.tv_topapps).getVisibility());
        View firstTop = strip.getChildAt(0);
        assertEquals("Photo Frames", ((TextView) firstTop.findViewById(R.id.txt_ad_name)).getText().toString());

        // Sends a real touch through the strip's RecyclerView rather than a click on the row.
        tap(strip, firstTop);
        Intent store = shadowOf(start).getNextStartedActivity();
        assertEquals("market://details?id=com.example.photoframes", store.getDataString());
        start.findViewById(R.id.tap_to_yes).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(start));
        start.onBackPressed();
        // Back from the start screen opens the interstitial instead of leaving.
        assertEquals(Local_Interstitial.class.getName(), nextActivity(start));

        // leaving the screen stops the strip's scroll timer
        controller.pause().stop().destroy();
        // Allows up to two seconds for the timer thread to end after destroy.
        scrollTimer.join(2000);
        assertFalse(scrollTimer.isAlive());
    }

    private static void tap(View parent, View child) {
        // The centre of the child in the parent's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, which keeps the gesture a tap rather than a long
        // press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void interstitialShowsFirstAdAndClosesToExit() {
        AdAppInfo ad = new AdAppInfo();
        ad.setPackageName("com.example.flashlight");
        ad.setImageUrl(adService.baseUrl() + "images/flashlight.png");
        ArrayList<AdAppInfo> ads = new ArrayList<>();
        ads.add(ad);
        // Seeds the banner list directly and marks ads as loaded, so the interstitial shows this
        // ad without any request.
        AdAppInfo.setBannerApps(ads);
        AdActivityFirst.adsLoaded = true;
        Activity interstitial = Robolectric.buildActivity(Local_Interstitial.class).setup().get();
        interstitial.findViewById(R.id.imgad).performClick();
        assertEquals("market://details?id=com.example.flashlight",
                shadowOf(interstitial).getNextStartedActivity().getDataString());
        interstitial.findViewById(R.id.close).performClick();
        assertEquals(AdActivityClose.class.getName(), nextActivity(interstitial));

        // With adsLoaded false, the interstitial only shows a toast saying ads are loading.
        AdActivityFirst.adsLoaded = false;
        Robolectric.buildActivity(Local_Interstitial.class).setup();
        assertEquals("Ads is loading", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitScreenEndsTheApp() {
        assertTrue(Robolectric.buildActivity(AdActivityClose.class).setup().get().isFinishing());
    }

    @Test
    public void privacyPolicyShowsPolicyAndBackReturnsToStartScreen() {
        Activity policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        WebView webView = (WebView) policy.findViewById(R.id.webview);
        assertEquals(AdConfig.policyUrl, shadowOf(webView).getLastLoadedUrl());
        policy.onBackPressed();
        assertEquals(AdActivityFirst.class.getName(), nextActivity(policy));
        assertTrue(policy.isFinishing());

        // With SHOW_AD_ON_BACK set to "NO", back only finishes the policy screen.
        AdConfig.SHOW_AD_ON_BACK = "NO";
        policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(policy).getNextStartedActivity());
    }
}
