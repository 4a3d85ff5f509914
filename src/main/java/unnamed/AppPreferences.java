/*
 * Centralises shared state as static members. These are a SharedPreferences opened from the
 * application context, key strings built from one prefix, library lists that screens and
 * MusicService share, and theme colours. init or initPreferences must run before preferences is
 * read; MainActivity calls init in onCreate, and MusicService calls initPreferences when it finds
 * none. The fragment helpers act on the support back stack of R.id.fragment_container:
 * openFragment pushes a screen, clearFragments pops back to the base, and
 * prepareFragmentTransition flushes pending transactions. Small formatting, service-lookup and
 * menu helpers sit alongside.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Locale;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

/**
 * The app's shared state: its one SharedPreferences, the keys stored in it, the library lists
 * the screens share, and the helpers that move between the fragments of MainActivity.
 */
public class AppPreferences {
    /**
     * MainActivity spells out one key in full ("...theme_color_body") with this same prefix, so
     * changing the prefix would separate that key from the rest.
     */
    private static final String PREFIX = "myphoto.music.player.copper.";

    /**
     * Null until initPreferences runs; every key read needs it to be set first.
     */
    public static SharedPreferences preferences;

    public static final String isPlayingKey = PREFIX + "is_playing";
    public static final String isPausedKey = PREFIX + "is_paused";
    /**
     * Stored as a string holding a library index into songList; readers parse it with
     * Integer.parseInt.
     */
    public static final String KEY_LAST_SONG = PREFIX + "last_song";
    /**
     * Stored as an int holding a queue index into MusicService.songs.
     */
    public static final String KEY_SONG_POSITION = PREFIX + "song_position";
    public static final String widgetEnabledKey = PREFIX + "widget_enabled";
    public static final String timerEnabledKey = PREFIX + "sleep_timer";
    public static final String timerHourKey = PREFIX + "timer_hour";
    public static final String timerMinuteKey = PREFIX + "timer_minute";
    public static final String snowEnabledKey = PREFIX + "snowfall";
    public static final String viewModeKey = PREFIX + "view_mode";
    public static final String themeAlphaKey = PREFIX + "theme_alpha";
    public static final String transparencyLevelKey = PREFIX + "theme_alpha_level";
    public static final String sortFieldKey = PREFIX + "sort_field";
    public static final String sortDirectionKey = PREFIX + "sort_order";
    public static final String playCountKey = PREFIX + "play_count";

    /**
     * The library list; MusicService uses it as the queue when none was set, and KEY_LAST_SONG
     * indexes into it.
     */
    public static ArrayList<SongItem> songList = new ArrayList<SongItem>();
    public static ArrayList<SongItem> nonMusicList = new ArrayList<SongItem>();
    public static ArrayList<ArtistItem> artistList = new ArrayList<ArtistItem>();
    public static ArrayList<AlbumItem> albumList = new ArrayList<AlbumItem>();
    public static ArrayList<GenreItem> genreList = new ArrayList<GenreItem>();
    public static ArrayList<ItemInfo> playlistList = new ArrayList<ItemInfo>();
    public static ArrayList<HistoryEntry> history = new ArrayList<HistoryEntry>();
    public static ArrayList<Integer> imageIds = new ArrayList<Integer>();
    public static ArrayList<Integer> displayImageIds = new ArrayList<Integer>();

    /** The theme colours of R.array.demo_colors, and the same colours as RRGGBB strings. */
    public static int[] THEME_COLORS;
    /**
     * Indexed by the stored theme_color_body value. Each entry is RRGGBB without '#', so
     * MainActivity can prepend '#' and a two-digit alpha.
     */
    public static final String[] themeColors = {"3F51B5", "F44336", "E91E63", "9C27B0", "009688",
            "4CAF50", "FF9800", "795548", "607D8B", "000000"};

    public static int playCount;
    public static boolean refreshRequired, layoutChanged, cacheCleared;
    public String lastSong = "";

    public static void initPreferences(Context context) {
        // Opened through the application context, so the static field holds no activity;
        // MODE_PRIVATE restricts the file to this app.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        initPreferences(context);
        // Loaded once per process; later calls keep the first array.
        if (THEME_COLORS == null) {
            THEME_COLORS = context.getResources().getIntArray(R.array.demo_colors);
        }
    }

    public static Uri getAlbumArtUri(Context context, long albumId) {
        // Appends albumId as the last path segment, e.g. album 12 ends the URI with "/12".
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /** m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(long millis) {
        // Integer division drops the milliseconds. For example, 3,725,400 ms → 3725 s → "1:02:05",
        // and 65,000 ms → "1:05"; below an hour the minutes are unpadded, and seconds always have
        // two digits.
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A linear search over all running services (MAX_VALUE asks for no limit); className must
        // be fully qualified to equal getClassName.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** A song with no path has no place in the folder tree. */
    public static boolean shouldSkipPath(String path) {
        return path == null || path.isEmpty();
    }

    /** Shows the fragment over the current screen, with the shared view as its transition element. */
    public static void openFragment(Fragment fragment, String tag, Activity activity, View sharedView) {
        // The activity must be an AppCompatActivity, or this cast throws ClassCastException.
        FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction();
        // A shared element is added only when a view is given, on API 21 or later (where
        // getTransitionName exists), and that view has a transition name; otherwise a plain
        // replace runs.
        if (sharedView != null && Build.VERSION.SDK_INT >= 21 && sharedView.getTransitionName() != null) {
            transaction.addSharedElement(sharedView, sharedView.getTransitionName());
        }
        // replace removes the fragment currently in the container, and addToBackStack(tag) lets
        // Back undo the transaction and restore the previous screen.
        transaction.replace(R.id.fragment_container, fragment, tag).addToBackStack(tag).commit();
    }

    public static void addFragment(Fragment fragment, String tag, Activity activity) {
        openFragment(fragment, tag, activity, null);
    }

    /** Pops every screen opened over the main tabs. */
    public static void clearFragments(Activity activity) {
        ((AppCompatActivity) activity).getSupportFragmentManager()
                .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Runs what is pending before a new screen is opened, so it lands on a settled stack. */
    public static void prepareFragmentTransition(Activity activity) {
        ((AppCompatActivity) activity).getSupportFragmentManager().executePendingTransactions();
    }

    /** Tints the status bar with the screen's colour. */
    public static void applyThemeColor(Activity activity, int color) {
        // setStatusBarColor exists only from API 21; older versions keep their bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void showSongMenu(View anchor, final Context context, final Activity activity, final SongItem song) {
        // song row menu: Play, and Add to playlist (a list of the playlists and a field naming a new one)
        PopupMenu menu = new PopupMenu(context, anchor);
        // Items are matched by title below, so these two strings must stay distinct.
        menu.getMenu().add(R.string.menu_play);
        menu.getMenu().add(R.string.menu_add_to_playlist);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Play builds a one-song queue starting at index 0 and hands it to PlayerState
                // along with a source label.
                if (item.getTitle().equals(context.getString(R.string.menu_play))) {
                    ArrayList<SongItem> songs = new ArrayList<SongItem>();
                    songs.add(song);
                    PlayerState.play(context, songs, 0, "songmenu");
                    return true;
                }
                final HistoryManager manager = HistoryManager.getInstance(context);
                // Playlists are read once when the dialog opens; the rows index into this same
                // list.
                final ArrayList<ItemInfo> playlists = manager.getPlaylists();
                final EditText nameField = new EditText(activity);
                nameField.setHint(R.string.new_playlist_hint);
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.menu_add_to_playlist)
                        .setAdapter(new QueueAlertAdapter(activity, playlists), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's index into playlists; the song is
                                // added by playlist title.
                                manager.addToPlaylist(playlists.get(which).getTitle(), song);
                            }
                        })
                        .setView(nameField)
                        .setPositiveButton(R.string.create_playlist, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The name is trimmed, so a blank or spaces-only name creates
                                // nothing and the dialog just closes.
                                String name = nameField.getText().toString().trim();
                                if (name.length() > 0) {
                                    // createPlaylist's result is passed straight to addToPlaylist,
                                    // so the new playlist is created and filled in one tap.
                                    manager.addToPlaylist(manager.createPlaylist(name), song);
                                }
                            }
                        })
                        .show();
                return true;
            }
        });
        menu.show();
    }
}
