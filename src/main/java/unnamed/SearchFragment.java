/*
 * Fragment that searches device audio by title as the user types. onCreateView builds a vertical
 * list bound to a SongListAdapter over the results list, sets up the toolbar and the themed app
 * bar, and attaches a text watcher. Each text change runs searchSongs, which clears results and
 * refills it from a MediaStore LIKE query, skipping audio/amr rows. Clearing the field empties the
 * list. The back arrow hides the keyboard and pops the back stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class SearchFragment extends Fragment {
    View rootView;
    ArrayList<SongItem> results;
    Context context;
    EditText searchField;
    SongListAdapter adapter;
    RecyclerView recyclerView;
    Activity activity;
    int themeColor;
    private SharedPreferences preferences;
    Toolbar toolbar;
    AppBarLayout appBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        // Needed so that onCreateOptionsMenu below is called for this fragment; that method clears
        // the menu.
        setHasOptionsMenu(true);

        context = getContext();
        activity = getActivity();
        // searchSongs clears and refills this same list in place and then notifies the adapter, so
        // the adapter and the search share one list object.
        results = new ArrayList<>();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.searchRecyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemDecoration itemDecoration =
                new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        searchField = (EditText) rootView.findViewById(R.id.ed_search);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("Search");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);

        // gets saved theme color
        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // A failure while building or parsing the color string, such as a themeColor index outside
        // the array, is caught and printed, and the app bar keeps its current color.
        try {
            appBar.setBackgroundColor(Color.parseColor("#" + preferences.getString(AppPreferences.themeAlphaKey, "33") +
                    AppPreferences.themeColors[themeColor]));

        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new SongListAdapter(results, context, activity);
        recyclerView.setAdapter(adapter);

        searchField.addTextChangedListener(new SearchTextWatcher());
        toolbar.setNavigationOnClickListener(new BackButtonListener());
        return rootView;
    }

    /**
     * Queries on the calling thread, which is the UI thread when the watcher calls it on each
     * keystroke; results are cleared first, so each call shows only the newest query's matches.
     */
    public void searchSongs(String query, Context context) {
        results.clear();

        // The title filter binds the query as a LIKE argument wrapped in %. For example, "love"
        // becomes "%love%" and matches any title containing it, and an empty query becomes "%%"
        // and matches every title. A null projection returns all columns.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.TITLE + " like ? ",
                new String[]{"%" + query + "%"}, null);

        Log.e("searchcount", "" + cursor.getCount());
        // When no rows come back, a new adapter is installed over the already-cleared results,
        // which shows an empty list.
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                SongItem songItem = new SongItem();

                String path = cursor.getString(cursor.getColumnIndex("_data"));

                Log.v("SearchData", path);

                String submit_id = cursor.getString(cursor.getColumnIndex("_id"));
                String RingtoneTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String RingtoneAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                long RingtoneDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                String RingtoneArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String RingtonePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                // This album id goes both to the artwork lookup and to setId, so the item's id is
                // the album id rather than the media _ID.
                long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                long artistId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID));

                String Size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));

                songItem.setSongId(submit_id);
                songItem.setTitle(RingtoneTitle);
                songItem.setAlbum(RingtoneAlbum);
                songItem.setArtist(RingtoneArtist);
                songItem.setDuration(RingtoneDuration);
                songItem.setPath(RingtonePath);
                songItem.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
                songItem.setId(albumId);
                songItem.setSize(Size);

                // Rows with MIME type audio/amr are built but never added to the results.
                if (!"audio/amr".equals(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE)))) {
                    results.add(songItem);

                }

            } while (cursor.moveToNext());
            // A single notify after the loop covers every row added.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adapter = new SongListAdapter(results, context, activity);
            recyclerView.setAdapter(adapter);

        }
        // The cursor is closed after either branch.
        cursor.close();

    }




    /**
     * onTextChanged searches with the trimmed text. afterTextChanged then empties results whenever
     * the trimmed text is empty, for example when only spaces were typed; otherwise that empty
     * query would match every title through "%%".
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchSongs("" + searchField.getText().toString().trim(), context);
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (searchField.getText().toString().trim().length() == 0) {
                try {
                    results.clear();
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    adapter = new SongListAdapter(results, context, activity);
                    recyclerView.setAdapter(adapter);

                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Hides the soft keyboard through the root view's window token before popping, so the keyboard
     * does not stay open over the previous screen.
     */
    class BackButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (rootView != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all menu items while this screen is shown; setHasOptionsMenu(true) in
        // onCreateView is what makes this run.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

}
