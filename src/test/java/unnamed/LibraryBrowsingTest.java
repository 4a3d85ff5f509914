/*
 * Drives the library screens of the real MainActivity: the songs, artists, albums, genres and
 * ringtones tabs, the folder browser and search. The catalogue comes from MediaStoreStandIn,
 * installed before each test; AppPreferences' static lists are emptied so data loads from the
 * provider again. Tests start the activity, tap a row found by its first text, and check the queue
 * handed to MusicService as "title of N". restore() saves state, destroys the activity and builds
 * a new one from the bundle. Tests clear a detail fragment's static field before restore(), so the
 * restored fragment must rebuild from saved state. The tall h900dp screen lets the lists lay out
 * all of their rows.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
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
 * The library screens in the real MainActivity over the media stand-in's catalogue: four songs in
 * two albums (Late Hours, Hill Songs), two artists, two genres (Jazz, Rock) and two folders, plus
 * a ringtone, a notification and an amr recording.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class LibraryBrowsingTest {
    MainActivity activity;
    /**
     * Kept so restore() can save, stop and destroy this instance.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        MediaFixture.install();
        // The loaders' AsyncTasks run on the main thread, their results when the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These static caches survive between tests; emptying them forces each screen to query the
        // provider again.
        AppPreferences.songList.clear();
        AppPreferences.nonMusicList.clear();
        AppPreferences.artistList.clear();
        AppPreferences.albumList.clear();
        AppPreferences.genreList.clear();
    }

    void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The window restored from its saved state, as in a new process (the caller unsets the statics). */
    void restore() {
        Bundle state = new Bundle();
        // State is saved before the teardown so the bundle holds what the fragments stored.
        controller.saveInstanceState(state).pause().stop().destroy();
        // setup(state) passes the bundle to onCreate, as when a process is recreated.
        controller = Robolectric.buildActivity(MainActivity.class).setup(state);
        activity = controller.get();
        idle();
    }

    void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    void tab(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    RecyclerView list(String tag, int id) {
        // Searches only inside the fragment with this tag, so the same view id in another fragment
        // cannot match.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return (RecyclerView) f.getView().findViewById(id);
    }

    /** The first text of each row shown. */
    static List<String> rows(RecyclerView rv) {
        // Covers only the rows laid out as children, one text per row.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(firstText(rv.getChildAt(i)));
        }
        return texts;
    }

    static String firstText(View v) {
        // The first TextView found depth-first, even if its text is empty.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        // Null when the subtree has no TextView.
        return null;
    }

    void tap(RecyclerView rv, String text) {
        // Clicks the row view itself; an unknown text makes getChildAt(-1) return null and throw.
        rv.getChildAt(rows(rv).indexOf(text)).performClick();
        idle();
    }

    /** The song a tap handed to MusicService, as "title of N". */
    String played() {
        // Consumes the next started service, so each call reads one tap's request.
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        // Checks the target component rather than the action.
        assertEquals(MusicService.class.getName(), service.getComponent().getClassName());
        return MusicService.songs.get(MusicService.songPosition).getTitle() + " of " + MusicService.songs.size();
    }

    @Test
    public void songsTabListsMusicOnlyAndATapPlays() {
        start();
        RecyclerView rv = list(R.id.songsRecyclerview);
        // Only the four music tracks are listed; the ringtone, notification and recording are left
        // out.
        assertEquals(Arrays.asList("Amber Road", "Broken Bells", "Cool Night", "Dusk Walk"), rows(rv));
        tap(rv, "Cool Night");
        assertEquals("Cool Night of 4", played());
    }

    @Test
    public void songsFollowTheSavedSortOrder() {
        // Creates AppPreferences.preferences so the sort keys can be written before the activity
        // starts.
        AppPreferences.initPreferences(RuntimeEnvironment.getApplication());
        // duration/DESC is committed synchronously, so the first load already uses it.
        AppPreferences.preferences.edit().putString(AppPreferences.sortFieldKey, "duration")
                .putString(AppPreferences.sortDirectionKey, "DESC").commit();
        start();
        assertEquals(Arrays.asList("Cool Night", "Dusk Walk", "Amber Road", "Broken Bells"),
                rows(list(R.id.songsRecyclerview)));
    }

    @Test
    public void artistsTabOpensTheArtistsSongs() {
        start();
        tab(R.id.layoutartist);
        RecyclerView rv = list(R.id.artistRecyclerview);
        assertEquals(Arrays.asList("Miles Trio", "Stone Ridge"), rows(rv));
        tap(rv, "Stone Ridge");
        RecyclerView songs = list("ArtistDetailFragment", R.id.artistDetailRecyclerview);
        assertEquals(Arrays.asList("Amber Road", "Broken Bells"), rows(songs));
        // Cleared so the restored fragment must find its artist in the saved state.
        ArtistDetailFragment.artistName = null;
        restore();
        songs = list("ArtistDetailFragment", R.id.artistDetailRecyclerview);
        assertEquals(Arrays.asList("Amber Road", "Broken Bells"), rows(songs));
        tap(songs, "Broken Bells");
        // The queue holds only that artist's two songs.
        assertEquals("Broken Bells of 2", played());
    }

    @Test
    public void albumsTabOpensTheAlbumsSongs() {
        start();
        // the tab is left before its albums load: the load still runs
        List<Runnable> later = new ArrayList<>();
        // Holds tasks back instead of running them, so the album load is still pending when the
        // tab is left.
        ShadowPausedAsyncTask.overrideExecutor(later::add);
        tab(R.id.layoutalbum);
        tab(R.id.layoutsong);
        // The held load runs only after the songs tab is showing.
        later.forEach(Runnable::run);
        // Back to inline execution so the album tab loads normally when reopened.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        tab(R.id.layoutalbum);
        RecyclerView rv = list(R.id.artistRecyclerview);
        // Albums listed alphabetically.
        assertEquals(Arrays.asList("Hill Songs", "Late Hours"), rows(rv));
        tap(rv, "Late Hours");
        // Cleared so the restored detail must rely on saved state.
        AlbumDetailFragment.albumName = null;
        restore();
        RecyclerView songs = list("AlbumDetailFragment", R.id.albumDetailRecyclerview);
        assertEquals(Arrays.asList("Cool Night", "Dusk Walk"), rows(songs));
        // the app bar takes the theme colour (default: 3F51B5 at alpha 33)
        View appBar = activity.getSupportFragmentManager().findFragmentByTag("AlbumDetailFragment")
                .getView().findViewById(R.id.appbar);
        assertEquals(0x333F51B5, ((ColorDrawable) appBar.getBackground()).getColor());
        tap(songs, "Dusk Walk");
        assertEquals("Dusk Walk of 2", played());
    }

    @Test
    public void genresTabOpensTheGenresSongs() {
        start();
        tab(R.id.layoutgenre);
        RecyclerView rv = list(R.id.artistRecyclerview);
        assertEquals(Arrays.asList("Jazz", "Rock"), rows(rv));
        tap(rv, "Rock");
        // Reset to 0 so the restored fragment must take the genre from saved state.
        GenreDetailFragment.genreId = 0;
        restore();
        RecyclerView songs = list("GenreDetailFragment", R.id.albumDetailRecyclerview);
        assertEquals(Arrays.asList("Amber Road", "Broken Bells"), rows(songs));
        tap(songs, "Amber Road");
        assertEquals("Amber Road of 2", played());
    }

    @Test
    public void genresListModeShowsTheGenresAndIsSaved() {
        start();
        tab(R.id.layoutgenre);
        // The list menu item switches the genre view out of grid mode.
        shadowOf(activity).clickMenuItem(R.id.action_list);
        idle();
        assertEquals(Arrays.asList("Jazz", "Rock"), rows(list(R.id.artistRecyclerview)));
        // The default "grid" would be returned only if no mode had been stored.
        assertEquals("list", AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid"));
    }

    @Test
    public void ringtonesTabListsTheSetAsideSoundsAndATapPlays() {
        start();
        tab(R.id.layoutringtone);
        RecyclerView rv = list(R.id.songsRecyclerview);
        // Both set-aside sounds are listed, and the amr recording is not.
        assertEquals(Arrays.asList("Classic Ring", "Ping"), rows(rv));
        tap(rv, "Ping");
        assertEquals("Ping of 2", played());
    }

    @Test
    public void folderBrowserWalksTheTreeAndPlaysAFoldersSongs() {
        start();
        // Selects the drawer item by calling the handler directly with a fake menu item.
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_folders));
        idle();
        RecyclerView rv = list("FolderFragment", R.id.myfilesRecyclerview);
        assertEquals(Arrays.asList("Music"), rows(rv));
        tap(rv, "Music");
        rv = list("FolderFragment", R.id.myfilesRecyclerview);
        // Subfolders appear in the app's order, Rock then Jazz, not alphabetical.
        assertEquals(Arrays.asList("Rock", "Jazz"), rows(rv));
        tap(rv, "Jazz");
        rv = list("FolderFragment", R.id.myfilesRecyclerview);
        assertEquals(Arrays.asList("Cool Night", "Dusk Walk"), rows(rv));
        tap(rv, "Dusk Walk");
        // The queue is just the folder's two songs.
        assertEquals("Dusk Walk of 2", played());
        Toolbar toolbar = (Toolbar) activity.getSupportFragmentManager().findFragmentByTag("FolderFragment")
                .getView().findViewById(R.id.toolbar);
        // Clicks each ImageButton in the toolbar, the navigation button among them, to step back
        // one level.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        idle();
        // Back at the Music folder, showing its two subfolders again.
        assertEquals(Arrays.asList("Rock", "Jazz"), rows(list("FolderFragment", R.id.myfilesRecyclerview)));
    }

    @Test
    public void searchListsMatchingTitlesAndATapPlays() {
        start();
        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_search));
        idle();
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        // an open cursor stays registered for changes to the media
        int observers = shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI).size();
        ((EditText) search.getView().findViewById(R.id.ed_search)).setText("ro");
        idle();
        RecyclerView rv = list("SearchFragment", R.id.searchRecyclerview);
        assertEquals(Arrays.asList("Amber Road", "Broken Bells"), rows(rv));
        // The search does not leave extra observers on the media URI.
        assertEquals(observers, shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI).size());
        tap(rv, "Broken Bells");
        assertEquals("Broken Bells of 2", played());

        // only an AMR file matches: it is left out, and no earlier row stays
        ((EditText) search.getView().findViewById(R.id.ed_search)).setText("memo");
        idle();
        // An empty list shows the earlier matches were cleared, not kept.
        assertEquals(new ArrayList<String>(), rows(rv));
    }

    @Test
    public void aSongWithoutAMimeTypeIsListedAndFound() throws Exception {
        // A one-song catalogue file for MediaStoreStandIn to read instead of its default one.
        File catalogue = File.createTempFile("catalogue", ".tsv");
        Files.write(catalogue.toPath(), Arrays.asList(
                "_id\ttitle\tartist\talbum\t_data\tduration\tmime_type\tis_music\tis_ringtone\tis_alarm\tis_notification",
                "1\tNo Type\tNobody\tLoose\t/sdcard/Music/no_type.mp3\t1000\t\t1\t0\t0\t0"));
        System.setProperty(MediaStoreStandIn.CATALOGUE_PROPERTY, catalogue.getPath());
        MediaFixture.install();
        // Cleared right after install so later tests get the default catalogue.
        System.clearProperty(MediaStoreStandIn.CATALOGUE_PROPERTY);
        // Deleting is fine here: install() has already queried the provider built from the file.
        catalogue.delete();
        start();
        assertEquals(Arrays.asList("No Type"), rows(list(R.id.songsRecyclerview)));

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_search));
        idle();
        ((EditText) activity.findViewById(R.id.ed_search)).setText("type");
        idle();
        assertEquals(Arrays.asList("No Type"), rows(list("SearchFragment", R.id.searchRecyclerview)));
    }
}
