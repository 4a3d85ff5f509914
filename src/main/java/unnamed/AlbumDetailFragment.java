/*
 * Shows the songs of one album. onCreateView reads the album id and name from the fragment
 * arguments, finds the views in initViews and tints the app bar from saved theme preferences. It
 * then loads the header art with Picasso and fills songs through loadSongs before handing the list
 * to a SongListAdapter. initViews must run before anything touches the toolbar, the collapsing
 * layout or the fade-out animation, because it assigns those fields. Three inner listeners handle
 * app bar scrolling, the end of the fade-out and the back arrow; the first two share albumFrame
 * and fadeOutAnimation.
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

/**
 * Fragment showing the songs of one album.
 */
public class AlbumDetailFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; newInstance writes it, and
     * onCreateView overwrites it from the arguments bundle.
     */
    public static String albumName;
    public static long albumId;
    Toolbar toolbar;
    RecyclerView recyclerView;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    CircleImageView headerCircleImage;
    ImageView headerImage;
    int themeColor;
    /**
     * Filled by loadSongs and then handed to SongListAdapter, so it must be created before
     * loadSongs runs.
     */
    ArrayList<SongItem> songs;
    ArrayList<SongItem> songBuffer;
    Activity activity;
    View rootView;
    Context context;
    private SharedPreferences preferences;
    private Animation fadeOutAnimation;
    FrameLayout albumFrame;

    /**
     * Stores the id and name both in the statics and in the arguments Bundle; onCreateView reads
     * the Bundle, which the framework keeps when it recreates the fragment.
     */
    public static AlbumDetailFragment newInstance(Long albId, String albumn) {
        AlbumDetailFragment albumFragment = new AlbumDetailFragment();
        albumName = albumn;
        albumId = albId;
        Bundle args = new Bundle();
        args.putLong("albumId", albId);
        args.putString("albumName", albumn);
        albumFragment.setArguments(args);
        return albumFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_detail, container, false);
        // getArguments() is only set when the fragment was built through newInstance, so this line
        // relies on that path.
        albumId = getArguments().getLong("albumId");
        albumName = getArguments().getString("albumName");
        context = getContext();
        activity = getActivity();
        // initViews uses rootView, context and activity, so it must come after the lines above
        // have set them.
        initViews();
        //set the background app bar colour / theme colour
        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // Builds an ARGB string from "#", the stored alpha hex (default "33") and the theme entry
        // at index themeColor (default 0); a six-digit entry gives an eight-digit colour with
        // alpha 0x33, about 20% opacity.
        String backgroundColor = "#" + preferences.getString(AppPreferences.themeAlphaKey, "33") +AppPreferences.themeColors[themeColor];

        // Color.parseColor throws IllegalArgumentException on a malformed string; catching it
        // leaves the layout's own background in place.
        try {//background color app bar
            appBarLayout.setBackgroundColor(Color.parseColor(backgroundColor));

        } catch (Exception e) {
            e.printStackTrace();
        }

        songs = new ArrayList<>();
        songBuffer = new ArrayList<>();

        // The placeholder shows while the image loads, and the same drawable stays if no art can
        // be loaded for this album id.
        Picasso.with(context).load(AppPreferences.getAlbumArtUri(context, albumId))
                .placeholder(R.drawable.placeholder_music1)
                .error(R.drawable.placeholder_music1)
                .into(headerCircleImage);
        // Runs synchronously, so songs is complete before the adapter is built on the next line.
        loadSongs(albumName, context);

        recyclerView.setAdapter(new SongListAdapter(songs, context, activity));


        try {//contentScrim
            collapsingToolbar.setContentScrimColor(Color.parseColor(backgroundColor));
            AppPreferences.applyThemeColor(activity, MainActivity.themeColor);

        } catch (Exception e) {
            e.printStackTrace();
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener());
        fadeOutAnimation.setAnimationListener(new FadeOutListener());
        toolbar.setNavigationOnClickListener(new NavigationClickListener());
        return rootView;
    }


    /**
     * Queries external audio whose ALBUM column equals the given name, sorted by title, and
     * appends each row as a SongItem to songs. Rows whose MIME type is "audio/amr" are skipped.
     * Rows are matched by album name rather than by albumId, so two albums sharing a name both
     * appear, each with artwork from its own ALBUM_ID. Title styling is applied only when the
     * query returns at least one row.
     */
    public void loadSongs(String albumName, Context context) {

        String[] STAR = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.COMPOSER,};

        String[] args = new String[]{albumName};
        // The "=?" placeholder binds the name from args as a parameter, so quotes or other
        // characters in album names need no escaping.
        String selection = MediaStore.Audio.Media.ALBUM + "=?";

        Cursor cursor;
        cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STAR, selection, args,
                MediaStore.Audio.Media.TITLE);

        // ContentResolver.query may return null; in that case songs stays empty and no title is
        // set.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        SongItem song = new SongItem();

                        String songId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                        String song_name = cursor.getString
                                (cursor.getColumnIndex(MediaStore.MediaColumns.TITLE));
                        long song_duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                        long songAlbumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                        String album_size = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));

                        song.setSongId(songId);
                        song.setTitle(song_name);
                        // The album field takes the name that was passed in, not the row's ALBUM
                        // column; with the equality selection the two match.
                        song.setAlbum(albumName);
                        song.setArtist(artist);
                        song.setDuration(song_duration);
                        song.setPath(path);
                        song.setArtwork(AppPreferences.getAlbumArtUri(context, songAlbumId));
                        // The item's id receives the album id, while the song's own _ID goes to
                        // setSongId above.
                        song.setId(songAlbumId);
                        song.setSize(album_size);


                        String _type = cursor.getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                        if (!"audio/amr".equals(_type)) {
                            songs.add(song);
                        }
                    } while (cursor.moveToNext());

                    applyTitleStyle(albumName);

                }
            } catch (Throwable e) {
                // An error while reading rows ends the loop, and songs keeps the rows already
                // added.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }


    }

    /**
     * Each setter replaces the previous value, so the Plus1 appearances, set last, are the ones in
     * effect.
     */
    private void applyTitleStyle(String albumName) {

        collapsingToolbar.setTitle(albumName);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }



    /**
     * Finds the views in rootView and makes the toolbar the activity's action bar with up
     * navigation; the casts require the host to be an AppCompatActivity. It also loads the
     * platform fade-out animation that the scroll listener plays.
     */
    public void initViews() {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        headerCircleImage = (CircleImageView) rootView.findViewById(R.id.header);
        headerImage = (ImageView) rootView.findViewById(R.id.img_header);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        // Clears the toolbar's own title; applyTitleStyle later sets the title on the collapsing
        // layout.
        toolbar.setTitle("");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.albumDetailRecyclerview);
        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(itemDecoration);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbar);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        albumFrame = (FrameLayout) rootView.findViewById(R.id.framlayout_album);

    }

    /**
     * Fades out the album header frame once the app bar is fully collapsed, and brings the frame
     * back as soon as the bar opens again.
     */
    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
        int totalScrollRange = -1;
        boolean animationStarted = false;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset == 0 means you are at the top
            if (totalScrollRange == -1) {
                // Read on the first callback, after layout, and cached for every later call.
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }
            // verticalOffset equals the negative of the amount of pixels you are scrolled,
            // so this sum is 0 when the app bar is fully collapsed.
            if (totalScrollRange + verticalOffset == 0) {
                albumFrame.startAnimation(fadeOutAnimation);
                // The flag limits the restore branch to the time after a fade, so ordinary
                // scrolling doesn't clear the animation on every callback.
                animationStarted = true;
            } else if (animationStarted) {
                albumFrame.clearAnimation();
                albumFrame.setVisibility(View.VISIBLE);
                animationStarted = false;
            }
        }
    }

    class FadeOutListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A view animation only changes how the frame is drawn, so without GONE the frame
            // would show again once the fade ends.
            albumFrame.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * The back arrow pops the fragment back stack instead of finishing the activity.
     */
    class NavigationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
        }
    }


}
