/*
 * Shows the device's genres in a two-column grid or a single-column list, following the saved view
 * mode (default "grid"). onCreateView sets up the RecyclerView and the static context and
 * activity. If AppPreferences.genreList is empty, it starts GenreLoadTask on the thread pool; that
 * task fills the list from MediaStore and then calls applyLayout. Otherwise it calls applyLayout
 * at once. applyLayout and the options handler both build a new adapter over the shared genreList,
 * and the menu always offers the switch to the other mode. Switching saves the mode and sets
 * AppPreferences.layoutChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class GenresFragment extends Fragment {
    Menu menu;
    static GenreGridAdapter listAdapter;
    static GenreGridAdapter gridAdapter;

    static ArrayList<AlbumItem> artists;
    static ItemOffsetDecoration itemDecoration;

    static RecyclerView recyclerView;

    static Context context;
    static Activity activity;

    public static GenresFragment newInstance() {
        GenresFragment fragment = new GenresFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.artist_fragment, container, false);
        setHasOptionsMenu(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.artistRecyclerview);
        recyclerView.setHasFixedSize(true);

        context = getContext();
        activity = getActivity();
        artists = new ArrayList<>();

        // A new decoration is added on each onCreateView, because rootView and its RecyclerView
        // are inflated fresh each time.
        itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        // Genres are loaded only while the shared list is empty; later views reuse the list
        // already in memory.
        if (AppPreferences.genreList.size() <= 0)
            new GenreLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        else{
            applyLayout();
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items that are already in the menu, so only one toggle shows. Grid mode inflates
        // main_list, which offers the switch to list, and list mode inflates main_grid.
        menu.clear();
        this.menu = menu;
        if (AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid").equals("grid"))
            inflater.inflate(R.menu.main_list, menu);
        else
            inflater.inflate(R.menu.main_grid, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // noinspection SimplifiableIfStatement
        if (id == R.id.action_list) {
            // Switching to list mode replaces both the layout manager and the adapter, then saves
            // "list" and swaps the menu to the grid toggle.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            listAdapter = new GenreGridAdapter(AppPreferences.genreList, context, activity);
            recyclerView.setAdapter(listAdapter);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString(AppPreferences.viewModeKey, "list");
            // commit writes synchronously, so a later applyLayout or onCreateOptionsMenu reads the
            // new mode.
            editor.commit();
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.main_grid, menu);
            AppPreferences.layoutChanged = true;
        }else if (id == R.id.action_gris) {
            // Mirror of the list branch: two columns, a new adapter, "grid" saved, and the list
            // toggle shown.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            gridAdapter = new GenreGridAdapter(AppPreferences.genreList, context, activity);
            recyclerView.setAdapter(gridAdapter);
            SharedPreferences.Editor editor = AppPreferences.preferences.edit();
            editor.putString(AppPreferences.viewModeKey, "grid");
            editor.commit();
            menu.clear();
            getActivity().getMenuInflater().inflate(R.menu.main_list, menu);
            AppPreferences.layoutChanged = true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Static so that the load task can call it. It depends on recyclerView, context and activity,
     * which onCreateView sets before any call. For example, a saved mode of "list" gives a
     * LinearLayoutManager; a missing key counts as "grid" and gives two columns.
     */
    public static void applyLayout(){

        if (AppPreferences.preferences.getString(AppPreferences.viewModeKey, "grid").equals("grid")) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            gridAdapter = new GenreGridAdapter(AppPreferences.genreList, context, activity);
            recyclerView.setAdapter(gridAdapter);
        }else {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            listAdapter = new GenreGridAdapter(AppPreferences.genreList, context, activity);
            recyclerView.setAdapter(listAdapter);
        }
    }


    /**
     * Inner class, so it reads the fragment's static context and its callbacks can reach
     * applyLayout.
     */
    public class GenreLoadTask extends AsyncTask<Void, Integer, ArrayList<GenreItem>> {

        @Override
        protected ArrayList<GenreItem> doInBackground(Void... voids) {
            return loadGenres();
        }

        @Override
        protected void onPostExecute(ArrayList<GenreItem> genres) {
            onGenresLoaded(genres);
        }

        /**
         * For each genre, it runs a second query on that genre's members on the external volume
         * and takes only the first member's ALBUM_ID for the id and the art URI. Genres are
         * appended to the shared AppPreferences.genreList, and that same list is returned. For
         * example, a genre "Rock" with three songs and a genre "Empty" with none add one entry,
         * Rock, carrying the album id of Rock's first member. Any Throwable ends the loop, leaving
         * the genres added so far.
         */
        protected ArrayList<GenreItem> loadGenres() {
            Cursor cursor = null;
            Cursor cursortwo = null;
            int index = 0;
            Long albumId = 0l;
            cursor = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Genres.NAME,
                            MediaStore.Audio.Genres._ID}, null,
                    null,
                    "");
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            // Reset for each genre, so that a genre whose member query finds
                            // nothing does not keep the previous genre's album id and get added.
                            albumId = 0l;
                            GenreItem genreItem = new GenreItem();
                            genreItem.setName(cursor.
                                    getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME)));
                            genreItem.setId(Long.parseLong(cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Audio.Genres._ID))));
                            // Parsed again from the same column, to build the members URI for this
                            // genre.
                            Long genreId = Long.parseLong(cursor
                                    .getString(cursor
                                            .getColumnIndexOrThrow(MediaStore.Audio.Genres._ID)));
                            cursortwo = context.getContentResolver().query(
                                    MediaStore.Audio.Genres.Members
                                            .getContentUri("external", genreId), new String[]{MediaStore.Audio.Media.TITLE,
                                            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM,
                                            MediaStore.Audio.Media.ARTIST,
                                            MediaStore.Audio.Media.ALBUM_ID}, null,
                                    null,
                                    null);

                            // A null cursor or an empty member list leaves albumId at 0, so the
                            // check below drops this genre.
                            if (cursortwo != null && cursortwo.moveToFirst()) {
                                albumId = cursortwo
                                        .getLong(cursortwo
                                                .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));


                                genreItem.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
                                genreItem.setAlbumId(albumId);
                            }
                            if (cursortwo != null) {
                                cursortwo.close();
                            }
                            // genres without any song are left out
                            if (albumId != 0) {
                                AppPreferences.genreList.add(genreItem);
                            }
                            index++;
                        } while (cursor.moveToNext());
                    }

                    cursor.close();
                } catch (Throwable throwable) {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return AppPreferences.genreList;
        }

        /**
         * Runs on the main thread. The layout is applied only when at least one genre was found;
         * with none, the RecyclerView keeps no adapter.
         */
        protected void onGenresLoaded(ArrayList<GenreItem> genres) {
            super.onPostExecute(genres);
            if (genres.size() > 0) {
                applyLayout();
            }
        }
    }

}
