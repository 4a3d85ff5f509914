/*
 * Robolectric tests of playback: tapping a song, the mini-player and notification buttons,
 * media-button keys and the settings sleep timer. Each test checks the static MusicService player,
 * the saved preferences or the history. Playback begins with PlayerState.play, which asks for
 * MusicService to be started; startedService then picks out that ACTION_PLAY request and runs the
 * service under a controller, which tearDown destroys. Controls are driven by broadcasts, clicks
 * and notification action intents, each followed by idling the main looper so posted work runs
 * before the asserts.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import standin.MediaFixture;
import unnamed.AppPreferences;
import unnamed.HistoryManager;
import unnamed.PlayerState;
import unnamed.SongItem;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    static final String ROCK = "/sdcard/Music/Rock/amber_road.mp3";
    static final String JAZZ = "/sdcard/Music/Jazz/cool_night.mp3";
    Application app;
    /**
     * Set only by startedService, and tearDown destroys it, so every test must start the service.
     */
    ServiceController<MusicService> controller;

    @Before
    public void setUp() {
        MediaFixture.install();
        app = RuntimeEnvironment.getApplication();
        AppPreferences.initPreferences(app);
    }

    @After
    public void tearDown() {
        // the player and queue are static: leave none playing for the next test
        controller.destroy();
        // Clears the static queue so one test's songs cannot leak into the next.
        MusicService.songs = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the MusicService that PlayerState (or a control) asked to start with a song. */
    MusicService startedService() {
        Intent intent;
        // Discards started-service requests whose action is not ACTION_PLAY, and keeps the first
        // play request.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!MusicService.ACTION_PLAY.equals(intent.getAction()));
        // create followed by startCommand delivers the play intent the way the system does after a
        // start request.
        controller = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 0);
        return controller.get();
    }

    MusicService play(int index) {
        ArrayList<SongItem> songs = new ArrayList<>();
        // Two-song queue: index 0 is ROCK and index 1 is JAZZ, so next and previous can be checked
        // by path.
        for (String path : new String[]{ROCK, JAZZ}) {
            SongItem song = new SongItem();
            song.setPath(path);
            song.setTitle(path);
            songs.add(song);
        }
        PlayerState.play(app, songs, index, "songs");
        return startedService();
    }

    static String playingPath() {
        // The shadow records the last data source set on the static player, so this is the song
        // now loaded.
        return shadowOf(MusicService.player).getDataSource().toString();
    }

    void send(String action) {
        app.sendBroadcast(new Intent(action));
        idle();
    }

    void pressKey(int keyCode) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle();
    }

    void tapNotification(String title) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1008 is the id the player's notification is looked up by. Its action buttons are matched
        // by their title text.
        for (Notification.Action action : shadowOf(manager).getNotification(1008).actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
                idle();
                return;
            }
        }
        throw new AssertionError("no " + title + " button");
    }

    @Test
    public void tappedSongPlaysIsRecordedAndCompletionMovesOn() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.songsRecyclerview);
        // Waits at most 500 rounds, advancing the clock 50 ms each round, until the songs list
        // shows a row, because the list is filled asynchronously.
        for (int i = 0; i < 500 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.getChildAt(0).performClick();
        startedService();

        // first row of the title-sorted songs tab: Amber Road (_id 2)
        assertEquals(DataSource.toDataSource(ROCK).toString(), playingPath());
        assertTrue(MusicService.isPlaying());
        // The queue position saved is 0, and the history's newest entry holds the song's media id
        // as a string.
        assertEquals(0, AppPreferences.preferences.getInt(AppPreferences.KEY_SONG_POSITION, -1));
        assertTrue(AppPreferences.preferences.getBoolean(AppPreferences.isPlayingKey, false));
        assertEquals("2", HistoryManager.getInstance(app).getHistory().get(0).getValue());

        // Advances the clock 215 seconds, enough for the first song to complete under the shadow
        // player. Completion then starts the next song by title and refreshes the mini-player
        // title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(215000));
        assertEquals(DataSource.toDataSource("/sdcard/Music/Rock/broken_bells.mp3").toString(), playingPath());
        // KEY_LAST_SONG now holds "1", the media id of Broken Bells.
        assertEquals("1", AppPreferences.preferences.getString(AppPreferences.KEY_LAST_SONG, ""));
        assertEquals("Broken Bells", ((TextView) activity.findViewById(R.id.txt_playing_title)).getText().toString());
    }

    @Test
    public void miniPlayerAndNotificationButtonsDriveThePlayer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        play(0);

        activity.findViewById(R.id.btn_play_pause).performClick();
        idle();
        assertFalse(MusicService.isPlaying());
        // Pausing from the mini-player also writes isPausedKey, so the paused state is kept in
        // preferences as well as in the player.
        assertTrue(AppPreferences.preferences.getBoolean(AppPreferences.isPausedKey, false));
        tapNotification("Play");
        assertTrue(MusicService.isPlaying());

        activity.findViewById(R.id.btn_next).performClick();
        idle();
        assertEquals(DataSource.toDataSource(JAZZ).toString(), playingPath());
        // second in the queue, third of the library by title: the widget plays the last song from the library
        assertEquals(1, AppPreferences.preferences.getInt(AppPreferences.KEY_SONG_POSITION, -1));
        assertEquals("2", AppPreferences.preferences.getString(AppPreferences.KEY_LAST_SONG, ""));
        tapNotification("Previous");
        assertEquals(DataSource.toDataSource(ROCK).toString(), playingPath());
        tapNotification("Pause");
        assertFalse(MusicService.isPlaying());

        tapNotification("Close");
        assertEquals(MusicService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Read with default true, so the check passes only if Close wrote false.
        assertFalse(AppPreferences.preferences.getBoolean(AppPreferences.isPausedKey, true));
    }

    @Test
    public void mediaButtonKeysDoWhatTheSwitchSays() {
        play(0);

        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(DataSource.toDataSource(JAZZ).toString(), playingPath());
        pressKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(DataSource.toDataSource(ROCK).toString(), playingPath());
        // HEADSETHOOK toggles play and pause: here it pauses, and MEDIA_PLAY_PAUSE then resumes.
        pressKey(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(MusicService.isPlaying());
        pressKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(MusicService.isPlaying());

        pressKey(KeyEvent.KEYCODE_MEDIA_STOP);
        assertEquals(MusicService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Read with default true, so the check passes only if stop wrote false.
        assertFalse(AppPreferences.preferences.getBoolean(AppPreferences.isPlayingKey, true));
    }

    @Test
    public void sleepTimerSetInSettingsStopsPlaybackWhenTheAlarmFires() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        play(0);
        // Lists MusicService among ActivityManager's running services, as it would be on a device
        // while playing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MusicService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_settings, 0);
        idle();
        activity.findViewById(R.id.rel_set_timer).performClick();
        idle();
        // The picker is a framework Fragment, so it is found through getFragmentManager, not the
        // support manager.
        TimePickerDialog picker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("TimePickerDialog");
        // Confirms the time the picker opened with.
        picker.getView().findViewById(R.id.mdtp_ok).performClick();
        idle();
        assertNotEquals("unset", ((TextView) activity.findViewById(R.id.txt_timer)).getText().toString());

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // the picker's time, the current minute, has begun already: the alarm is for tomorrow
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(MusicService.isPlaying());
        // Firing delivers the alarm's intent, which stops the player that was still playing.
        shadowOf(alarms).fireAlarm(alarm);
        idle();
        assertFalse(MusicService.isPlaying());

        // switched off, no alarm is left to fire
        activity.findViewById(R.id.rel_set_timer).performClick();
        assertEquals(null, shadowOf(alarms).peekNextScheduledAlarm());
    }
}
