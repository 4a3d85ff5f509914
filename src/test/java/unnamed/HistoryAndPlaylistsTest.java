/*
 * Drives the real MainActivity over MediaStoreStandIn to check history, clearing history,
 * playlists and the song row menu. Helpers find list rows by their text, click a view inside a
 * row, and pick an item from a row's popup menu. They also hand the service intent the app started
 * to MusicService. Each test taps first and then calls play(), which consumes the next started
 * service and reads MusicService's static queue. The service controller is kept across plays
 * within one test.
 */
package unnamed;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;
import standin.MediaFixture;
import standin.media.MediaStoreStandIn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * History, clear history, playlists and the song row menu in the real MainActivity over the media
 * stand-in (songs tab: Amber Road, Broken Bells, Cool Night, Dusk Walk).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndPlaylistsTest {
    MediaStoreStandIn media;
    MainActivity activity;
    /**
     * Created on the first play() and reused, so later plays go to the same service with a new
     * intent.
     */
    ServiceController<MusicService> service;

    @Before
    public void setUp() {
        media = MediaFixture.install();
        // AsyncTask work runs inline on the calling thread, so loaders finish within the idle
        // steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A static list, cleared so songs loaded by an earlier test do not carry over.
        AppPreferences.songList.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    void idle() {
        // Five 100 ms steps advance the main looper by 500 ms, enough for posted loader results.
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The titles (or grid names) of the rows the list shows. */
    List<String> rows(int list, int text) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Reads only the children the RecyclerView has laid out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    void tap(int list, int text, String title, int view) {
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        // An unknown title gives index -1; getChildAt then returns null and the click throws a
        // NullPointerException.
        rv.getChildAt(rows(list, text).indexOf(title)).findViewById(view).performClick();
        idle();
    }

    /** Runs MusicService for the play the app asked for; returns the song it was handed. */
    String play() {
        // Taking the next started service removes it, so each play() consumes one start request.
        android.content.Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(MusicService.ACTION_PLAY, intent.getAction());
        // Builds the service once; later plays only swap in the new intent.
        service = service == null ? Robolectric.buildService(MusicService.class, intent).create() : service.withIntent(intent);
        // Delivers the intent with flags 0 and start id 0.
        service.startCommand(0, 0);
        // Example: tapping the third of four songs gives "Cool Night of 4".
        return MusicService.songs.get(MusicService.songPosition).getTitle() + " of " + MusicService.songs.size();
    }

    /** Opens the row menu of a song in the songs tab and picks an item. */
    void songMenu(String title, int item) {
        tap(R.id.songsRecyclerview, R.id.txt_song_name, title, R.id.linear_more);
        // The latest popup is the one the row's more button just opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu listener directly; item 0 plays the song and item 1 adds it to a
        // playlist, as the tests below use them.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
        idle();
    }

    @Test
    public void historyListsPlayedSongsNewestFirstAndDropsRemovedOnes() {
        tap(R.id.songsRecyclerview, R.id.txt_song_name, "Amber Road", R.id.card_view);
        assertEquals("Amber Road of 4", play());
        tap(R.id.songsRecyclerview, R.id.txt_song_name, "Cool Night", R.id.card_view);
        assertEquals("Cool Night of 4", play());

        drawer(R.id.nav_history);
        // Newest first: Cool Night was played after Amber Road.
        assertEquals(Arrays.asList("Cool Night", "Amber Road"), rows(R.id.historyRecyclerview, R.id.txt_song_name));

        // Removes the row with id 1; the next assertion shows that was Cool Night.
        activity.getContentResolver().delete(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1), null, null);
        // Opening history again rebuilds it from the current media.
        drawer(R.id.nav_history);
        assertEquals(Arrays.asList("Amber Road"), rows(R.id.historyRecyclerview, R.id.txt_song_name));
        // HistoryManager's own list drops the removed song too, not only the shown rows.
        assertEquals(1, HistoryManager.getInstance(activity).getHistory().size());
    }

    @Test
    public void clearHistoryInSettingsEmptiesHistory() {
        tap(R.id.songsRecyclerview, R.id.txt_song_name, "Broken Bells", R.id.card_view);
        play();
        drawer(R.id.nav_history);
        assertEquals(Arrays.asList("Broken Bells"), rows(R.id.historyRecyclerview, R.id.txt_song_name));

        drawer(R.id.nav_settings);
        // The clear-history row in the settings screen.
        activity.findViewById(R.id.ll_clear_history).performClick();
        drawer(R.id.nav_history);
        assertEquals(0, rows(R.id.historyRecyclerview, R.id.txt_song_name).size());
    }

    @Test
    public void songsAddedFromTheRowMenuAreInTheirPlaylistAndPlayFromThere() {
        drawer(R.id.nav_playlists);
        // With no playlists yet the empty message is visible.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.txt_no_found).getVisibility());
        // Returns to the songs tab so the row menu can be found there.
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();

        // a new playlist named in the dialog
        songMenu("Cool Night", 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText takes the new playlist name.
        findEditText(dialog.getWindow().getDecorView()).setText("Road Mix");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // an existing playlist picked from the dialog's list
        songMenu("Amber Road", 1);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is Road Mix, the only playlist so far.
        dialog.getListView().performItemClick(null, 0, 0);
        idle();

        drawer(R.id.nav_playlists);
        // Playlist rows show their name in txt_songs_artist.
        assertEquals(Arrays.asList("Road Mix"), rows(R.id.recyclerview, R.id.txt_songs_artist));
        tap(R.id.recyclerview, R.id.txt_songs_artist, "Road Mix", R.id.card_view);
        // Songs appear in the order they were added.
        assertEquals(Arrays.asList("Cool Night", "Amber Road"), rows(R.id.albumDetailRecyclerview, R.id.txt_song_name));
        tap(R.id.albumDetailRecyclerview, R.id.txt_song_name, "Amber Road", R.id.card_view);
        // Playing from a playlist queues only that playlist's two songs.
        assertEquals("Amber Road of 2", play());
    }

    @Test
    public void songMenuPlayPlaysThatSong() {
        songMenu("Cool Night", 0);
        // Play from the row menu queues just that one song.
        assertEquals("Cool Night of 1", play());
        assertEquals(true, MusicService.isPlaying());
    }

    /**
     * Depth-first search for the first EditText; null when the tree has none.
     */
    static EditText findEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
