/*
 * Fragment that shows every music track in a vertical list and also applies the saved equalizer
 * and bass boost settings to the global audio output. onCreateView first calls
 * applyEqualizerSettings, then binds a SongListAdapter over AppPreferences.songList if that shared
 * list already has items. Otherwise it posts LoadSongsRunnable 50 ms later, which starts
 * LoadSongsTask on the thread pool. The task queries MediaStore, splits the rows between
 * AppPreferences.songList and AppPreferences.nonMusicList (ringtones, alarms, notifications) and,
 * back on the UI thread, binds a new adapter when any songs were found. The view, adapter,
 * context, activity and audio effect objects are static and shared across instances.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class SongsTabFragment extends Fragment {

    /**
     * Static so that the static LoadSongsTask can reach the list view, adapter, context and
     * activity set by the most recent onCreateView.
     */
    static RecyclerView recyclerView;

    static SongListAdapter adapter;

    static Context context;
    static Activity activity;
    /**
     * Effects on audio session 0 act on the global output mix; they are kept static so a later
     * call can release the old instances before creating new ones.
     */
    public static BassBoost bassBoost = null;
    public static SharedPreferences preferences;
    public static Equalizer equalizer = null;
    /**
     * Band levels are stored as percentages (default 50) and mapped onto the equalizer's own level
     * range when applied.
     */
    public static boolean equalizerEnabled;
    public static int bassBoostStrength;
    public static int band1Level;
    public static int band2Level;
    public static int band3Level;
    public static int band4Level;
    public static int band5Level;
    public static int band6Level;
    public static int band7Level;
    public static int band8Level;
    /**
     * Placeholder range until an equalizer reports its real one; applyEqualizerSettings overwrites
     * both values.
     */
    public static int maxBandLevel = 100;
    public static int minBandLevel = 0;
    public static int bandCount;

    public SongsTabFragment() {

    }

    public static SongsTabFragment newInstance() {
        return new SongsTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ll = inflater.inflate(R.layout.songs_fragment, container, false);

        recyclerView = (RecyclerView) ll.findViewById(R.id.songsRecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration itemDecoration =
                new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        context = getContext();
        activity = getActivity();

        // Must run after context is assigned just above, because it reads preferences through that
        // context.
        applyEqualizerSettings();
        if (AppPreferences.songList != null && AppPreferences.songList.size() > 0) {
            adapter = new SongListAdapter(AppPreferences.songList, context, activity);
            recyclerView.setAdapter(new AdapterWrapper(adapter));

        } else {
            // The short delay lets onCreateView return before the background load starts; the task
            // then binds the adapter itself.
            new Handler().postDelayed(new LoadSongsRunnable(), 50);

        }

        return ll;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the preference file, then either recreates and configures the effects when the
     * equalizer is enabled, or disables any existing effects. bandCount is reset to 0 first, so it
     * stays 0 when the equalizer is off.
     */
    public void applyEqualizerSettings() {
        preferences = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Check the user preferences and apply the corrent settings
        equalizerEnabled = preferences.getBoolean("myphoto.music.player.copper.is_equalizer", false);
        bassBoostStrength = preferences.getInt("myphoto.music.player.copper.bass_boost", 0);
        band1Level = preferences.getInt("myphoto.music.player.copper.band1", 50);
        band2Level = preferences.getInt("myphoto.music.player.copper.band2", 50);
        band3Level = preferences.getInt("myphoto.music.player.copper.band3", 50);
        band4Level = preferences.getInt("myphoto.music.player.copper.band4", 50);
        band5Level = preferences.getInt("myphoto.music.player.copper.band5", 50);
        band6Level = preferences.getInt("myphoto.music.player.copper.band6", 50);
        band7Level = preferences.getInt("myphoto.music.player.copper.band7", 50);
        band8Level = preferences.getInt("myphoto.music.player.copper.band8", 50);
        bandCount = 0;
        if (equalizerEnabled) {
            // Priority 0, session 0. Each enabled call releases the static equalizer and bass
            // boost and replaces them with new instances.
            if (equalizer != null) {
                equalizer.release();
            }
            equalizer = new Equalizer(0, 0);
            if (equalizer != null) {
                equalizer.setEnabled(equalizerEnabled);
                // Only as many saved levels as the device reports bands are applied; on a
                // five-band equalizer, the levels for bands 6 to 8 are ignored.
                bandCount = equalizer.getNumberOfBands();
                short[] bandLevelRange = equalizer.getBandLevelRange();
                minBandLevel = bandLevelRange[0];
                maxBandLevel = bandLevelRange[1];
                // Apply Bass Boost settings
                if (bassBoost != null) {
                    bassBoost.release();
                }
                bassBoost = new BassBoost(0, 0);
                if (bassBoost != null) {
                    // A strength of 0 disables bass boost; any positive saved strength enables it
                    // and is passed as a short.
                    boolean enabled = bassBoostStrength > 0;
                    bassBoost.setEnabled(enabled);
                    bassBoost.setStrength((short) bassBoostStrength);
                }
                // Apply Equalizer Settings
                for (int i = 0; i < bandCount; i++) {
                    int currentBandValue = 0;
                    if (i == 0) {
                        currentBandValue = band1Level;
                    } else if (i == 1) {
                        currentBandValue = band2Level;
                    } else if (i == 2) {
                        currentBandValue = band3Level;
                    } else if (i == 3) {
                        currentBandValue = band4Level;
                    } else if (i == 4) {
                        currentBandValue = band5Level;
                    } else if (i == 5) {
                        currentBandValue = band6Level;
                    } else if (i == 6) {
                        currentBandValue = band7Level;
                    } else if (i == 7) {
                        currentBandValue = band8Level;
                    }
                    // Maps the percentage onto the range. With a range of -1500..1500 and level
                    // 50: 50*3000/100 + (-1500) = 0, a flat band; level 100 gives 1500. Integer
                    // division truncates before the offset is added.
                    equalizer.setBandLevel((short) i, (short) ((currentBandValue * (maxBandLevel - minBandLevel) / 100) + minBandLevel));
                }
            }
        } else {
            // Disable the Equalizer and Bass Boost if needed
            if (!equalizerEnabled) {
                if (equalizer != null) {
                    equalizer.setEnabled(false);
                }
                if (bassBoost != null) {
                    bassBoost.setEnabled(false);
                }
            }
        }
    }

    /**
     * Static, so it touches only the fragment's static fields. doInBackground runs loadSongs off
     * the UI thread, and onPostExecute runs showResults back on it.
     */
    public static class LoadSongsTask extends AsyncTask<Void, Void, ArrayList<SongItem>> {

        @Override
        protected ArrayList<SongItem> doInBackground(Void... params) {

            return loadSongs(params);
        }

        @Override
        protected void onPostExecute(ArrayList<SongItem> songItems) {
            showResults(songItems);

        }

        /**
         * An empty result leaves the current adapter in place, so the list stays blank without an
         * adapter.
         */
        protected void showResults(ArrayList<SongItem> songItems) {
            super.onPostExecute(songItems);
            if (songItems.size() > 0) {
                adapter = new SongListAdapter(songItems, context, activity);
                recyclerView.setAdapter(new AdapterWrapper(adapter));
            }
        }

        /**
         * Clears both shared lists first, so a reload replaces their contents instead of appending
         * to them.
         */
        protected ArrayList<SongItem> loadSongs(Void... params) {
            AppPreferences.songList.clear();
            AppPreferences.nonMusicList.clear();
            Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // No selection, so every audio row is read. The sort order comes from saved
            // preferences as a field name plus direction, defaulting to title ascending.
            Cursor mCursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    AppPreferences.preferences.getString(AppPreferences.sortFieldKey, MediaStore.MediaColumns.TITLE) + " "
                            + AppPreferences.preferences.getString(AppPreferences.sortDirectionKey, "ASC"));
            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    SongItem songItem = new SongItem();

                    String songID = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media._ID));
                    String songTitle = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                    String songArtist = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String songAlbum = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long songDuration = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String songPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    long albumId = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String songSize = mCursor.getString(mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

                    songItem.setSongId(songID);
                    songItem.setTitle(songTitle);
                    songItem.setAlbum(songAlbum);
                    songItem.setArtist(songArtist);
                    songItem.setDuration(songDuration);
                    songItem.setPath(songPath);
                    songItem.setId(albumId);
                    // If the artwork lookup fails, the error is printed and the item keeps a null
                    // artwork.
                    try {
                        songItem.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (SQLiteException sE) {

                        }
                    }
                    songItem.setSize(songSize);

                    // Rows flagged as ringtone, alarm or notification go to nonMusicList whatever
                    // their type. Other rows go to songList unless their MIME type is audio/amr,
                    // in which case they are dropped.
                    if (mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)) == 0
                            && mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_ALARM)) == 0
                            && mCursor.getInt(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_NOTIFICATION)) == 0) {
                        if (!"audio/amr".equals(mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)))) {
                            AppPreferences.songList.add(songItem);

                        }

                    } else {
                        AppPreferences.nonMusicList.add(songItem);
                    }
                }
            }
            if (mCursor != null) {
                mCursor.close();
            }
            // Returns the shared list itself, so the adapter built in showResults wraps
            // AppPreferences.songList.
            return AppPreferences.songList;
        }
    }

    /**
     * executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of on
     * AsyncTask's default serial executor.
     */
    class LoadSongsRunnable implements Runnable {

        @Override
        public void run() {
            new LoadSongsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);

        }
    }

}
