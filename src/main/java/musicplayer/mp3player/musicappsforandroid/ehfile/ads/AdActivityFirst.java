/*
 * Shows a full-screen launch page that promotes other apps and offers buttons to continue into
 * MainActivity, rate the app, share it or open the policy page. onCreate binds the views, wires
 * the buttons and an optional interstitial, and starts a timer that slides the top-apps strip back
 * and forth. It then runs LoadAdsTask, which posts the package name to the ad service on a
 * background thread and fills the lists and the AdAppInfo static setters from the reply. When the
 * task ends, showAds reads the lists back from AdAppInfo and attaches both adapters and their tap
 * handlers. A back press picks one of two ad screens from a flag set during parsing, and onDestroy
 * stops the scroll timer.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdAppInfo;
import unnamed.AdClosedListener;
import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdRequest;
import unnamed.AdViewHolder;

public class AdActivityFirst extends AppCompatActivity {
    private TextView tapToYesButton;
    private ImageView rateUsButton;
    private ImageView privacyPolicyButton;
    /**
     * Filled from the reply's "data" array on the background thread, then replaced in showAds by
     * AdAppInfo.getAppList(); it feeds the two-column grid.
     */
    ArrayList<AdAppInfo> appList = new ArrayList<>();
    /**
     * Filled from "topdata", or from the second endpoint when "topdata" is empty; it feeds the
     * auto-scrolling horizontal strip.
     */
    ArrayList<AdAppInfo> topApps = new ArrayList<>();
    ArrayList<AdAppInfo> splashApps = new ArrayList<>();
    ArrayList<AdAppInfo> bannerApps = new ArrayList<>();
    RecyclerView interstitialRecycler;
    private TextView topAppsLabel;
    private RecyclerView topAppsRecycler;
    NativeAdDetails nativeAdDetails;
    StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);

    private AdManager adManager;

    private ImageView shareButton;
    /**
     * Static, so it keeps its value after this activity is gone: true only when the last parsed
     * reply had a non-empty "bannerdata" array.
     */
    public static Boolean adsLoaded = false;
    LinearLayout bannerLayout;
    ImageView nativeAdImage;
    TextView nativeAdTitle;


    private Context appContext;
    /**
     * Direction of the auto-scroll: false moves the strip right, true moves it back left until the
     * offset reaches 0.
     */
    private boolean reverseScroll;
    /**
     * Created in onCreate and cancelled in onDestroy, so its tick is never posted after the
     * activity is destroyed.
     */
    private Timer scrollTimer;
    /**
     * Shared by both fetch methods; fetchTopApps overwrites the value fetchAdsFromServer read,
     * because it runs inside that method.
     */
    int successCode = 0;

    /**
     * Builds a request through AdRequest.Builder with a test device id and hands it to adManager;
     * it is called once at setup and again after each interstitial is closed, so a new ad is
     * requested each time.
     */
    private void loadAdWithTestDevice() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        adManager.loadAd(adRequest);
    }

    /**
     * Must run after setContentView, or findViewById finds nothing and the listeners set in
     * onCreate would hit null views.
     */
    public void bindViews() {
        tapToYesButton = (TextView) findViewById(R.id.tap_to_yes);
        topAppsLabel = (TextView) findViewById(R.id.tv_topapps);
        rateUsButton = (ImageView) findViewById(R.id.btn_rateus);
        privacyPolicyButton = (ImageView) findViewById(R.id.btn_privacypolicy);
        shareButton = (ImageView) findViewById(R.id.btn_share);

    }

    /**
     * Setup order matters: layout, then views, then listeners, then recyclers with their layout
     * managers, and only then the ad load, because showAds needs both recyclers and topAppsLabel
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_activity_launch_one);
        appContext = this;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        // Opens MainActivity without finishing this activity, so it stays on the back stack
        // beneath it.
        tapToYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AdActivityFirst.this, MainActivity.class);
                startActivity(i);
            }
        });
        // Tries the store app through the market scheme first; if no app can handle it,
        // ActivityNotFoundException sends the user to the Play Store web page for the same
        // package.
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    String appPackageName = getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(AdConfig.policyUrl));
                startActivity(browserIntent);
            }
        });

        // Sends plain text through the system chooser, with the app name as subject and a store
        // address built from the package name as the body.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                i.putExtra(android.content.Intent.EXTRA_TEXT, "Create Your Own Amazing Lyrical Video.Would you like to try?...." + "\n\nDownload From :\nplay.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(i, "Share via"));
            }
        });

        // The interstitial is set up only when AdConfig.interstitialEnabled is true; any exception
        // during setup is caught, so the screen still works without it.
        adManager = new AdManager(this);
        if (AdConfig.interstitialEnabled) {
            try {
                adManager.setAdUnitId(AdConfig.interstitialAdUnitId);
                // Closing the interstitial opens MainActivity and loads the next ad, so the one
                // AdManager is reused for every showing.
                adManager.setAdListener(new AdClosedListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(AdActivityFirst.this, MainActivity.class);
                        startActivity(i);
                        loadAdWithTestDevice();
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });
                loadAdWithTestDevice();
            } catch (Exception e) {

            }
        }

        topAppsRecycler = (RecyclerView)

                findViewById(R.id.topappsrc);

        // Horizontal, not reversed: offset 0 is the left end, which the timer below relies on to
        // turn around.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(AdActivityFirst.this, LinearLayoutManager.HORIZONTAL, false);
        topAppsRecycler.setLayoutManager(horizontalLayoutManagaer);
        // scroll the top apps strip back and forth
        scrollTimer = new Timer("horizontalScrollViewTimer");
        // Starts after 1000 ms and fires every 50 ms; each tick moves the strip 3 px, about 60 px
        // per second. The timer thread only posts to the UI thread, since RecyclerView may be
        // touched only there.
        scrollTimer

                .

                        scheduleAtFixedRate(new TimerTask()

                        {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Turns around at the ends: moving right until
                                        // canScrollHorizontally fails, then left until the offset
                                        // is 0. For a strip 300 px wider than the screen, one pass
                                        // takes about 100 ticks, roughly 5 seconds.
                                        if (reverseScroll) {
                                            if (topAppsRecycler.computeHorizontalScrollOffset() == 0) {
                                                topAppsRecycler.smoothScrollBy(3, 0);
                                                reverseScroll = false;
                                            } else {
                                                topAppsRecycler.smoothScrollBy(-3, 0);
                                            }
                                        } else {
                                            // FOCUS_RIGHT is a positive value, so this asks
                                            // whether content remains to the right.
                                            if (topAppsRecycler.canScrollHorizontally(View.FOCUS_RIGHT)) {
                                                topAppsRecycler.smoothScrollBy(3, 0);
                                            } else {
                                                topAppsRecycler.smoothScrollBy(-3, 0);
                                                reverseScroll = true;
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000, 50);

        interstitialRecycler = (RecyclerView)

                findViewById(R.id.fragment_app_inter_recycle_view);

        interstitialRecycler.setHasFixedSize(true);
        // The grid shows a fixed two-column layout and is frozen, so it does not scroll.
        interstitialRecycler.setLayoutFrozen(true);
        GridLayoutManager mLayoutManager = new
                GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(

                GridLayoutManager.VERTICAL

        );

        interstitialRecycler.setLayoutManager(mLayoutManager);


        // appList is a new empty field on each creation, so here the else branch runs and the ads
        // are fetched in the background before showAds.
        if (appList.size() > 0)

        {
            showAds();
        } else

        {
            new LoadAdsTask().execute();
        }

    }

    /**
     * Runs on the LoadAdsTask worker thread, because it does blocking network I/O. It posts the
     * package name and parses a JSON reply into the four lists. A network or JSON failure is
     * caught, and whatever was added before it stays in the lists.
     */
    private void fetchAdsFromServer() {
        String url = AdConfig.serviceBaseUrl + "newgetalladswithadid.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        HttpResponse response;
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();

            String responseBody = EntityUtils.toString(entity);
            Log.e("Response AdPopup: ", "" + responseBody);
            if (responseBody != null) {
                // All four arrays are read before any loop, so if any key is missing,
                // JSONException ends the parse before a single entry is added.
                JSONObject jsonResponse = new JSONObject(responseBody);
                successCode = jsonResponse.getInt("success");
                // Only a "success" value of 1 is processed; any other value leaves the lists and
                // flags unchanged.
                if (successCode == 1) {
                    JSONArray message = jsonResponse.getJSONArray("data");
                    JSONArray topappsarray = jsonResponse.getJSONArray("topdata");
                    JSONArray splasharray = jsonResponse.getJSONArray("splashdata");
                    JSONArray bannerarray = jsonResponse.getJSONArray("bannerdata");
                    // An empty "topdata" falls back to a second endpoint that fills the same
                    // topApps list.
                    if (jsonResponse.getJSONArray("topdata").length() > 0) {
                        for (int i = 0; i < topappsarray.length(); i++) {
                            JSONObject c = topappsarray.getJSONObject(i);
                            // Removes each tab-then-space pair from the name: for example,
                            // "Music\t Pro" becomes "MusicPro". Banner and splash names are stored
                            // as sent.
                            String appName = c.getString("app_name").replace("\t ", "");
                            String packageName = c.getString("package_name");
                            String appIcon = c.getString("app_icon");
                            AdAppInfo appInfo = new AdAppInfo();
                            appInfo.setAppName(appName);
                            appInfo.setPackageName(packageName);
                            appInfo.setImageUrl(appIcon);
                            topApps.add(appInfo);
                            // Hands the same list reference to AdAppInfo on every pass; after the
                            // loop it holds every entry.
                            AdAppInfo.setTopApps(topApps);
                        }
                    } else {
                        fetchTopApps();
                    }
                    for (int i = 0; i < message.length(); i++) {
                        JSONObject c = message.getJSONObject(i);
                        String appName = c.getString("app_name").replace("\t ", "");
                        String packageName = c.getString("package_name");
                        String appIcon = c.getString("app_icon");
                        AdAppInfo appInfo = new AdAppInfo();
                        appInfo.setAppName(appName);
                        appInfo.setPackageName(packageName);
                        appInfo.setImageUrl(appIcon);
                        appList.add(appInfo);
                        AdAppInfo.setAppList(appList);
                    }
                    // The banner and splash entries take their image from "banner_image" and
                    // "splash_image" instead of "app_icon", so their image URL is the large ad
                    // picture.
                    if (jsonResponse.getJSONArray("bannerdata").length() > 0) {
                        adsLoaded = true;

                        for (int i = 0; i < bannerarray.length(); i++) {
                            JSONObject c = bannerarray.getJSONObject(i);
                            String appName = c.getString("app_name");
                            String packageName = c.getString("package_name");
                            String appIcon = c.getString("banner_image");
                            AdAppInfo appInfo = new AdAppInfo();
                            appInfo.setAppName(appName);
                            appInfo.setPackageName(packageName);
                            appInfo.setImageUrl(appIcon);
                            bannerApps.add(appInfo);
                            AdAppInfo.setBannerApps(bannerApps);
                        }
                    } else {
                        adsLoaded = false;
                    }
                    // Sets the AdConfig flag that onBackPressed reads to choose between the two
                    // exit screens.
                    if (jsonResponse.getJSONArray("splashdata").length() > 0) {
                        AdConfig.splashAdsAvailable = true;
                        for (int i = 0; i < splasharray.length(); i++) {
                            JSONObject c = splasharray.getJSONObject(i);
                            String appName = c.getString("app_name");
                            String packageName = c.getString("package_name");
                            String appIcon = c.getString("splash_image");
                            AdAppInfo appInfo = new AdAppInfo();
                            appInfo.setAppName(appName);
                            appInfo.setPackageName(packageName);
                            appInfo.setImageUrl(appIcon);
                            splashApps.add(appInfo);
                            AdAppInfo.setSplashApps(splashApps);
                        }
                    } else {
                        AdConfig.splashAdsAvailable = false;
                    }

                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Fallback for an empty "topdata": the same POST and parse as the main fetch, but against a
     * service that returns only a "data" array, appended to topApps.
     */
    private void fetchTopApps() {
        String url = AdConfig.serviceBaseUrl + "gettopappservice.php";
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        HttpResponse response;
        try {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            response = httpclient.execute(httppost);

            HttpEntity entity = response.getEntity();

            String responseBody = EntityUtils.toString(entity);
            Log.e("Response AdPopup: ", "" + responseBody);
            if (responseBody != null) {
                JSONObject jsonResponse = new JSONObject(responseBody);
                successCode = jsonResponse.getInt("success");
                if (successCode == 1) {
                    JSONArray message = jsonResponse.getJSONArray("data");
                    for (int i = 0; i < message.length(); i++) {
                        JSONObject c = message.getJSONObject(i);
                        String appName = c.getString("app_name").replace("\t ", "");
                        String packageName = c.getString("package_name");
                        String appIcon = c.getString("app_icon");
                        AdAppInfo appInfo = new AdAppInfo();
                        appInfo.setAppName(appName);
                        appInfo.setPackageName(packageName);
                        appInfo.setImageUrl(appIcon);
                        topApps.add(appInfo);
                        AdAppInfo.setTopApps(topApps);
                    }
                }
            }
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Runs on the UI thread from onPostExecute, after the fetch, so the lists are complete before
     * the adapters are built.
     */
    private void showAds() {
        // Replaces the fields with what AdAppInfo holds, so the click handlers below read these
        // lists.
        appList = AdAppInfo.getAppList();
        topApps = AdAppInfo.getTopApps();
        // With no top apps, the label keeps its layout visibility and the strip gets no adapter.
        if (topApps.size() > 0) {
            topAppsLabel.setVisibility(View.VISIBLE);
            TopAppsAdapter topAppsAdapter = new TopAppsAdapter(AdActivityFirst.this, topApps);
            topAppsRecycler.setAdapter(topAppsAdapter);
            // Each tap opens the tapped app's store page and then records the click on that
            // AdAppInfo entry.
            topAppsRecycler.addOnItemTouchListener(new RecyclerTouchListener(AdActivityFirst.this, topAppsRecycler, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    openMarketPage(topApps.get(position).getAppName(), topApps.get(position).getPackageName());
                    topApps.get(position).recordClick();
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }

        // An empty list calls noAdsToShow, which does nothing, so the grid stays empty.
        if (appList.size() > 0) {
            final AdViewAdapter mAdapter = new AdViewAdapter(AdActivityFirst.this, appList);
            interstitialRecycler.setAdapter(mAdapter);
            interstitialRecycler.addOnItemTouchListener(new RecyclerTouchListener(AdActivityFirst.this, interstitialRecycler, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    openMarketPage(appList.get(position).getAppName(), appList.get(position).getPackageName());
                    appList.get(position).recordClick();
                }

                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        } else {
            noAdsToShow();
        }
    }

    private void noAdsToShow() {
    }

    /**
     * Same fallback as the rate button: the store app first, the Play Store web page when no app
     * can handle the market scheme. appName is not used.
     */
    private void openMarketPage(String appName, String packName) {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + packName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packName)));
        }
    }


    /**
     * Runs the fetch off the UI thread and then shows the ads on the UI thread, so the network
     * call never blocks the screen.
     */
    class LoadAdsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            fetchAdsFromServer();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            showAds();
        }
    }

    /**
     * Grid adapter: each cell shows the app's image, loaded by Picasso from its URL, and its name.
     */
    public class AdViewAdapter extends RecyclerView.Adapter {

        ArrayList<AdAppInfo> apps = new ArrayList<>();
        Context context;
        /**
         * Resolves nine colors once, when the adapter is built; it uses the outer activity's
         * resources, so an instance needs a live AdActivityFirst.
         */
        private int[] backgroundColors = {getResources().getColor(R.color.back1),
                getResources().getColor(R.color.back2),
                getResources().getColor(R.color.back3),
                getResources().getColor(R.color.back4),
                getResources().getColor(R.color.back5),
                getResources().getColor(R.color.back6),
                getResources().getColor(R.color.back7),
                getResources().getColor(R.color.back8),
                getResources().getColor(R.color.back9)};

        public AdViewAdapter(Context context, ArrayList<AdAppInfo> dataSet) {
            apps = dataSet;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createAdViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindAdItem((AdViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // create a new view
            layout = R.layout.ads_adview_listitem;
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            return new AdViewHolder(v);
        }

        /**
         * Picasso loads the image into the cell asynchronously, so a recycled cell may show its
         * old image until the new one arrives.
         */
        public void bindAdItem(final AdViewHolder adViewHolder, final int position) {
            int pos = position % backgroundColors.length;
            final AdAppInfo app = apps.get(position);
            Picasso.with(context).load(app.getImageUrl()).into(adViewHolder.imageView);
            adViewHolder.titleView.setText(app.getAppName());

        }

    }

    /**
     * Adapter for the horizontal strip; it works like AdViewAdapter but uses the topapps layout
     * and tints each item's background.
     */
    public class TopAppsAdapter extends RecyclerView.Adapter {

        ArrayList<AdAppInfo> apps = new ArrayList<>();
        Context context;
        private int[] backgroundColors = {getResources().getColor(R.color.back1),
                getResources().getColor(R.color.back2),
                getResources().getColor(R.color.back3),
                getResources().getColor(R.color.back4),
                getResources().getColor(R.color.back5),
                getResources().getColor(R.color.back6),
                getResources().getColor(R.color.back7),
                getResources().getColor(R.color.back8),
                getResources().getColor(R.color.back9)};

        public TopAppsAdapter(Context context, ArrayList<AdAppInfo> dataSet) {
            apps = dataSet;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopAppViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTopApp((AdViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public AdViewHolder createTopAppViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // create a new view
            layout = R.layout.topapps;
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(layout, parent, false);
            return new AdViewHolder(v);
        }

        public void bindTopApp(final AdViewHolder adViewHolder, final int position) {
            // Cycles through the nine colors by position: position 11 gives 11 % 9 = 2, the back3
            // color, so neighbouring items differ.
            int pos = position % backgroundColors.length;
            final AdAppInfo app = apps.get(position);
            Picasso.with(context).load(app.getImageUrl()).into(adViewHolder.imageView);
            adViewHolder.titleView.setText(app.getAppName());
            adViewHolder.backgroundView.setColorFilter(backgroundColors[pos]);
        }

    }

    /**
     * Turns raw touches on a RecyclerView into item clicks and long presses, reported with the
     * item's adapter position.
     */
    class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener listener;

        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener listener) {
            this.listener = listener;
            // onSingleTapUp returns true, so the detector reports true only on the up event of a
            // tap; a drag or scroll does not count as a click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses are sent from the detector's callback, since
                    // onInterceptTouchEvent only looks for taps.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }

            });
        }

        /**
         * Passes each event to the detector and fires onClick for the item under the finger when
         * the detector returns true.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Never intercepts, so the RecyclerView still scrolls and its children still get their
            // touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

    }

    /**
     * Callback for item taps; the position comes from getChildAdapterPosition on the touched
     * child.
     */
    public interface ClickListener {

        public void onClick(View view, int position);

        public void onLongClick(View view, int position);

    }
    /**
     * Does not call super, so Back opens an exit ad screen instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        // Set by the last successful parse: a non-empty splash list goes to Local_Interstitial,
        // otherwise to AdActivityClose.
        if (AdConfig.splashAdsAvailable) {

            Intent i = new Intent(this, Local_Interstitial.class);
            // CLEAR_TOP: if the target is already in the task, the activities above it are closed
            // and it comes to the front.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        } else {
            Intent i = new Intent(this, AdActivityClose.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread; otherwise it would keep posting scroll steps to a destroyed
        // activity's views every 50 ms.
        scrollTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
