/*
 * Shows the songs of one media-store genre under a collapsing header with album art. newInstance
 * stores the genre id, genre name and album id both in static fields and in the arguments.
 * onCreateView reads them back from the arguments, binds the views, themes the bar, fills songs
 * with a query on the genre's members and hands that list to a SongListAdapter. An offset listener
 * fades the album art out when the bar is fully collapsed and brings it back when it opens again.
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

public class GenreDetailFragment extends Fragment {

    /**
     * Static, so a later newInstance call overwrites them for every instance until onCreateView
     * reloads them from its own arguments.
     */
    public static long albumId;
    public static String genreName;
    public static long genreId;
    /**
     * Filled by loadSongs and then handed to the adapter.
     */
    ArrayList<SongItem> songs;
    ArrayList<SongItem> pendingSongs;

    ImageView headerBackground;
    CircleImageView headerImage;
    View rootView;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    FrameLayout albumArtContainer;
    Toolbar toolbar;

    RecyclerView recyclerView;
    int themeColor;
    private SharedPreferences preferences;

    private Animation fadeOutAnimation;

    Activity activity;
    Context context;

    public static GenreDetailFragment newInstance(Long genreId, String genreName, Long albumId) {
        GenreDetailFragment f = new GenreDetailFragment();
        GenreDetailFragment.genreName = genreName;
        GenreDetailFragment.genreId = genreId;
        // Unboxing a null albumId throws NullPointerException, which is caught here, so a null
        // album id becomes 0.
        try {
            GenreDetailFragment.albumId = albumId;
        } catch (Exception e) {
            GenreDetailFragment.albumId = 0;
            e.printStackTrace();
        }
        // The framework keeps the arguments with the fragment and restores them, unlike the static
        // fields.
        Bundle args = new Bundle();
        args.putLong("albumId", GenreDetailFragment.albumId);
        args.putString("genreName", genreName);
        args.putLong("genreId", GenreDetailFragment.genreId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_detail, container, false);
        // The arguments win over the static fields, which another instance may have changed.
        albumId = getArguments().getLong("albumId");
        genreName = getArguments().getString("genreName");
        genreId = getArguments().getLong("genreId");
        // Set before bindViews, which uses both.
        context = getContext();
        activity = getActivity();
        bindViews();

        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // An index into AppPreferences.themeColors, which is 0 when none was ever chosen.
        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // The alpha hex, default 33, goes before the colour entry: if the entry were FF5722, the
        // result would be #33FF5722, a bar about 20 percent opaque.
        String color = "#" + preferences.getString(AppPreferences.themeAlphaKey, "33") + AppPreferences.themeColors[themeColor];
        appBarLayout.setBackgroundColor(Color.parseColor(color));

        songs = new ArrayList<SongItem>();
        pendingSongs = new ArrayList<SongItem>();
        // The header shows the art for albumId, with the placeholder used both while loading and
        // on failure.
        Picasso.with(context).load(AppPreferences.getAlbumArtUri(context, albumId)).placeholder(R.drawable.placeholder_music1).error(R.drawable.placeholder_music1).into(headerImage);

        // loadSongs appends to songs, so the adapter is given a list that is already full.
        loadSongs(genreId);
        recyclerView.setAdapter(new SongListAdapter(songs, context, activity));
        // The scrim, shown when the bar is collapsed, uses the same colour as the bar.
        collapsingToolbar.setContentScrimColor(Color.parseColor(color));
        AppPreferences.applyThemeColor(activity, MainActivity.themeColor);

        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());
        // Both listeners need fadeOutAnimation and the views from bindViews, so they are attached
        // only after it.
        fadeOutAnimation.setAnimationListener(new HideAnimationListener());

        toolbar.setNavigationOnClickListener(new BackClickListener());

        return rootView;
    }


    /**
     * Back returns to the previous fragment by popping the back stack.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }

    public ArrayList<SongItem> loadSongs(long genreId) {
        Cursor cursortwo = null;

        ArrayList<SongItem> list = new ArrayList<SongItem>();
        // Queries the members of the genre on the external volume. There is no selection or sort
        // order, so rows come in the provider's default order.
        cursortwo = getActivity().getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external", genreId), new String[]{MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.SIZE}, null,
                null,
                null);

        // A null cursor adds no songs and leaves the title unset.
        if (cursortwo != null) {
            if (cursortwo.moveToFirst()) {
                do {
                    SongItem songInfo = new SongItem();

                    String id = cursortwo
                            .getString(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media._ID));
                    String name = cursortwo
                            .getString(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.TITLE));
                    long duration = cursortwo
                            .getLong(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String artist = cursortwo
                            .getString(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String data = cursortwo
                            .getString(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.DATA));
                    // This local shadows the static albumId; it holds the row's own album.
                    long albumId = cursortwo
                            .getLong(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    String size = cursortwo
                            .getString(cursortwo
                                    .getColumnIndex(MediaStore.Audio.Media.SIZE));
                    songInfo.setSongId(id);
                    songInfo.setTitle(name);
                    // The album field carries the genre name.
                    songInfo.setAlbum(GenreDetailFragment.genreName);
                    songInfo.setArtist(artist);
                    songInfo.setDuration(duration);
                    songInfo.setPath(data);
                    songInfo.setArtwork(AppPreferences.getAlbumArtUri(context, albumId));
                    // setId stores the album id, while the song id goes in setSongId.
                    songInfo.setId(albumId);
                    // Size is read as text, as the cursor gives it.
                    songInfo.setSize(size);
                    // Added to the songs field that the adapter shows.
                    songs.add(songInfo);
                } while (cursortwo.moveToNext());
            }
            // Closed once all rows are read; the title is set only when the query returned a
            // cursor.
            cursortwo.close();
            applyTitle(genreName);
        }
        return list;
    }

    private void applyTitle(String title) {
        collapsingToolbar.setTitle(title);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        // These later calls replace the two appearances set just above, so the Plus1 styles are
        // the ones in use.
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void bindViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        headerImage = (CircleImageView) rootView.findViewById(R.id.header);
        headerBackground = (ImageView) rootView.findViewById(R.id.img_header);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        // The toolbar's own title is blanked; the visible title is the collapsing toolbar's, set
        // in applyTitle.
        toolbar.setTitle("");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.albumDetailRecyclerview);
        // Fixed size lets the list skip re-measuring itself when its contents change.
        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(itemOffsetDecoration);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        albumArtContainer = (FrameLayout) rootView.findViewById(R.id.framlayout_album);

    }

    /**
     * verticalOffset is 0 with the bar fully open and minus the total scroll range when it is
     * fully collapsed.
     */
    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        boolean collapsed = false;

        int totalScrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The range is read once, on the first callback, and reused.
            if (totalScrollRange == -1)
                totalScrollRange = appBarLayout.getTotalScrollRange();
            // Example: a range of 400 and an offset of -400 sum to 0, so the art fades out; any
            // later offset, such as -390, brings it back.
            if (totalScrollRange + verticalOffset == 0) {
                albumArtContainer.startAnimation(fadeOutAnimation);
                collapsed = true;
            } else if (collapsed) {
                albumArtContainer.clearAnimation();
                albumArtContainer.setVisibility(View.VISIBLE);
                collapsed = false;
            }
        }
    }


    class HideAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // An animation alone leaves the view's visibility as it was, so the container is
            // hidden here when the fade ends.
            albumArtContainer.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
