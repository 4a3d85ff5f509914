/*
 * Robolectric tests that drive the settings screen of MainActivity through clicks, dialogs and
 * touch events. Each test checks what a row writes to the shared preferences held by
 * AppPreferences and what it changes elsewhere: window colours, the audio effects on
 * SongsTabFragment, the cache folder, and the floating widget of WidgetService. setUp builds a
 * fresh activity, openSettings adds the settings fragment, and idle() runs the main looper after
 * any step that posts work. Static fields of MainActivity, SongsTabFragment, MusicService and
 * WidgetService are read directly by class name, so the order of actions inside a test matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;
import musicplayer.mp3player.musicappsforandroid.ehfile.Services.WidgetService;
import standin.MediaFixture;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Preference key holding the index of the chosen theme swatch; the first test expects index 4
     * here.
     */
    static final String THEME_KEY = "myphoto.music.player.copper.theme_color_body";
    Application app;
    /**
     * Built anew before every test. Activities built later inside a test are not stored here, so
     * this field keeps the first one.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        // Comes before buildActivity so that whatever it installs is already in place when setup()
        // takes the activity through create, start and resume.
        MediaFixture.install();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper. Without it a fragment transaction or a posted
        // callback would not have run yet when the test reads its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View openSettings() {
        // Idles after adding so the transaction has run and fragment_container holds the settings
        // fragment with its view before that view is returned.
        AppPreferences.addFragment(new SettingsFragment(), "SettingsFragment", activity);
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    static SharedPreferences prefs() {
        // The same static preferences object the app writes to, so every value saved by a click
        // can be read back at once.
        return AppPreferences.preferences;
    }

    static int color(View view) {
        // Assumes the background is a plain ColorDrawable; any other drawable makes this throw
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Depth-first search that appends each matching view to found and returns that same list. A
     * matching view's own children are not searched, so a GridView is found but not the items
     * inside it.
     */
    static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    static <T extends View> T findIn(android.app.Dialog dialog, Class<T> type) {
        // Returns the first match in the dialog's decor view and throws IndexOutOfBoundsException
        // when there is none.
        return find(dialog.getWindow().getDecorView(), type, new ArrayList<T>()).get(0);
    }

    @Test
    public void themeColourIsSavedRecoloursTheWindowAndShowsOnReopening() {
        View settings = openSettings();
        settings.findViewById(R.id.ll_theme).performClick();
        ThemeColorDialog dialog = (ThemeColorDialog) ShadowDialog.getLatestDialog();
        GridView swatches = findIn(dialog, GridView.class);
        assertEquals(10, swatches.getCount());
        // Picks the fifth of the ten swatches, index 4. Its colour 009688 gets alpha 33 on the
        // three window layouts and alpha 55 on the app bar.
        swatches.performItemClick(swatches.getChildAt(4), 4, 4);

        // Picking a swatch also closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(4, prefs().getInt(THEME_KEY, 0));
        assertEquals(0x33009688, color(MainActivity.themedLayout));
        assertEquals(0x33009688, color(MainActivity.playerControlLayout));
        assertEquals(0x33009688, color(MainActivity.backgroundColorImage));
        assertEquals(0x55009688, color(settings.findViewById(R.id.appbar)));

        activity.onBackPressed();
        // A newly opened settings fragment reads the saved index and colours its app bar the same
        // way.
        assertEquals(0x55009688, color(openSettings().findViewById(R.id.appbar)));
    }

    @Test
    public void transparencyIsShownWhileSlidingAndSavedOnOk() {
        openSettings().findViewById(R.id.ll_theme_transparent).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Transparency level 7 gives alpha AA on the default colour 3F51B5. It is shown before OK
        // is pressed and is saved only by OK, as "AA" plus the level 7.
        findIn(dialog, SeekBar.class).setProgress(7);
        assertEquals(0xAA3F51B5, color(MainActivity.themedLayout));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("AA", prefs().getString(AppPreferences.themeAlphaKey, ""));
        assertEquals(7, prefs().getInt(AppPreferences.transparencyLevelKey, 0));

        activity.onBackPressed();
        openSettings().findViewById(R.id.ll_theme_transparent).performClick();
        // The dialog opens at the saved level.
        assertEquals(7, findIn(ShadowDialog.getLatestDialog(), SeekBar.class).getProgress());

        // Building a second activity checks that the saved alpha is also applied when an activity
        // is created.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0xAA3F51B5, color(MainActivity.themedLayout));
        assertEquals(0xAA3F51B5, color(MainActivity.playerControlLayout));
        assertEquals(0xAA3F51B5, color(MainActivity.backgroundColorImage));
    }

    @Test
    public void equalizerSwitchAndSlidersAreSavedAppliedAndShownOnReopening() throws Exception {
        openSettings().findViewById(R.id.ll_equilizer).performClick();
        idle();
        View equalizer = activity.getSupportFragmentManager().findFragmentByTag("EqualizerFragment").getView();
        ((Switch) equalizer.findViewById(R.id.switch_equalizer)).performClick();
        assertTrue(prefs().getBoolean("myphoto.music.player.copper.is_equalizer", false));
        assertTrue(SongsTabFragment.equalizer.getEnabled());
        // Kept so the test can later prove that this first effect was released.
        Equalizer first = SongsTabFragment.equalizer;

        LinearLayout bands = (LinearLayout) equalizer.findViewById(R.id.ll_bands);
        // The label "Band 2" is child 2 and its bar is child 3, whose value is saved under band2.
        assertEquals("Band 2", ((TextView) bands.getChildAt(2)).getText().toString());
        ((SeekBar) bands.getChildAt(3)).setProgress(80);
        ((SeekBar) equalizer.findViewById(R.id.seek_bass_boost)).setProgress(600);
        assertEquals(80, prefs().getInt("myphoto.music.player.copper.band2", 0));
        assertEquals(600, prefs().getInt("myphoto.music.player.copper.bass_boost", 0));
        assertEquals(600, SongsTabFragment.bassBoost.getRoundedStrength());

        activity.onBackPressed();
        idle();
        openSettings().findViewById(R.id.ll_equilizer).performClick();
        idle();
        equalizer = activity.getSupportFragmentManager().findFragmentByTag("EqualizerFragment").getView();
        assertTrue(((Switch) equalizer.findViewById(R.id.switch_equalizer)).isChecked());
        bands = (LinearLayout) equalizer.findViewById(R.id.ll_bands);
        assertEquals(80, ((SeekBar) bands.getChildAt(3)).getProgress());
        assertEquals(600, ((SeekBar) equalizer.findViewById(R.id.seek_bass_boost)).getProgress());
        // a new window, as after rotation, makes new effects and releases the old ones
        Robolectric.buildActivity(MainActivity.class).setup();
        assertThrows(IllegalStateException.class, first::getEnabled);

        ((Switch) equalizer.findViewById(R.id.switch_equalizer)).performClick();
        assertFalse(SongsTabFragment.equalizer.getEnabled());
        assertFalse(SongsTabFragment.bassBoost.getEnabled());
        // effects on the global session need this permission on a device
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.MODIFY_AUDIO_SETTINGS));
    }

    @Test
    public void checkCacheShowsItsSizeAndClearCacheDeletesIt() throws Exception {
        File cover = new File(activity.getCacheDir(), "covers/cover.jpg");
        cover.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cover);
        // 2048 bytes inside a subfolder, so the size shown counts nested files and reads "2.0 kB".
        out.write(new byte[2048]);
        out.close();
        View settings = openSettings();

        settings.findViewById(R.id.ll_check_cache).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2.0 kB", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        settings.findViewById(R.id.ll_clear_cache).performClick();
        // Clearing deletes files inside subfolders too.
        assertFalse(cover.exists());
        assertEquals("cache has been cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetRowAsksForTheOverlayPermissionThenStartsAndStopsTheWidget() {
        // With the overlay permission missing, the widget row asks for it instead of starting the
        // widget.
        ShadowSettings.setCanDrawOverlays(false);
        View settings = openSettings();
        settings.findViewById(R.id.rel_widget).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());

        // Granted before the result comes back, as on a device where the user allowed it on that
        // settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals("true", prefs().getString(AppPreferences.widgetEnabledKey, ""));
        assertTrue(((CheckBox) settings.findViewById(R.id.checkbox_widget)).isChecked());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the test creates and starts the service
        // itself from that intent.
        ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class, started).create().startCommand(0, 1);
        assertTrue(WidgetService.notificationController.isShown());

        // A second click turns the widget off again: preference "false", label "Disable",
        // notification hidden and the stop recorded.
        settings.findViewById(R.id.rel_widget).performClick();
        assertEquals("false", prefs().getString(AppPreferences.widgetEnabledKey, ""));
        assertEquals("Disable", ((TextView) settings.findViewById(R.id.txt_widget)).getText().toString());
        assertFalse(WidgetService.notificationController.isShown());
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void notificationAndSnowfallTogglesFlipAndTheVersionIsShown() {
        View settings = openSettings();
        // The version row shows "1.0".
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.txt_version)).getText().toString());

        // Snowfall starts enabled, so one click turns it off. The notification row starts
        // unchecked, so one click checks it. Each label follows its checkbox: "Disable" when
        // unchecked, "Enable" when checked.
        settings.findViewById(R.id.rel_snowfall).performClick();
        assertEquals("false", prefs().getString(AppPreferences.snowEnabledKey, ""));
        assertFalse(((CheckBox) settings.findViewById(R.id.checkbox_snow)).isChecked());
        assertEquals("Disable", ((TextView) settings.findViewById(R.id.txt_snow)).getText().toString());

        settings.findViewById(R.id.ll_notification).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBox1)).isChecked());
        assertEquals("Enable", ((TextView) settings.findViewById(R.id.txt_notification)).getText().toString());

        activity.onBackPressed();
        // The reopened screen shows the saved snowfall state.
        assertFalse(((CheckBox) openSettings().findViewById(R.id.checkbox_snow)).isChecked());
    }

    /**
     * Start time shared by all events of one gesture. drag sets it, or a test sets it before its
     * first touch.
     */
    long downTime;

    void touch(View view, int action, float x, float y, long time) {
        // time is an offset in milliseconds from downTime and only stamps the event. The looper is
        // not advanced here, so delayed callbacks do not run between events.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the view by dx, dy and lets it go after it stopped. */
    void drag(View view, float dx, float dy) {
        // Down, a move by dx, dy at 50 ms, a second move to the same place at 500 ms so the view
        // has stopped, then up at 1000 ms. The one-second idle lets delayed work after release
        // run.
        downTime = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 20, 20, 0);
        touch(view, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 50);
        touch(view, MotionEvent.ACTION_MOVE, 20 + dx, 20 + dy, 500);
        touch(view, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void floatingWidgetControlsThePlayerMovesAndIsRemovedByDroppingIt() throws Exception {
        // The widget setting is on before the service starts.
        prefs().edit().putString(AppPreferences.widgetEnabledKey, "true").commit();
        ActivityManager.RunningServiceInfo musicService = new ActivityManager.RunningServiceInfo();
        musicService.service = new ComponentName(app, MusicService.class);
        // The activity manager now lists MusicService as running for any code that checks the
        // running services.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(musicService));
        // The widget reads this static player. It is set to null again at the end so later tests
        // do not see it.
        MusicService.player = new MediaPlayer();
        MusicService.player.setDataSource("/sdcard/Music/Rock/amber_road.mp3");
        MusicService.player.prepare();
        ServiceController<WidgetService> service = Robolectric.buildService(WidgetService.class).create().startCommand(0, 1);
        idle();
        View widget = null;
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Picks the window-manager view that contains the play/pause button; if there is none,
        // widget stays null and the next line throws.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.widget_play_pause) != null) {
                widget = view;
            }
        }
        assertTrue(widget.isAttachedToWindow());

        // a long press does nothing; the tap after it opens the buttons, which send the playback
        // broadcasts or open the playlists
        downTime = SystemClock.uptimeMillis();
        touch(widget, MotionEvent.ACTION_DOWN, 20, 20, 0);
        // Unlike in drag, the looper is advanced while the finger is down, so callbacks posted on
        // ACTION_DOWN run before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(widget, MotionEvent.ACTION_UP, 20, 20, 1000);
        drag(widget, 0, 0);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_controls).getVisibility());
        widget.findViewById(R.id.widget_previous).performClick();
        widget.findViewById(R.id.widget_play_pause).performClick();
        widget.findViewById(R.id.widget_next).performClick();
        // Lets posted and delayed work from the clicks run before the sent broadcasts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        List<String> sent = new ArrayList<>();
        // The list holds every broadcast sent since the test began, and containsAll ignores order
        // and any extra actions.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getAction());
        }
        assertTrue(sent.containsAll(Arrays.asList("musicplayer.action.BROADCAST_PREV",
                "musicplayer.action.BROADCAST_PLAYPAUSE", "musicplayer.action.BROADCAST_NEXT")));
        assertEquals("Pause", ((TextView) widget.findViewById(R.id.widget_play_pause)).getText().toString());
        widget.findViewById(R.id.widget_playlist).performClick();
        idle();
        // The playlist button opens PlaylistFragment in the activity and hides the widget's
        // buttons again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PlaylistFragment);
        assertEquals(View.GONE, widget.findViewById(R.id.widget_controls).getVisibility());

        // dragging moves it; let go, it snaps to the side
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) widget.getLayoutParams();
        int y = params.y;
        // Moving by -20, 60 raises y by exactly 60, but after release x snaps to 0 whatever dx
        // was.
        drag(widget, -20, 60);
        assertEquals(y + 60, params.y);
        assertEquals(0, params.x);

        // dropped on the remove area at the bottom, it goes and the setting turns off
        drag(widget, 0, 2000);
        assertFalse(widget.isAttachedToWindow());
        assertEquals("false", prefs().getString(AppPreferences.widgetEnabledKey, ""));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        MusicService.player = null;
    }
}
