/*
 * Builds the app's main screen: a themed app bar whose toolbar drives MainActivity's navigation
 * drawer, plus a row of five tabs. Each tab tap swaps a new child fragment (songs, artists,
 * albums, genres, ringtones) into the R.id.viewpager container. The same tap changes the
 * background image and shows only that tab's active icon. onCreate caches the activity and
 * context. onCreateView then builds the theme colour string before initToolbar uses it, and
 * onResume reapplies that colour. The AppBarLayout is kept in a static field, so it is shared
 * beyond this instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

public class MainFragment extends Fragment {

    private Drawable placeholderDrawable = null;
    private RelativeLayout backgroundLayout;
    private LinearLayout songLayout, artistLayout, albumLayout, genreLayout,
            ringtoneLayout;
    /**
     * Each tab has a plain and an active icon. After any tab change, exactly one active icon and
     * the other four plain icons are visible.
     */
    private ImageView songIcon, songIconActive, artistIcon, artistIconActive,
            albumIcon, albumIconActive, genreIcon, genreIconActive,
            ringtoneIcon, ringtoneIconActive;
    View rootView;

    Activity activity;
    Context context;

    private SharedPreferences prefs;
    String colorAlpha;
    String colorString;
    int themeColor;
    /**
     * Static, so it holds whichever AppBarLayout the most recently created MainFragment view
     * assigned in initToolbar, and other classes can reach it without a fragment reference.
     */
    public static AppBarLayout appBar;
    Toolbar toolbar;
    Fragment currentFragment = null;
    int selectedTab = 0;

    Handler handler = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so both fields are ready for initToolbar and
        // AppPreferences.init.
        activity = getActivity();
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_main, container, false);

        prefs = getActivity().getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        themeColor = prefs.getInt("myphoto.music.player.copper.theme_color_body",
                0);
        colorAlpha = prefs.getString(AppPreferences.themeAlphaKey, "33");
        // Built once per view creation; onResume reuses this string rather than reading the
        // preferences again, so a theme change shows only after the view is rebuilt.
        colorString = "#" + colorAlpha + AppPreferences.themeColors[themeColor];
        initToolbar();
        AppPreferences.init(context);
        backgroundLayout = (RelativeLayout) rootView.findViewById(R.id.bgmain);
        songLayout = (LinearLayout) rootView.findViewById(R.id.layoutsong);
        artistLayout = (LinearLayout) rootView.findViewById(R.id.layoutartist);
        albumLayout = (LinearLayout) rootView.findViewById(R.id.layoutalbum);
        genreLayout = (LinearLayout) rootView.findViewById(R.id.layoutgenre);
        ringtoneLayout = (LinearLayout) rootView
                .findViewById(R.id.layoutringtone);

        songIcon = (ImageView) rootView.findViewById(R.id.imgsong);
        songIconActive = (ImageView) rootView.findViewById(R.id.imgsong_active);
        artistIcon = (ImageView) rootView.findViewById(R.id.imgartist);
        artistIconActive = (ImageView) rootView
                .findViewById(R.id.imgartist_active);
        albumIcon = (ImageView) rootView.findViewById(R.id.imgalbum);
        albumIconActive = (ImageView) rootView
                .findViewById(R.id.imgalbum_active);
        genreIcon = (ImageView) rootView.findViewById(R.id.imggenre);
        genreIconActive = (ImageView) rootView
                .findViewById(R.id.imggenre_active);
        ringtoneIcon = (ImageView) rootView.findViewById(R.id.imgringtone);
        ringtoneIconActive = (ImageView) rootView
                .findViewById(R.id.imgringtone_active);

        // The starting background matches tab 0, which is selected just below.
        backgroundLayout.setBackground(getResources().getDrawable(
                R.drawable.img_songs));

        // Loads the songs tab on creation; the visibility block below is the same end state that a
        // tap on songLayout produces.
        selectTab(0);

        songIcon.setVisibility(View.GONE);
        songIconActive.setVisibility(View.VISIBLE);
        ringtoneIcon.setVisibility(View.VISIBLE);
        artistIcon.setVisibility(View.VISIBLE);
        albumIcon.setVisibility(View.VISIBLE);
        genreIcon.setVisibility(View.VISIBLE);
        ringtoneIconActive.setVisibility(View.GONE);
        artistIconActive.setVisibility(View.GONE);
        albumIconActive.setVisibility(View.GONE);
        genreIconActive.setVisibility(View.GONE);

        // Each tab listener does the same three steps: set the tab's background, swap the child
        // fragment, then set the icon pairs. A new tab must update all ten icons to keep the
        // one-active rule.
        songLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundLayout.setBackground(getResources()
                        .getDrawable(R.drawable.img_songs));

                selectTab(0);

                songIcon.setVisibility(View.GONE);
                songIconActive.setVisibility(View.VISIBLE);
                ringtoneIcon.setVisibility(View.VISIBLE);
                artistIcon.setVisibility(View.VISIBLE);
                albumIcon.setVisibility(View.VISIBLE);
                genreIcon.setVisibility(View.VISIBLE);
                ringtoneIconActive.setVisibility(View.GONE);
                artistIconActive.setVisibility(View.GONE);
                albumIconActive.setVisibility(View.GONE);
                genreIconActive.setVisibility(View.GONE);

            }
        });
        // Tab 1: artists, with the img_artiests background.
        artistLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundLayout.setBackground(getResources().getDrawable(
                        R.drawable.img_artiests));

                selectTab(1);
                songIcon.setVisibility(View.VISIBLE);
                songIconActive.setVisibility(View.GONE);
                ringtoneIcon.setVisibility(View.VISIBLE);
                artistIcon.setVisibility(View.GONE);
                albumIcon.setVisibility(View.VISIBLE);
                genreIcon.setVisibility(View.VISIBLE);
                ringtoneIconActive.setVisibility(View.GONE);
                artistIconActive.setVisibility(View.VISIBLE);
                albumIconActive.setVisibility(View.GONE);
                genreIconActive.setVisibility(View.GONE);

            }
        });
        // Tab 2: albums, with the img_alnum background.
        albumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundLayout.setBackground(getResources()
                        .getDrawable(R.drawable.img_alnum));
                selectTab(2);
                songIcon.setVisibility(View.VISIBLE);
                songIconActive.setVisibility(View.GONE);
                ringtoneIcon.setVisibility(View.VISIBLE);
                artistIcon.setVisibility(View.VISIBLE);
                albumIcon.setVisibility(View.GONE);
                genreIcon.setVisibility(View.VISIBLE);
                ringtoneIconActive.setVisibility(View.GONE);
                artistIconActive.setVisibility(View.GONE);
                albumIconActive.setVisibility(View.VISIBLE);
                genreIconActive.setVisibility(View.GONE);
            }
        });
        // Tab 3 loads GenresFragment behind the img_playlistn background.
        genreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundLayout.setBackground(getResources().getDrawable(
                        R.drawable.img_playlistn));

                selectTab(3);

                songIcon.setVisibility(View.VISIBLE);
                songIconActive.setVisibility(View.GONE);
                ringtoneIcon.setVisibility(View.VISIBLE);
                artistIcon.setVisibility(View.VISIBLE);
                albumIcon.setVisibility(View.VISIBLE);
                genreIcon.setVisibility(View.GONE);
                ringtoneIconActive.setVisibility(View.GONE);
                artistIconActive.setVisibility(View.GONE);
                albumIconActive.setVisibility(View.GONE);
                genreIconActive.setVisibility(View.VISIBLE);
            }
        });
        // Tab 4 loads RingtonesFragment behind the img_folder background.
        ringtoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                backgroundLayout.setBackground(getResources().getDrawable(
                        R.drawable.img_folder));

                selectTab(4);

                songIcon.setVisibility(View.VISIBLE);
                songIconActive.setVisibility(View.GONE);
                ringtoneIcon.setVisibility(View.GONE);
                artistIcon.setVisibility(View.VISIBLE);
                albumIcon.setVisibility(View.VISIBLE);
                genreIcon.setVisibility(View.VISIBLE);
                // These calls are in a different order from the other listeners, but the end state
                // still shows only the ringtone active icon.
                genreIconActive.setVisibility(View.GONE);
                ringtoneIconActive.setVisibility(View.VISIBLE);
                artistIconActive.setVisibility(View.GONE);
                albumIconActive.setVisibility(View.GONE);
            }
        });

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onresume..main" , "onresumemain");

        // Reapplies the colour each time the fragment comes back to the foreground, writing to the
        // shared static app bar.
        appBar.setBackgroundColor(Color.parseColor(colorString));
    }


    private void initToolbar() {

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);

        // The toggle links the toolbar's navigation button to the static
        // MainActivity.drawerLayout, which must already be set when this view is created, or this
        // line throws.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle((AppCompatActivity) activity,
                MainActivity.drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener keeps a single listener, so this toggle replaces any listener set on
        // the drawer before.
        MainActivity.drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        drawerToggle.syncState();
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);

        appBar.setBackgroundColor(Color.parseColor(colorString));

    }

    /**
     * Maps tab index 0 to 4 to a new child fragment and shows it in R.id.viewpager. Any other
     * index leaves currentFragment as it was before the call, which is null on the first call.
     */
    private void selectTab(int tab) {

        switch (tab) {
            case 0:
                // A new instance is made on every tap, so a tab does not keep its scroll or view
                // state when the user switches away and back.
                currentFragment = SongsTabFragment.newInstance();
                break;
            case 1:
                currentFragment = ArtistsFragment.newInstance();
                break;
            case 2:
                currentFragment = AlbumsFragment.newInstance();
                break;
            case 3:
                currentFragment = GenresFragment.newInstance();
                break;
            case 4:
                currentFragment = RingtonesFragment.newInstance();
        }
        // Uses the activity's fragment manager, not the child manager. replace removes whatever
        // fragment the container holds and adds the new one.
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.viewpager, currentFragment);
        // commit is asynchronous and runs on a later main-thread pass. Nothing is added to the
        // back stack, so Back does not step through previous tabs.
        transaction.commit();

    }
}
