/*
 * Robolectric tests of the main window and the permission screen: tab and drawer navigation, the
 * themed app bar, the permission explanation, the permission answer, and the artist and genre
 * preloading. Each test installs MediaFixture, builds an activity, and drains the main looper
 * through idle() before checking which fragment a container holds. The preloading tests poll with
 * short sleeps, because the preloaders finish off the main thread.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import standin.MediaFixture;
import standin.media.MediaStoreStandIn;
import unnamed.AppPreferences;
import unnamed.ArtistsFragment;
import unnamed.GenresFragment;
import unnamed.HistoryFragment;
import unnamed.MainFragment;
import unnamed.RingtonesFragment;
import unnamed.SearchFragment;
import unnamed.SettingsFragment;
import unnamed.SongsTabFragment;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the same media data.
        MediaFixture.install();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first because fragment transactions are posted; reading the container before that
     * could return the previous fragment.
     */
    private static Fragment shown(MainActivity activity, int container) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void tabsSwapTheirFragmentUnderTheThemedAppBar() {
        AppPreferences.initPreferences(RuntimeEnvironment.getApplication());
        // The theme is written before the activity is built, so the activity reads it at creation.
        // commit, not apply, makes the values visible at once.
        AppPreferences.preferences.edit().putInt("myphoto.music.player.copper.theme_color_body", 1)
                .putString(AppPreferences.themeAlphaKey, "80").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(shown(activity, R.id.fragment_container) instanceof MainFragment);
        assertTrue(shown(activity, R.id.viewpager) instanceof SongsTabFragment);
        // The expected colour carries the "80" alpha saved above, together with the colour chosen
        // for body index 1.
        assertEquals(Color.parseColor("#80F44336"),
                ((ColorDrawable) activity.findViewById(R.id.appBarLayout).getBackground()).getColor());

        activity.findViewById(R.id.layoutartist).performClick();
        assertTrue(shown(activity, R.id.viewpager) instanceof ArtistsFragment);
        activity.findViewById(R.id.layoutgenre).performClick();
        assertTrue(shown(activity, R.id.viewpager) instanceof GenresFragment);
        activity.findViewById(R.id.layoutringtone).performClick();
        assertTrue(shown(activity, R.id.viewpager) instanceof RingtonesFragment);
        // Besides the fragment swap, the ringtone tab makes its own active marker visible.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.imgringtone_active).getVisibility());
    }

    @Test
    public void drawerOpensEachScreenAndBackReturnsToTheTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);

        navigation.getMenu().performIdentifierAction(R.id.nav_search, 0);
        assertTrue(shown(activity, R.id.fragment_container) instanceof SearchFragment);
        navigation.getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertTrue(shown(activity, R.id.fragment_container) instanceof HistoryFragment);
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        assertTrue(shown(activity, R.id.fragment_container) instanceof SettingsFragment);

        // A single back press from the third drawer screen lands on MainFragment, not on the
        // drawer screen opened before it.
        activity.onBackPressed();
        assertTrue(shown(activity, R.id.fragment_container) instanceof MainFragment);
    }

    @Test
    public void grantedPermissionsOpenTheMainWindow() throws InterruptedException {
        // Both permissions are granted before the activity is built, so no explanation dialog is
        // expected and MainActivity is started directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the preloaders run at once, as on a fast pool thread: what they load must stand
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Polls at most 500 times at 20 ms, about ten seconds, and stops once the genre list holds
        // the fixture's two genres. Idling on each pass lets results posted to the main thread
        // land.
        for (int i = 0; i < 500 && AppPreferences.genreList.size() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, AppPreferences.genreList.size());
        assertEquals(2, AppPreferences.artistList.size());
    }

    @Test
    public void missingPermissionIsExplainedThenAskedAndTheMainWindowOpensAfterTheAnswer() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog is read only after idle, because it appears through posted work. The test
        // matches only part of the message, so other wording can change freely.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .contains("we need some permissions"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Both permissions are asked in one request.
        assertEquals(2, asked.length);

        // Request code 1 with one grant (0) and one denial (-1). The main window opens anyway, so
        // a partial answer is enough to move on.
        activity.onRequestPermissionsResult(1, asked, new int[]{0, -1});
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The media stand-in, keeping each cursor it hands out. */
    public static class CursorKeepingStandIn extends MediaStoreStandIn {
        /**
         * Synchronized because the preloaders add cursors from worker threads. The test also locks
         * this list while it walks it.
         */
        static final List<Cursor> opened = Collections.synchronizedList(new ArrayList<Cursor>());

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            opened.add(cursor);
            return cursor;
        }
    }

    @Test
    public void grantingTheAskedPermissionsPreloadsArtistsAndGenresAndClosesTheirCursors() throws InterruptedException {
        // Registered under the "media" authority, so every media query made during preloading is
        // recorded here.
        Robolectric.setupContentProvider(CursorKeepingStandIn.class, "media");
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // The permissions are granted after the activity is built, so the grant arrives through
        // onRequestPermissionsResult, as it would after the system prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});

        boolean allClosed = false;
        // Loops at most 250 times at 20 ms, about five seconds, until both lists hold two entries
        // and every recorded cursor is closed. The three asserts after the loop show which
        // condition failed.
        for (int i = 0; i < 250 && !(allClosed && AppPreferences.genreList.size() == 2 && AppPreferences.artistList.size() == 2); i++) {
            Thread.sleep(20);
            idle();
            synchronized (CursorKeepingStandIn.opened) {
                // An empty list leaves allClosed true, so the list-size checks are what stop the
                // loop from ending before any query has run.
                allClosed = true;
                for (Cursor cursor : CursorKeepingStandIn.opened) {
                    allClosed &= cursor.isClosed();
                }
            }
        }
        assertEquals(2, AppPreferences.genreList.size());
        assertEquals(2, AppPreferences.artistList.size());
        assertTrue(allClosed);
    }

    @Test
    public void cancellingTheExplanationClosesTheApp() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // No activity is started, so the negative answer only finishes the screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
