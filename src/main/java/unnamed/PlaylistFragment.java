/*
 * Fragment screen that shows the saved playlists in a two-column grid. onCreateView inflates the
 * layout, installs the toolbar as the activity's action bar and tints the app bar from the saved
 * theme preference. It then asks HistoryManager for the playlists. A non-empty list gets a
 * PlaylistAdapter and hides the empty-state text; an empty list leaves the grid with no adapter
 * and shows that text. The toolbar's back arrow pops the fragment back stack.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class PlaylistFragment extends Fragment {
    View rootView;

    ArrayList<ItemInfo> playlistItems;
    int themeColor;
    AppBarLayout appBar;
    RecyclerView recyclerView;
    PlaylistAdapter adapter;
    Context context;
    Activity activity;
    HistoryManager playlistManager;

    private SharedPreferences preferences;
    TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.playlist_fragment, container, false);
        context = getContext();
        activity = getActivity();
        // The manager's list replaces this below; until then it only gives the field a non-null
        // value.
        playlistItems = new ArrayList<>();
        playlistManager = HistoryManager.getInstance(context);

        // The hosting activity must be a AppCompatActivity, or the casts below throw
        // ClassCastException.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("My Playlist");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecyclerView.ItemDecoration itemDecoration =
                new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);

        emptyText = (TextView) rootView.findViewById(R.id.txt_no_found);

        // gets saved theme color
        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        // themeColor indexes AppPreferences.themeColors; the default 0 picks the first entry.
        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // The color string is "#" followed by the saved alpha hex (default "33") and then the
        // theme color entry; the joined string must be a form Color.parseColor accepts.
        appBar.setBackgroundColor(Color.parseColor("#" + preferences.getString(AppPreferences.themeAlphaKey, "33") +
                AppPreferences.themeColors[themeColor]));
        playlistItems = playlistManager.getPlaylists();
        // The adapter is created only when there is something to show, so an empty screen has no
        // adapter at all.
        if (playlistItems.size() > 0) {
            adapter = new PlaylistAdapter(playlistItems, context, activity);
            recyclerView.setAdapter(adapter);

            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }


        toolbar.setNavigationOnClickListener(new BackClickListener());
        // Removes any items already on the toolbar's menu, so this screen shows only the
        // navigation arrow and title.
        toolbar.getMenu().clear();
        return rootView;

    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu before the super call, so items added by the activity do not appear
        // here.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Back-arrow handler that pops the top entry from the activity's support fragment manager and
     * returns to the previous screen.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }

}
