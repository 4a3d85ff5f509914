/*
 * Hosts the app's main screen. On creation it opens preferences and tints the drawer header, the
 * themed layout and the mini player bar with one colour built from preferences. It wires the three
 * player buttons to broadcasts and puts MainFragment in the fragment container. The activity and
 * several views sit in public static fields, so any class can reach the latest instance. While
 * resumed it listens to preferences and refreshes the playing title whenever the queue position
 * key is written, which MusicService does for each song it starts successfully. Drawer items pop
 * every stacked screen before pushing the chosen one, so drawer screens never pile up.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.Services.MusicService;

import unnamed.AppPreferences;
import unnamed.FolderFragment;
import unnamed.HistoryFragment;
import unnamed.MainFragment;
import unnamed.PlaylistFragment;
import unnamed.SearchFragment;
import unnamed.SettingsFragment;

/**
 * The main window: the drawer, the container that shows MainFragment's tabs and the screens
 * opened over them, and the mini player bar, which drives MusicService with the same broadcasts
 * as the notification.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreate; because it is static it always refers to the most recently created
     * instance.
     */
    public static Activity activity;
    public static DrawerLayout drawerLayout;
    /** The theme colour, with its transparency, of the screens opened over the tabs. */
    public static int themeColor;
    public static ImageView backgroundColorImage;
    public static LinearLayout themedLayout;
    public static LinearLayout playerControlLayout;
    TextView playingTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_window);
        // Must run before any AppPreferences read below: init opens the preferences file and loads
        // THEME_COLORS.
        activity = this;
        AppPreferences.init(this);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        backgroundColorImage = (ImageView) findViewById(R.id.drawer_header);
        themedLayout = (LinearLayout) findViewById(R.id.themed_layout);
        playerControlLayout = (LinearLayout) findViewById(R.id.player_control);
        playingTitle = (TextView) findViewById(R.id.txt_playing_title);
        ((NavigationView) findViewById(R.id.navigation_view)).setNavigationItemSelectedListener(this);

        // The stored value indexes the ten-entry themeColors array, so it must lie in 0..9; it is
        // 0 when nothing was saved.
        int themeColorIndex = AppPreferences.preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // The saved alpha string (default "33") becomes the AA of #AARRGGBB, e.g. "33" with the
        // first entry gives "#333F51B5"; parseColor throws IllegalArgumentException unless the
        // alpha is two hex digits.
        themeColor = Color.parseColor("#" + AppPreferences.preferences.getString(AppPreferences.themeAlphaKey, "33")
                + AppPreferences.themeColors[themeColorIndex]);
        backgroundColorImage.setBackgroundColor(themeColor);
        themedLayout.setBackgroundColor(themeColor);
        playerControlLayout.setBackgroundColor(themeColor);

        // Each button sends the implicit broadcast that MusicService's receiver filters on; if the
        // service is not running, nothing receives it and the tap does nothing.
        findViewById(R.id.btn_play_pause).setOnClickListener(new ControlListener("musicplayer.action.BROADCAST_PLAYPAUSE"));
        findViewById(R.id.btn_next).setOnClickListener(new ControlListener("musicplayer.action.BROADCAST_NEXT"));
        findViewById(R.id.btn_previous).setOnClickListener(new ControlListener("musicplayer.action.BROADCAST_PREV"));

        // Only on a fresh start: after recreation the fragment manager restores MainFragment
        // itself, and replacing it here would swap the restored fragment for a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new MainFragment(), "MainFragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only between onResume and onPause, so no title updates happen while the screen
        // is hidden; the showPlayingTitle call below catches up on any change missed meanwhile.
        AppPreferences.preferences.registerOnSharedPreferenceChangeListener(this);
        showPlayingTitle();
    }

    @Override
    protected void onPause() {
        AppPreferences.preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the queue position triggers a refresh; playCurrentSong writes KEY_LAST_SONG in the
        // same commit, so reacting to one key is enough.
        if (AppPreferences.KEY_SONG_POSITION.equals(key)) {
            showPlayingTitle();
        }
    }

    /** The title of the song MusicService plays (by its place in the queue), or played last (in the library). */
    void showPlayingTitle() {
        try {
            // With a live queue, the position is its queue index. Before MusicService has a queue,
            // it falls back to KEY_LAST_SONG, a library index stored as a string that defaults to
            // "-1".
            int position = MusicService.songs != null
                    ? AppPreferences.preferences.getInt(AppPreferences.KEY_SONG_POSITION, -1)
                    : Integer.parseInt(AppPreferences.preferences.getString(AppPreferences.KEY_LAST_SONG, "-1"));
            // The index must match the list it came from: a queue index reads MusicService.songs
            // and a library index reads songList. A value of -1, or a stale index past the end,
            // throws IndexOutOfBoundsException, which is caught below as "nothing playing".
            playingTitle.setText((MusicService.songs != null ? MusicService.songs : AppPreferences.songList)
                    .get(position).getTitle());
        } catch (IndexOutOfBoundsException e) {
            playingTitle.setText(R.string.nothing_playing);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Pops back to MainFragment's tabs before pushing the chosen screen, so Back from any
        // drawer screen returns straight to the tabs; an id matching none of the branches just
        // leaves the tabs showing.
        AppPreferences.clearFragments(this);
        int id = item.getItemId();
        if (id == R.id.nav_search) {
            AppPreferences.addFragment(new SearchFragment(), "SearchFragment", this);
        } else if (id == R.id.nav_playlists) {
            AppPreferences.addFragment(new PlaylistFragment(), "MyPlaylistFragment", this);
        } else if (id == R.id.nav_history) {
            AppPreferences.addFragment(new HistoryFragment(), "HistoryFragment", this);
        } else if (id == R.id.nav_folders) {
            AppPreferences.addFragment(new FolderFragment(), "FolderFragment", this);
        } else if (id == R.id.nav_settings) {
            AppPreferences.addFragment(new SettingsFragment(), "SettingsFragment", this);
        }
        // Returning true marks the tapped item as selected in the NavigationView.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it pop a stacked
        // screen or leave the activity.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One instance per player button, each holding the fixed action it broadcasts on every click.
     */
    class ControlListener implements View.OnClickListener {
        final String action;

        ControlListener(String action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Uses the outer activity's sendBroadcast; the action string alone addresses
            // MusicService's receiver and any other receiver registered for that action.
            sendBroadcast(new Intent(action));
        }
    }
}
