/*
 * Shows the device's music artists in a RecyclerView, either as a two-column grid or as a
 * single-column list, following the view-mode string saved under AppPreferences.viewModeKey.
 * onCreateView calls AppPreferences.init. It then starts an ArtistLoadTask on the thread-pool
 * executor when the shared AppPreferences.artistList is empty, or lays out the cached list at
 * once. The task walks the MediaStore artist table and, for each artist, runs a second query over
 * that artist's tracks to take an album id and art URI. onPostExecute then calls applyLayout on
 * the main thread. The static view, context and activity fields let the static applyLayout work,
 * so onCreateView must set them first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class ArtistsFragment extends Fragment {

    /**
     * Static so the static applyLayout can use it; each view creation replaces it.
     */
    static RecyclerView recyclerView;
    static ArtistGridAdapter listAdapter;
    static ArtistGridAdapter gridAdapter;
    static ItemOffsetDecoration itemDecoration;
    Menu menu;
    static Context context;
    static Activity activity;

    public ArtistsFragment() {
        // Required empty public constructor
    }

    public static ArtistsFragment newInstance() {
        ArtistsFragment fragment = new ArtistsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.artist_fragment, container, false);
        setHasOptionsMenu(true);
        recyclerView = (RecyclerView) v.findViewById(R.id.artistRecyclerview);
        recyclerView.setHasFixedSize(true);
        context = getContext();
        activity = getActivity();
        // Runs before any AppPreferences field is read in this fragment.
        AppPreferences.init(context);
        itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // A query runs only when the cached list is empty. loadArtists appends without clearing,
        // so this emptiness check is what keeps entries from being duplicated.
        if (AppPreferences.artistList.size() <= 0)

            new ArtistLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
        else applyLayout();

        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        this.menu = menu;

        Log.e("menu..artist", AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid") + "..");
        // The menu offers the opposite mode: grid mode inflates the list action, and list mode
        // inflates the grid action.
        if (AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid").equals("grid"))
            inflater.inflate(R.menu.main_list, menu);
        else inflater.inflate(R.menu.main_grid, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both branches use ArtistGridAdapter; only the layout manager differs between list and
        // grid. The mode is saved with commit and the menu swapped to offer the other mode.
        if (itemId == R.id.action_list) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new ArtistGridAdapter(AppPreferences.artistList, context, activity);
            recyclerView.setAdapter(listAdapter);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString(AppPreferences.viewModeKey, "list");
            editor.commit();
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.main_grid, menu);
            AppPreferences.refreshRequired = true;

        } else if (itemId == R.id.action_gris) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            gridAdapter = new ArtistGridAdapter(AppPreferences.artistList, context, activity);
            recyclerView.setAdapter(gridAdapter);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString(AppPreferences.viewModeKey, "grid");
            editor.commit();
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.main_list, menu);
            AppPreferences.refreshRequired = true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the layout from the saved mode; any value other than "grid" gives the single-column
     * layout. It must run on the main thread after onCreateView.
     */
    public static void applyLayout() {
        if (AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid").equals("grid")) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            gridAdapter = new ArtistGridAdapter(AppPreferences.artistList, context, activity);
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            listAdapter = new ArtistGridAdapter(AppPreferences.artistList, context, activity);
            recyclerView.setAdapter(listAdapter);
        }
    }

    public class ArtistLoadTask extends AsyncTask<Void, Void, ArrayList<ArtistItem>> {

        @Override
        protected ArrayList<ArtistItem> doInBackground(Void... params) {
            return loadArtists(params);
        }

        protected void onPostExecute(ArrayList<ArtistItem> result) {
            onArtistsLoaded(result);
        }

        /**
         * Artists come back sorted by name. A null cursor leaves the shared list as it was and
         * returns it.
         */
        protected ArrayList<ArtistItem> loadArtists(Void... params) {
            String[] filter = new String[]{MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,
                    MediaStore.Audio.Artists._ID};
            Cursor artists = activity.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    filter, null, null, MediaStore.Audio.Artists.ARTIST);

            ArtistItem artist;
            Uri albumArt = null;
            if (artists != null) {
                if (artists.moveToFirst()) {
                    do {
                        artist = new ArtistItem();
                        albumArt = null;
                        // Column 0 is the artist _ID, which is passed to the track query as
                        // ARTIST_ID.
                        String[] selectionArgs = {artists.getString(0)};
                        // One extra query per artist. A null projection returns every track
                        // column, sorted by title, and only the first row is read, so the art
                        // comes from the album of the artist's alphabetically first title.
                        Cursor albumCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                null, MediaStore.Audio.AudioColumns.ARTIST_ID + "=?", selectionArgs, MediaStore.Audio.AudioColumns.TITLE);
                        if (albumCursor != null && albumCursor.moveToFirst()) {
                            albumArt = AppPreferences.getAlbumArtUri(context, albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                            // The album id is stored only when a track was found; otherwise the
                            // artist keeps whatever default ArtistItem gives it.
                            artist.setAlbumId(albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)));
                        }
                        if (albumCursor != null) {
                            albumCursor.close();
                        }
                        String name = artists.getString(1);
                        long id = artists.getLong(0);
                        artist.setName(name);
                        if (albumArt != null)
                            artist.setArtwork(albumArt);
                        else artist.setArtwork(Uri.parse(""));
                        artist.setArtistId(id);
                        AppPreferences.artistList.add(artist);

                    } while (artists.moveToNext());
                }
                if (artists != null) {
                    artists.close();
                }
            }
            return AppPreferences.artistList;
        }

        /**
         * The layout is applied only when at least one artist is in the list, so an empty library
         * leaves the recycler view without an adapter.
         */
        protected void onArtistsLoaded(ArrayList<ArtistItem> result) {
            super.onPostExecute(result);
            if (result.size() > 0) {
                applyLayout();
            }
        }

    }
}
