/*
 * Shows the user's listening history as a scrolling list of songs. It loads the saved history
 * entries from HistoryManager and treats each entry's value as a MediaStore audio row id, which
 * loadSongById turns into a SongItem stamped with the entry's label as its time. Entries whose row
 * is gone are removed from the history store as a side effect of loading. The resolved songs feed
 * a HistoryAdapter and a matching HistoryItemDecoration. The app bar takes the saved theme colour,
 * and the toolbar's navigation button pops the fragment back stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class HistoryFragment extends Fragment {

    /**
     * Cached in onCreateView and read later by loadSongById (for the content resolver) and by
     * HistoryBackListener.
     */
    Activity activity;
    Context context;

    RecyclerView recyclerView;
    HistoryAdapter historyAdapter;
    HistoryManager historyManager;
    View rootView;

    AppBarLayout appBar;

    private SharedPreferences prefs;
    int themeColor;
    /**
     * Replaced by the list from HistoryManager; songs keeps only the entries that resolved to a
     * MediaStore row, in the same order.
     */
    ArrayList<HistoryEntry> historyEntries;

    ArrayList<SongItem> songs;
    SongItem currentSong;
    HistoryItemDecoration decoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.history_activity, container, false);

        activity = getActivity();
        context = getContext();

        initViews();
        prefs = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Index into AppPreferences.themeColors; with no saved value the first entry, index 0, is
        // used.
        themeColor = prefs.getInt("myphoto.music.player.copper.theme_color_body",
                0);
        // The string is "#" + alpha + colour, with alpha defaulting to "33"; if the colour entry
        // has six hex digits this gives the eight-digit #AARRGGBB form that Color.parseColor
        // reads. A malformed string makes parseColor throw IllegalArgumentException.
        appBar.setBackgroundColor(Color.parseColor("#"
                + prefs.getString(AppPreferences.themeAlphaKey, "33")
                + AppPreferences.themeColors[themeColor]));
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("My History");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);

        songs = new ArrayList<>();
        historyEntries = new ArrayList<>();
        songs.clear();
        historyManager = new HistoryManager(context);
        currentSong = new SongItem();
        historyEntries = historyManager.getHistory();

        // An empty history skips the loop and leaves the adapter with an empty list.
        for (int i = 0; i < historyEntries.size(); i++) {

            Log.e("ArrayListsize", historyEntries.size() + "...."
                    + historyEntries.get(i));
            try {
                // getValue() is used as the MediaStore _ID and getLabel() as the time text shown
                // on the song.
                SongItem song = loadSongById(historyEntries.get(i).getValue(),
                        historyEntries.get(i).getLabel());
                // A null result means the row was missing or the lookup failed, so songs can end
                // up shorter than historyEntries.
                if (song != null) songs.add(song);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        historyAdapter = new HistoryAdapter(songs, activity, context);
        recyclerView.setAdapter(historyAdapter);
        // The decoration is given the same adapter so it sees the same list of songs.
        decoration = new HistoryItemDecoration(historyAdapter);
        recyclerView.addItemDecoration(decoration);

        toolbar.setNavigationOnClickListener(new HistoryBackListener());

        return rootView;

    }

    private void initViews() {

        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.historyRecyclerview);
        // Tells the RecyclerView that changes to the items do not change its own size, so it can
        // skip a relayout of itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
    }

    /**
     * Returns to the previous screen by popping the top transaction off the activity's support
     * fragment manager.
     */
    class HistoryBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Looks up one audio row by id and copies its columns into a new SongItem. It returns null
     * when no row matches or a failure happens before the item is built. When no row matches, it
     * also deletes that id from the history.
     */
    private SongItem loadSongById(String id, String time) {

        Cursor cursor = null;
        SongItem song = null;
        try {
            final Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            Log.e("ssuri", id + "..");
            // The "?" placeholder is bound to id through the selection arguments. The null
            // projection asks for all columns, which the getColumnIndex calls below rely on.
            cursor = context.getContentResolver().query(
                    uri,
                    null,
                    MediaStore.Audio.AudioColumns._ID + "=?",
                    new String[] { String.valueOf(id) },
                    null);

            Log.e("ssuri.........", cursor.getCount() + "...");
            if (cursor != null && cursor.getCount() > 0) {

                // _ID is the table key, so only the first row is read.
                cursor.moveToFirst();
                song = new SongItem();

                String songId = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID));
                String title = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor
                        .getColumnIndex((MediaStore.Audio.Media.ALBUM)));

                long duration = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));
                String location = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));

                long albumId = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                String size = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.SIZE));
                cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.COMPOSER));

                song.setSongId(songId);
                song.setTitle(title);
                song.setAlbum(album);
                song.setArtist(artist);
                song.setDuration(duration);
                song.setPath(location);
                // setId receives the album id; the track's own id went to setSongId above.
                song.setId(albumId);
                song.setSize(size);
                song.setTime(time);

                // The artwork URI is derived from the album id, so tracks on the same album share
                // artwork.
                song.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));

                Log.e("ssuri.........", location + "..." + songId);
            } else {
                // the song is no longer on the device, so drop it from the history
                historyManager.removeHistory(id);
            }
        } catch (SQLiteException e) {
            // Failures are only logged; whatever song holds at that point is still returned below.
            Log.e("Error..Favourite", e.getMessage() + "..");
        } catch (Throwable e) {
            Log.e("Error..Favourite", e.getMessage() + "..");
        } finally {
            // Runs on every path, including after the catches, so the cursor is released even when
            // reading fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return song;
    }

}
