/*
 * Shows the device's music albums in a RecyclerView, either as a two-column grid or as a
 * single-column list. The choice comes from the view-mode string stored under
 * AppPreferences.viewModeKey, which defaults to "grid". On view creation, if the shared
 * AppPreferences.albumList is empty, an AlbumLoadTask queries the MediaStore album table on the
 * thread-pool executor, fills that list and then calls applyLayout on the main thread; otherwise
 * applyLayout runs at once with the cached list. The options menu switches between the two modes
 * and saves the choice. The view, adapters, context and activity are static so the static
 * applyLayout can reach them, so onCreateView must run before applyLayout.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentUris;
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

public class AlbumsFragment extends Fragment {

    /**
     * Static so the static applyLayout can reach it; each onCreateView overwrites it with the
     * newest view.
     */
    static RecyclerView recyclerView;
    static AlbumListAdapter listAdapter;
    static AlbumGridAdapter gridAdapter;
    static ItemOffsetDecoration itemDecoration;
    Menu menu;
    /**
     * Captured in onCreateView; applyLayout and the load task use these instead of getContext or
     * getActivity.
     */
    static Context context;
    static Activity activity;

    public AlbumsFragment() {
        // Required empty public constructor
    }

    public static AlbumsFragment newInstance() {
        AlbumsFragment fragment = new AlbumsFragment();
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
        // A new decoration is added on every view creation and spaces items by the item_offset
        // dimension in both layouts.
        itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        // The album list is static and shared, so once filled it is reused by later views without
        // another MediaStore query; an empty library triggers a new load each time the view is
        // created.
        if (AppPreferences.albumList.size() <= 0)

            new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
        else applyLayout();
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from an earlier inflation from piling up; the menu is kept so
        // onOptionsItemSelected can swap its contents later.
        menu.clear();
        this.menu = menu;

        Log.e("menu..album", AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid") + "..");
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
        // Switching to list mode builds a new layout manager and adapter over the same shared
        // list, saves the mode synchronously with commit, and swaps the menu so it offers grid
        // next.
        if (itemId == R.id.action_list) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new AlbumListAdapter(AppPreferences.albumList, context, activity);
            recyclerView.setAdapter(listAdapter);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString(AppPreferences.viewModeKey, "list");
            editor.commit();
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.main_grid, menu);
            AppPreferences.refreshRequired = true;

        } else if (itemId == R.id.action_gris) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            gridAdapter = new AlbumGridAdapter(AppPreferences.albumList, context, activity);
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
     * Rebuilds the layout manager and adapter from the saved mode; any value other than "grid"
     * takes the list branch. It must run on the main thread after onCreateView has set the static
     * fields.
     */
    public static void applyLayout() {
        if (AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid").equals("grid")) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            gridAdapter = new AlbumGridAdapter(AppPreferences.albumList, context, activity);
            recyclerView.setAdapter(gridAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            listAdapter = new AlbumListAdapter(AppPreferences.albumList, context, activity);
            recyclerView.setAdapter(listAdapter);

        }
    }

    public Uri getAlbumArtUri(Long id, Context c) {
        String uri = "";
        try {
            uri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"), id)
                    .toString();
        } catch (Exception e) {
        }
        return Uri.parse(uri);
    }

    /**
     * doInBackground calls loadAlbums off the main thread, and onPostExecute passes the result to
     * onAlbumsLoaded on the main thread.
     */
    public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<AlbumItem>> {

        @Override
        protected ArrayList<AlbumItem> doInBackground(Void... params) {
            return loadAlbums(params);
        }

        protected void onPostExecute(ArrayList<AlbumItem> result) {
            onAlbumsLoaded(result);
        }

        protected ArrayList<AlbumItem> loadAlbums(Void... params) {
            AlbumItem album;
            // Cleared first so a reload does not duplicate albums; the list is filled in place and
            // is the same object the adapters receive.
            AppPreferences.albumList.clear();
            String[] filter = new String[]{MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ALBUM_ART, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
            // Albums are sorted by name ascending. A null cursor leaves the list empty.
            Cursor cur = activity.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, filter, null, null, MediaStore.Audio.Albums.ALBUM + " ASC");
            int i = 0;
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        album = new AlbumItem();
                        Long id = cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));

                        album.setId(id);
                        album.setName(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)));
                        // The art URI is built from the album id rather than read from the
                        // ALBUM_ART column.
                        album.setUri(getAlbumArtUri(id, activity));
                        album.setSongCount(cur.getInt(cur.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
                        AppPreferences.albumList.add(album);
                        i++;
                    } while (cur.moveToNext());
                }
                cur.close();
            }
            return AppPreferences.albumList;
        }

        /**
         * The layout is applied only when at least one album was found, so an empty library leaves
         * the recycler view without an adapter.
         */
        protected void onAlbumsLoaded(ArrayList<AlbumItem> result) {
            super.onPostExecute(result);

            if (result.size() > 0) {
                applyLayout();
            }

        }

    }

}
