/*
 * Shows one playlist's songs under a collapsing toolbar. newInstance stores the id, art path and
 * name both in static fields and in the fragment's arguments. onCreateView reads them back from
 * the arguments, builds the views through initViews, tints the app bar and loads the songs
 * synchronously through HistoryManager into a new SongListAdapter. It publishes that adapter and
 * list in static fields. OffsetListener fades out the header overlay when the bar fully collapses
 * and restores it on expansion, FadeListener hides the overlay when the fade ends, and the
 * toolbar's navigation button pops the back stack.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.CircleImageView;
import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

@SuppressLint("WrongConstant")
public class PlaylistDetailFragment extends Fragment {

    RecyclerView recyclerView;
    CollapsingToolbarLayout collapsingToolbar;
    public static SongListAdapter songAdapter;
    public static ArrayList<SongItem> playlistSongs;
    public static String playlistName;
    CircleImageView albumArt;
    ImageView headerImage;
    public static String playlistId;
    Toolbar toolbar;

    HistoryManager dataManager;
    Context context;

    View rootView;
    private Animation fadeOutAnimation;
    AppBarLayout appBar;
    FrameLayout overlayLayout;
    int themeColor;

    private SharedPreferences prefs;
    Activity activity;
    public static String artPath;

    public PlaylistDetailFragment() {
        // Required empty public constructor
    }

    public static PlaylistDetailFragment newInstance(String id, String artPath,
            String playlistName) {
        PlaylistDetailFragment fragment = new PlaylistDetailFragment();

        // Each newInstance and onCreateView overwrites these statics, so they hold the values of
        // the playlist set up most recently.
        playlistId = id;
        PlaylistDetailFragment.artPath = artPath;
        PlaylistDetailFragment.playlistName = playlistName;
        Bundle args = new Bundle();
        args.putString("playlistId", id);
        args.putString("artPath", artPath);
        args.putString("playlistName", playlistName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_detail, container, false);
        // Arguments must exist: a fragment made with the empty constructor alone has none, and
        // this line throws.
        playlistId = getArguments().getString("playlistId");
        artPath = getArguments().getString("artPath");
        playlistName = getArguments().getString("playlistName");

        context = getContext();
        activity = getActivity();
        initViews();
        prefs = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The saved theme index defaults to 0 and indexes AppPreferences.themeColors.
        themeColor = prefs.getInt("myphoto.music.player.copper.theme_color_body", 0);
        try {
            // Builds "#" + alpha + color. With the default alpha "33" and a six-digit entry, this
            // gives an eight-digit ARGB string. A malformed string or an out-of-range index is
            // caught, and the bar keeps its layout background.
            appBar.setBackgroundColor(Color.parseColor("#" + prefs
                    .getString(AppPreferences.themeAlphaKey, "33")
                    + AppPreferences.themeColors[themeColor]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataManager = HistoryManager.getInstance(activity);
        playlistSongs = new ArrayList<SongItem>();

        setupTitle(playlistName);
        Picasso.with(context).load(artPath)
                .placeholder(R.drawable.placeholder_music1)
                .error(R.drawable.placeholder_music1).into(albumArt);

        // Runs one MediaStore query per stored song on this thread. Songs no longer on the device
        // are skipped, so the list can be shorter than the stored playlist.
        playlistSongs = dataManager.getPlaylistSongs(playlistId, context);

        songAdapter = new SongListAdapter(playlistSongs, context, activity);
        recyclerView.setAdapter(songAdapter);

        // The collapsed scrim and the activity theme follow MainActivity's current theme color,
        // not the color used for the app bar background above.
        collapsingToolbar.setContentScrimColor(MainActivity.themeColor);
        AppPreferences.applyThemeColor(activity, MainActivity.themeColor);
        appBar.addOnOffsetChangedListener(new OffsetListener());
        fadeOutAnimation.setAnimationListener(new FadeListener());
        toolbar.setNavigationOnClickListener(new AlbumBackListener());

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupTitle(String title) {
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);

    }

    @SuppressLint("ResourceType")
    public void initViews() {

        // Needs rootView, context and activity, which onCreateView sets before calling this. The
        // activity must be an AppCompatActivity, or the casts throw.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        albumArt = (CircleImageView) rootView.findViewById(R.id.header);
        headerImage = (ImageView) rootView.findViewById(R.id.img_header);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        // The toolbar title is cleared so that only the collapsing toolbar's title, set later by
        // setupTitle, is shown.
        toolbar.setTitle("");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.albumDetailRecyclerview);
        recyclerView.setHasFixedSize(true);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context,
                R.dimen.item_offset);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(itemDecoration);

        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        overlayLayout = (FrameLayout) rootView.findViewById(R.id.framlayout_album);
    }

    /**
     * Returns to the previous fragment by popping the activity's fragment back stack.
     */
    class AlbumBackListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * verticalOffset is 0 when the bar is expanded and -scrollRange when it is fully collapsed.
     * The range is read on the first callback, with -1 meaning not yet read. For example, with a
     * range of 300, an offset of -300 starts the fade; a later offset of -150 clears it and shows
     * the overlay.
     */
    class OffsetListener implements AppBarLayout.OnOffsetChangedListener {

        boolean collapsed = false;
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            // fade the overlay out once the bar is fully collapsed, show it again when it expands
            if (scrollRange + verticalOffset == 0) {
                overlayLayout.startAnimation(fadeOutAnimation);
                collapsed = true;
            } else if (collapsed) {
                overlayLayout.clearAnimation();
                overlayLayout.setVisibility(View.VISIBLE);
                collapsed = false;
            }
        }

    }

    /**
     * Sets GONE at the end because the loaded fade_out animation alone does not leave the view
     * hidden once it finishes.
     */
    class FadeListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            overlayLayout.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // not needed
        }

    }
}
