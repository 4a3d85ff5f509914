/*
 * Shows one artist's songs under a collapsing toolbar header. newInstance stores the artist id and
 * name both in static fields and in the arguments bundle. onCreateView reads them back from the
 * arguments and finds the views in initViews. It then tints the app bar and its scrim from the
 * saved theme colour, loads the header image with Picasso from the art URI built for the artist
 * id, and synchronously queries MediaStore for tracks whose ARTIST equals the name. Inner
 * listeners fade the content frame out when the app bar finishes collapsing and show it again when
 * it expands. A tap on the toolbar navigation pops the back stack.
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
import android.util.Log;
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

public class ArtistDetailFragment extends Fragment {
    /**
     * Inflated in onCreateView; initViews looks every view up from it, so it must be set first.
     */
    View rootView;
    CircleImageView artistImage;
    ImageView headerImage;
    Toolbar toolbar;
    RecyclerView songRecycler;
    ArrayList<SongItem> songs;
   AppBarLayout appBar;
    Context context;
    Activity activity;
   CollapsingToolbarLayout collapsingToolbar;
    AppPreferences library;
    private Animation fadeOutAnimation;
    FrameLayout contentFrame;
    int themeColor;

    private
    SharedPreferences preferences;
    /**
     * Static, so whichever newInstance ran last overwrites them; onCreateView reloads them from
     * this fragment's own arguments.
     */
    public static long artistId;
    public static String artistName;

    public ArtistDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The bundle keeps the id and name with this particular fragment instance, while the static
     * fields are shared by all instances.
     */
    public static ArtistDetailFragment newInstance(Long artist_id, String artist_name) {
        Log.e("Artist..createview", "newInstance");
        ArtistDetailFragment fragment = new ArtistDetailFragment();
        artistName = artist_name;
        artistId = artist_id;
        Bundle args = new Bundle();
        args.putLong("artistId", artist_id);
        args.putString("artistName", artist_name);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("Artist..createview", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.e("Artist..createview", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.artist_detail, container, false);
        Log.e("Artist..createview", "onCreateView");
        // Reading from the arguments ties this view to the artist it was created for. getArguments
        // is null for an instance not built by newInstance.
        artistId = getArguments().getLong("artistId");
        artistName = getArguments().getString("artistName");
        context = getContext();
        activity = getActivity();
        library = new AppPreferences();
        // Must run before the colour steps below, because appBar, collapsingToolbar and
        // artistImage are assigned there.
        initViews();
        preferences = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Index into AppPreferences.themeColors; 0 when nothing is saved.
        themeColor = preferences.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // Concatenates "#", the saved alpha text (default "33") and the theme table entry. A
        // malformed result makes Color.parseColor throw, which the surrounding try blocks catch
        // and log.
        String color = "#" + preferences.getString(AppPreferences.themeAlphaKey, "33") + AppPreferences.themeColors[themeColor];

        try {
            appBar.setBackgroundColor(Color.parseColor(color));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must exist before loadSongs, which appends to it.
        songs = new ArrayList<>();
        Picasso.with(context).load(AppPreferences.getAlbumArtUri(context, artistId)).placeholder(R.drawable.placeholder_music1).error(R.drawable.placeholder_music1).into(artistImage);

        // The MediaStore query runs here on the main thread.
        loadSongs(artistName, context);
        try {
            collapsingToolbar.setContentScrimColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the colour index held in MainActivity.themeColor rather than the themeColor field
        // read above.
        AppPreferences.applyThemeColor(getActivity(), MainActivity.themeColor);
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener());
        fadeOutAnimation.setAnimationListener(new FadeAnimationListener());


        toolbar.setNavigationOnClickListener(new BackClickListener());

        return rootView;
    }

    /**
     * Matches tracks by the exact artist name, not by artistId, sorted by title. Each row is
     * copied into a SongItem, with artwork taken from its album id. The title and adapter are set
     * only when the cursor has at least one row, so an artist with no matching tracks leaves both
     * unset.
     */
    public void loadSongs(String artist, Context context) {

        String[] requiredColumns = {MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns._ID,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST_ID,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.ALBUM_ID,
                MediaStore.Audio.AudioColumns.ALBUM,
                MediaStore.Audio.AudioColumns.DURATION,
                MediaStore.Audio.AudioColumns.MIME_TYPE,
                MediaStore.Audio.AudioColumns.SIZE};

        String selectionStatement = MediaStore.Audio.AudioColumns.ARTIST + "=?";
        Cursor songCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                requiredColumns,
                selectionStatement,
                new String[]{artist},
                MediaStore.Audio.AudioColumns.TITLE);

        try {

            if (songCursor != null && songCursor.moveToFirst()) {
                do {
                    SongItem song = new SongItem();
                    String song_id = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
                    String song_name = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                    String album_name = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                    long duration = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                    String data = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                    long album_id = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
                    // Reads the SIZE column as a string, which is passed to setSize.
                    String songImagePath = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));

                    song.setSongId(song_id);
                    song.setTitle(song_name);
                    song.setAlbum(album_name);
                    song.setArtist(artist);
                    song.setDuration(duration);
                    song.setPath(data);
                    song.setArtwork(AppPreferences.getAlbumArtUri(context, album_id));
                    // setId receives the album id, not the song id.
                    song.setId(album_id);
                    song.setSize(songImagePath);
                    // The branch is empty, so audio/amr rows are dropped and every other row is
                    // appended.
                    if ("audio/amr".equals(songCursor.getString(songCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.MIME_TYPE)))) {

                    } else {
                        songs.add(song);
                    }

                } while (songCursor.moveToNext());
                // Applied after the whole cursor has been walked, even if every row was amr and
                // the list is empty.
                applyTitle(artist);
                songRecycler.setAdapter(new SongListAdapter(songs, context, activity));
            }

        } catch (Throwable e) {
            if (songCursor != null)
                songCursor.close();
        }
        if (songCursor != null)
            songCursor.close();
    }

    /**
     * Sets the artist name as the title. The Plus1 styles are applied after the base styles, so
     * they are the ones in effect.
     */
    private void applyTitle(String title) {
        collapsingToolbar.setTitle(title);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);

        collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedAppBarPlus1);
        collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarPlus1);

    }

    /**
     * Finds the views and makes the toolbar the activity's action bar with an up arrow. The
     * activity must be an AppCompatActivity or the casts fail, and context and activity must
     * already be set by onCreateView.
     */
    private void initViews() {
        toolbar = rootView.findViewById(R.id.toolbar);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        artistImage = rootView.findViewById(R.id.header);
        headerImage = rootView.findViewById(R.id.header_img);
        contentFrame = rootView.findViewById(R.id.framlayout_artist);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowHomeEnabled(true);
        appBar = rootView.findViewById(R.id.appbar);
        songRecycler = rootView.findViewById(R.id.artistDetailRecyclerview);
        songRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager((AppCompatActivity) activity);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        songRecycler.setLayoutManager(mLayoutManager);
        songRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    public void onResume() {
        Log.e("Artistdetail", "onresume");

        super.onResume();
    }

   /**
    * Back navigation pops the host activity's fragment back stack rather than finishing the
    * activity.
    */
   class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            ((AppCompatActivity)activity).getSupportFragmentManager().popBackStack();
        }
    }

   /**
    * When the fade-out ends, the frame is set to GONE so it stays hidden until the offset listener
    * makes it visible again.
    */
   class FadeAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            contentFrame.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Tracks whether the app bar is fully collapsed. verticalOffset runs from 0 when expanded down
     * to minus the total scroll range when collapsed.
     */
    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        boolean collapsed = false;
        /**
         * -1 means the range is not yet measured; it is read on the first callback and then
         * cached.
         */
        int scrollRange = -1;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }

            // The bar counts as fully collapsed only when the offset equals minus the range. With
            // a range of 300, an offset of -300 sums to 0 and starts the fade, while -299 does
            // not.
            if (scrollRange + verticalOffset == 0) {
                //finished collapsing
                contentFrame.startAnimation(fadeOutAnimation);

                collapsed = true;

            } else if (collapsed) {
                //the header view is in the expanded state
                contentFrame.clearAnimation();
                contentFrame.setVisibility(View.VISIBLE);
                collapsed = false;
            }
        }
    }


}
