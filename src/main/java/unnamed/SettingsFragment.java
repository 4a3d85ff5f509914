/*
 * Builds the music player's settings screen. It inflates the layout, reads the saved flags and
 * theme values, binds a click handler to each settings row, and places ads around them. When ads
 * are enabled, native ads fall back in turn from the Facebook native unit to AdMob native ads to
 * StartApp native ads. Two interstitial objects let clearing the cache or opening the equalizer
 * show an ad first. The chosen action is recorded in pendingAction and carried out by whichever
 * interstitial listener runs after the ad. Timer, widget and snowfall toggles are stored as the
 * strings "true" or "false" in AppPreferences.preferences, while the theme color index and
 * transparency are written through prefsEditor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.MainActivity;
import musicplayer.mp3player.musicappsforandroid.ehfile.R;
import musicplayer.mp3player.musicappsforandroid.ehfile.Services.WidgetService;

/**
 * Implements the time picker's OnTimeSetListener, so the dialog opened by showTimePicker reports
 * the chosen time back to onTimeSet on this fragment.
 */
@SuppressLint("WrongConstant")
public class SettingsFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {


    Activity activity;
    private View rootView;
    HistoryManager historyManager;
    LinearLayout clearCacheLayout;
    LinearLayout checkCacheLayout;
    LinearLayout notificationLayout;
    LinearLayout clearHistoryLayout;
    LinearLayout equalizerLayout;
    LinearLayout themeLayout;
    LinearLayout privacyLayout;
    LinearLayout transparencyLayout;
    CheckBox notificationCheck;
    AppBarLayout appBar;
    TextView notificationText;
    TextView versionText;
    RelativeLayout timerLayout;
    RelativeLayout widgetLayout;
    RelativeLayout snowLayout;
    TextView timerText;
    TextView widgetText;
    TextView snowText;
    CheckBox timerCheck;
    CheckBox widgetCheck;
    CheckBox snowCheck;
    Context context;
    /**
     * Starts as an editor of prefs in onCreateView. The widget, snow and timer handlers reassign
     * it to an editor of AppPreferences.preferences, and the theme and transparency handlers reuse
     * whatever it currently holds.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Index into AppPreferences.themeColors, saved under the theme_color_body key and reused by
     * the transparency dialog to rebuild themeColorHex.
     */
    int themeColorIndex;
    /**
     * An "#AARRGGBB" string built as "#" + transparencyHex + a themeColors entry, which is what
     * Color.parseColor reads as an alpha-prefixed color.
     */
    String themeColorHex;
    /**
     * Two hex digits of alpha picked by the transparency slider, from "33" at position 0 up to
     * "FF" at position 10.
     */
    String transparencyHex;
    /**
     * Slider position from 0 to 10, restored into the SeekBar when the transparency dialog opens.
     */
    int transparencyProgress;
    /**
     * Request code for the overlay-permission screen; onActivityResult only reacts to results
     * carrying this value.
     */
    int overlayRequestCode = 1;
    /**
     * Flags held as the strings "true" or "false", compared with equals() throughout, mirroring
     * the values stored in AppPreferences.preferences.
     */
    String timerEnabled = "false";
    String widgetEnabled;
    String snowEnabled;
    private SharedPreferences prefs;
    TimePickerDialog timePicker;
    /**
     * Saved timer hour and minute, kept as strings and parsed with Integer.parseInt when the timer
     * is shown as enabled; they default to "00".
     */
    String hourValue;
    String minuteValue;
    TextView generalText;
    TextView advanceText;
    TextView musicPlayerText;
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(getActivity());

    private LinearLayout nativeAdLayout;
    /**
     * First StartApp native ad received. It is kept across loads and used by the free-app image's
     * click handler to report clicks, so clicks do nothing until an ad has arrived.
     */
    private NativeAdDetails nativeAdDetails;
    private ImageView freeAppImage;
    private TextView freeAppText;
    /**
     * AdMob-side interstitial wrapper, created in onCreateView and reloaded through
     * registerTestDevice after each close.
     */
    private AdManager interstitialAd;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Overlay shown during the 2000 ms wait before an interstitial is displayed; every branch that
     * ends the wait hides it again.
     */
    private RelativeLayout loaderLayout;
    /**
     * Both interstitial listeners read this after an ad finishes, so each click handler writes it
     * before any ad can be shown.
     */
    private int pendingAction; //0 stand for clearing cache and 1 for equilizer
    private com.facebook.ads.NativeAd facebookNativeAd;
    private LinearLayout adContainer;
    /**
     * Inflated ad_unit layout that holds the Facebook native ad views; it is added to
     * native_ad_container only when an ad arrives.
     */
    private LinearLayout facebookAdUnit;

    /**
     * Builds a request that names the test-device string and starts loading the interstitial; it
     * runs once at setup and again after every close, so a fresh ad is pending for the next cache
     * or equalizer click.
     */
    private void registerTestDevice() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Called when the user confirms the sleep-timer picker. It schedules the alarm, stores hour
     * and minute, and shows the time. The enabled flag was already written as "true" by
     * TimerClickListener before the picker opened, so only the field and checkbox need updating
     * here.
     */
    @Override
    public void onTimeSet(TimePickerDialog timePickerDialog, int hourOfDay, int minute, int second) {

        timerCheck.setChecked(true);
        timerEnabled = "true";

        // Schedules or replaces the single sleep-timer alarm; scheduleSleepTimer rolls the time to
        // tomorrow if it has already passed today.
        scheduleSleepTimer(context, hourOfDay, minute);
        SharedPreferences.Editor editor;
        editor = AppPreferences.preferences.edit();

        // Stored as plain strings, so onCreateView later reads them with getString and parses them
        // back into numbers.
        editor.putString(AppPreferences.timerHourKey, String.valueOf(hourOfDay));
        editor.putString(AppPreferences.timerMinuteKey, String.valueOf(minute));
        editor.commit();

        String newHour;
        String newMinute = "";
        if (hourOfDay < 10)
            newHour = "0" + hourOfDay;
        else
            newHour = String.valueOf(hourOfDay);

        if (minute < 10)
            newMinute = "0" + minute;
        else
            newMinute = String.valueOf(minute);
        // Shows the 12-hour form; for example, 21 and 5 become "9:05 PM".
        timerText.setText(formatTime(hourOfDay, minute));

    }

    /**
     * Second step of the native-ad chain, reached when the Facebook native ad fails. The StartApp
     * row stays hidden while AdMob is tried, and an AdMob failure moves on to loadStartAppAd.
     */
    private void loadAdmobNativeAds() {
        nativeAdLayout.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), AdConfig.admobNativeId());
        builder.a(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void a(NativeAppInstallAd appInstallAd) {
                // Each loaded ad gets a freshly inflated view. removeAllViews runs first, so the
                // placeholder never shows more than one AdMob ad at a time.
                FrameLayout frameLayout =
                        (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null, true);
                SettingsFragment.this.populateAppInstallAdView(appInstallAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        builder.a(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void a(NativeContentAd contentAd) {
                FrameLayout frameLayout =
                        (FrameLayout) rootView.findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null, true);
                SettingsFragment.this.populateContentAdView(contentAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().a();
        builder.a(new NativeAdOptions.Builder().a(videoOptions).a());
        // The failure callback is the only link to the third ad source; it has no retry of its
        // own.
        builder.a(new AdClosedListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                SettingsFragment.this.loadStartAppAd();
            }
        }).a().a(new AdRequest.Builder().build());
    }

    /**
     * Last step of the native-ad chain. Three ads with bitmaps are requested, but only the first
     * is bound to the free-app image and text.
     */
    private void loadStartAppAd() {
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {

                // The row is made visible as soon as any response arrives, even before checking
                // whether the list holds an ad.
                nativeAdLayout.setVisibility(View.VISIBLE);
                ArrayList<NativeAdDetails> ads = startAppNativeAd.getNativeAds();    // get NativeAds list
                // With an empty list, nativeAdDetails keeps whatever ad an earlier load stored,
                // and that older ad is shown and counted again.
                if (ads.size() > 0) {
                    nativeAdDetails = ads.get(0);
                }
                if (nativeAdDetails != null) {
                    // An impression is reported before binding, and only when an ad object exists.
                    nativeAdDetails.sendImpression(getActivity());
                    if (freeAppImage != null && freeAppText != null) {
                        freeAppImage.setEnabled(true);
                        freeAppText.setEnabled(true);
                        freeAppImage.setImageBitmap(nativeAdDetails.getImageBitmap());
                        freeAppText.setText(nativeAdDetails.getTitle());
                    }
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {
                nativeAdLayout.setVisibility(View.GONE);
                Log.e("MyApplication", "Error while loading Ad");
            }
        };

        // load native ads
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAdsNumber(3)                // Number of requested ads
                .setAutoBitmapDownload(true)    // Retrieve images bitmaps
                .setPrimaryImageSize(3), adListener);
    }

    /**
     * Binds a content-style AdMob ad. Each asset view is registered with the ad view before it is
     * filled, and setNativeAd is called last, once every registered view holds its content.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.d());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.g());
        List<NativeAd.Image> images = nativeContentAd.c();

        // Only the first image of the list is shown; an empty list leaves the image view as
        // inflated.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).a());
        }

        NativeAd.Image logo = nativeContentAd.e();

        // INVISIBLE rather than GONE keeps the logo's space, so the layout does not shift when an
        // ad has no logo.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.a());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Binds an install-style AdMob ad. The text assets, icon, and either media or a static image
     * go into the views registered with the ad view, and optional assets are hidden when the ad
     * lacks them.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController videoController = nativeAppInstallAd.j();
        // The overridden callback only calls super, so the registration adds no behavior beyond
        // the default.
        videoController.a(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void d() {
                super.d();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.d());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.e().a());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Exactly one of the media view and the static image is registered and visible, chosen by
        // videoController.b(); the other is hidden with GONE.
        if (videoController.b()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // This branch reads the first image directly, so it relies on the ad supplying at
            // least one image.
            List<NativeAd.Image> images = nativeAppInstallAd.c();
            mainImageView.setImageDrawable(images.get(0).a());
        }

        // Price, store and star rating each hide with INVISIBLE when the ad returns null for them,
        // and the rating converts its number with floatValue().
        if (nativeAppInstallAd.i() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.i());
        }

        if (nativeAppInstallAd.h() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.h());
        }

        if (nativeAppInstallAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.g().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * First step of the native-ad chain. On success it builds the Facebook native layout inside
     * native_ad_container; on the AdError callback it hands over to AdMob while ads stay enabled.
     */
    private void loadFacebookNativeAd() {
        nativeAdLayout.setVisibility(View.GONE);
        facebookNativeAd = new com.facebook.ads.NativeAd(getActivity(), AdConfig.facebookNativeId());
        facebookNativeAd.a(new com.facebook.ads.NativeAdListener() {
            @Override
            public void d(com.facebook.ads.Ad ad) {

            }

            @Override
            public void a(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Checks adsEnabled again so the fallback does not start if ads were switched off
                // after the request.
                if (AdConfig.adsEnabled) {
                    loadAdmobNativeAds();
                }

            }

            @Override
            public void a(com.facebook.ads.Ad ad) {
                if (facebookNativeAd.i()) {
                    facebookNativeAd.r();
                }

                // Setting the Text.
                adContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
                LayoutInflater li = LayoutInflater.from(getActivity());
                // Inflated with attachToRoot false and then added by hand, so addView is what
                // places the unit in the container.
                facebookAdUnit = (LinearLayout) li.inflate(R.layout.ad_unit, adContainer, false);
                adContainer.addView(facebookAdUnit);
                ImageView nativeAdIcon = (ImageView) facebookAdUnit.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) facebookAdUnit.findViewById(R.id.native_ad_title);
                com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) facebookAdUnit.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) facebookAdUnit.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) facebookAdUnit.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) facebookAdUnit.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(facebookNativeAd.k());
                nativeAdSocialContext.setText(facebookNativeAd.n());
                nativeAdBody.setText(facebookNativeAd.l());
                nativeAdCallToAction.setText(facebookNativeAd.m());

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) rootView.findViewById(R.id.ad_choices_container);
                // The AdChoices view goes into a separate container from the ad unit itself.
                com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), facebookNativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and call-to-action button are passed as clickable views, so taps
                // elsewhere on the unit are not registered with the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                facebookNativeAd.a(
                        facebookAdUnit,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void b(com.facebook.ads.Ad ad) {

            }

            @Override
            public void c(com.facebook.ads.Ad ad) {

            }
        });

        // Initiate a request to load an ad.
        facebookNativeAd.h();
    }

    /**
     * Inflates the screen, then sets up ads and interstitials, reads the saved settings into the
     * widgets, and attaches the row handlers. The handlers read fields assigned earlier in this
     * method, so they must stay after those reads.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.settings, viewGroup, false);
        setHasOptionsMenu(true);
        context = rootView.getContext();
        activity = getActivity();

        nativeAdLayout = (LinearLayout) rootView.findViewById(R.id.ll_native);
        // Hidden until one of the StartApp callbacks decides whether an ad is available.
        nativeAdLayout.setVisibility(View.GONE);
        freeAppImage = (ImageView) rootView.findViewById(R.id.imgFreeApp);
        freeAppText = (TextView) rootView.findViewById(R.id.txtFreeApp);
        // Reports a click only once a StartApp ad has been received; before that the tap does
        // nothing.
        freeAppImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nativeAdDetails != null) {
                    nativeAdDetails.sendClick(getActivity());
                }
            }
        });

        if (AdConfig.adsEnabled) {
            loadFacebookNativeAd();
        }

        // Created even when ads are disabled, because the click handlers call
        // facebookInterstitial.b() without a null check.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, AdConfig.facebookInterstitialId());

        if (AdConfig.adsEnabled) {
            facebookInterstitial.a();

            try {
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                    @Override
                    public void d(com.facebook.ads.Ad ad) {

                    }

                    // After the ad, the deferred action runs: 0 clears the cache, 1 opens the
                    // equalizer. facebookInterstitial.a() then runs again on the same object, as
                    // it did at setup.
                    @Override
                    public void e(com.facebook.ads.Ad ad) {
                        if (pendingAction == 0) {
                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.cacheCleared = true;
                            clearCache(context);
                            Toast.makeText(context, "cache has been cleared", Toast.LENGTH_SHORT).show();
                        } else if (pendingAction == 1) {

                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.prepareFragmentTransition(activity);
                            EqualizerFragment equalizerFragment = new EqualizerFragment();
                            AppPreferences.addFragment(equalizerFragment, "EqualizerFragment", activity);
                        }
                        facebookInterstitial.a();
                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                    }

                    @Override
                    public void a(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void b(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void c(com.facebook.ads.Ad ad) {

                    }
                });
            } catch (Exception e) {

            }

        }

        // Also created regardless of adsEnabled, since the click handlers call isLoaded() on it
        // directly.
        interstitialAd = new AdManager(context);
        if (AdConfig.adsEnabled) {

            try {
                interstitialAd.setAdUnitId(AdConfig.admobInterstitialId());
                interstitialAd.setAdListener(new AdClosedListener() {

                    @Override
                    public void onAdClosed() {
                        // Performs the same deferred action as the Facebook listener, so whichever
                        // interstitial was shown completes the click.
                        if (pendingAction == 0) {
                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.cacheCleared = true;
                            clearCache(context);
                            Toast.makeText(context, "cache has been cleared", Toast.LENGTH_SHORT).show();
                        } else if (pendingAction == 1) {
                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.prepareFragmentTransition(activity);
                            EqualizerFragment equalizerFragment = new EqualizerFragment();
                            AppPreferences.addFragment(equalizerFragment, "EqualizerFragment", activity);
                        }
                        // Starts loading the next interstitial so a later click can show an ad
                        // again.
                        registerTestDevice();
                    }

                    @Override
                    public void onAdLoaded() {

                    }

                });
                // First load; its exceptions, like those from the listener setup, are swallowed,
                // which leaves the screen usable without ads.
                registerTestDevice();
            } catch (Exception e) {

            }

        }

        // Theme values come from this private preferences file, while the toggles use
        // AppPreferences.preferences.
        prefs = getActivity().getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        themeColorIndex = prefs.getInt("myphoto.music.player.copper.theme_color_body", 0);
        // Slider position defaults to 3 and the alpha hex to "33"; they are read independently, so
        // the two defaults are not derived from each other.
        transparencyProgress = prefs.getInt(AppPreferences.transparencyLevelKey, 3);
        transparencyHex = prefs.getString(AppPreferences.themeAlphaKey, "33");
        // With index 0, alpha "33" and a six-digit entry, this gives "#33" followed by that entry,
        // an 8-digit ARGB value.
        themeColorHex = "#" + transparencyHex + AppPreferences.themeColors[themeColorIndex];

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        toolbar.setTitle("Settings");
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) activity).getSupportActionBar().setHomeButtonEnabled(true);

        clearCacheLayout = (LinearLayout) rootView.findViewById(R.id.ll_clear_cache);
        checkCacheLayout = (LinearLayout) rootView.findViewById(R.id.ll_check_cache);
        notificationLayout = (LinearLayout) rootView.findViewById(R.id.ll_notification);
        clearHistoryLayout = (LinearLayout) rootView.findViewById(R.id.ll_clear_history);
        equalizerLayout = (LinearLayout) rootView.findViewById(R.id.ll_equilizer);
        themeLayout = (LinearLayout) rootView.findViewById(R.id.ll_theme);
        privacyLayout = (LinearLayout) rootView.findViewById(R.id.ll_privacy);
        transparencyLayout = (LinearLayout) rootView.findViewById(R.id.ll_theme_transparent);
        notificationCheck = (CheckBox) rootView.findViewById(R.id.checkBox1);
        notificationText = (TextView) rootView.findViewById(R.id.txt_notification);
        versionText = (TextView) rootView.findViewById(R.id.txt_version);
        timerLayout = (RelativeLayout) rootView.findViewById(R.id.rel_set_timer);
        widgetLayout = (RelativeLayout) rootView.findViewById(R.id.rel_widget);
        snowLayout = (RelativeLayout) rootView.findViewById(R.id.rel_snowfall);
        timerText = (TextView) rootView.findViewById(R.id.txt_timer);
        widgetText = (TextView) rootView.findViewById(R.id.txt_widget);
        snowText = (TextView) rootView.findViewById(R.id.txt_snow);
        timerCheck = (CheckBox) rootView.findViewById(R.id.checkbox_time);
        widgetCheck = (CheckBox) rootView.findViewById(R.id.checkbox_widget);
        snowCheck = (CheckBox) rootView.findViewById(R.id.checkbox_snow);
        generalText = (TextView) rootView.findViewById(R.id.txt_general);
        advanceText = (TextView) rootView.findViewById(R.id.txt_advance);
        musicPlayerText = (TextView) rootView.findViewById(R.id.txt_musicplayer);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);

        try {
            // The app bar always uses alpha "55", not the chosen transparency; a malformed color
            // string is caught and only logged.
            appBar.setBackgroundColor(Color.parseColor("#55" + AppPreferences.themeColors[themeColorIndex]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing keys make the timer and widget default to off and snowfall to on.
        timerEnabled = AppPreferences.preferences.getString(AppPreferences.timerEnabledKey, "false");
        widgetEnabled = AppPreferences.preferences.getString(AppPreferences.widgetEnabledKey, "false");
        snowEnabled = AppPreferences.preferences.getString(AppPreferences.snowEnabledKey, "true");
        hourValue = AppPreferences.preferences.getString(AppPreferences.timerHourKey, "00");
        minuteValue = AppPreferences.preferences.getString(AppPreferences.timerMinuteKey, "00");

        if (timerEnabled.equals("true")) {
            timerCheck.setChecked(true);
            // Assumes the stored hour and minute are numeric strings, as written by onTimeSet or
            // reset to "00" by the timer handler.
            timerText.setText(formatTime(Integer.parseInt(hourValue), Integer.parseInt(minuteValue)));
        } else {
            timerCheck.setChecked(false);
            timerText.setText("unset");
        }

        if (widgetEnabled.equals("true")) {
            widgetCheck.setChecked(true);
            widgetText.setText("Enable");
        } else {
            widgetCheck.setChecked(false);
            widgetText.setText("Disable");
        }

        if (snowEnabled.equals("true")) {
            snowCheck.setChecked(true);
            snowText.setText("Enable");
        } else {
            snowCheck.setChecked(false);
            snowText.setText("Disable");
        }

        // Shared history instance used by ClearHistoryClickListener.
        historyManager = HistoryManager.getInstance(context);

        try {
            String pkgName = context.getPackageName();
            // Shows the app's versionName; if the package lookup fails, the text view keeps its
            // layout text.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        loaderLayout = (RelativeLayout) rootView.findViewById(R.id.rvloader);
        // Each row's behavior lives in an inner listener class; privacy uses EmptyClickListener,
        // so tapping it does nothing.
        clearCacheLayout.setOnClickListener(new ClearCacheClickListener());
        checkCacheLayout.setOnClickListener(new CheckCacheClickListener());
        themeLayout.setOnClickListener(new ThemeClickListener());
        equalizerLayout.setOnClickListener(new EqualizerClickListener());
        notificationLayout.setOnClickListener(new NotificationClickListener());
        clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener());
        privacyLayout.setOnClickListener(new EmptyClickListener());
        transparencyLayout.setOnClickListener(new TransparencyClickListener());
        timerLayout.setOnClickListener(new TimerClickListener());

        widgetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API 23 and above the floating widget needs the draw-over-other-apps
                // permission. Without it the tap only opens the system permission screen, and
                // enabling finishes in onActivityResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
                        startActivityForResult(intent, overlayRequestCode);
                    } else if (widgetEnabled.equals("false")) {

                        prefsEditor = AppPreferences.preferences.edit();
                        prefsEditor.putString(AppPreferences.widgetEnabledKey, "true");
                        prefsEditor.commit();
                        widgetCheck.setChecked(true);
                        widgetEnabled = "true";
                        context.startService(new Intent(context, WidgetService.class));
                        widgetText.setText("Enable");
                    } else {
                        prefsEditor = AppPreferences.preferences.edit();
                        prefsEditor.putString(AppPreferences.widgetEnabledKey, "false");
                        prefsEditor.commit();
                        widgetCheck.setChecked(false);
                        widgetEnabled = "false";
                        // The service's static instance removes its view before the service is
                        // stopped; a null instance means there is nothing to remove.
                        if (WidgetService.instance != null) {

                            WidgetService.instance.removeWidget();

                        }
                        context.stopService(new Intent(context, WidgetService.class));


                        widgetText.setText("Disable");
                    }
                } else {
                    if (widgetEnabled.equals("false")) {

                        prefsEditor = AppPreferences.preferences.edit();
                        prefsEditor.putString(AppPreferences.widgetEnabledKey, "true");
                        prefsEditor.commit();
                        widgetCheck.setChecked(true);
                        widgetEnabled = "true";
                        context.startService(new Intent(context, WidgetService.class));
                        widgetText.setText("Enable");
                    } else {
                        prefsEditor = AppPreferences.preferences.edit();
                        prefsEditor.putString(AppPreferences.widgetEnabledKey, "false");
                        prefsEditor.commit();
                        widgetCheck.setChecked(false);
                        widgetEnabled = "false";

                        if (WidgetService.instance != null) {

                            WidgetService.instance.removeWidget();

                        }
                        context.stopService(new Intent(context, WidgetService.class));
                        widgetText.setText("Disable");
                    }
                }


            }
        });

        // Toggles snowfall by storing the flag and updating the checkbox and label; nothing else
        // is started or stopped here.
        snowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (snowEnabled.equals("false")) {
                    SharedPreferences.Editor editor;
                    editor = AppPreferences.preferences.edit();
                    editor.putString(AppPreferences.snowEnabledKey, "true");
                    editor.commit();
                    snowCheck.setChecked(true);
                    snowEnabled = "true";
                    snowText.setText("Enable");
                } else {

                    prefsEditor = AppPreferences.preferences.edit();
                    prefsEditor.putString(AppPreferences.snowEnabledKey, "false");
                    prefsEditor.commit();
                    snowCheck.setChecked(false);
                    snowEnabled = "false";
                    snowText.setText("Disable");
                }

            }
        });

        // The toolbar's up arrow pops this fragment off the back stack instead of finishing the
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the combined size of the internal and external cache directories as a one-line dialog
     * message formatted by formatSize.
     */
    private void showCacheUsageDialog() {
        long bytesAvailable = 0;
        bytesAvailable = calculateDirectorySize(context.getCacheDir()) + calculateDirectorySize(context.getExternalCacheDir());
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("Cache usage");
        dialogBuilder.setMessage(formatSize(bytesAvailable));
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
            }
        });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Walks the tree depth first, adding file lengths and recursing into subdirectories. A null
     * directory, or one whose listing returns null, throws inside the try and returns what was
     * summed so far, which is 0 for a null directory.
     */
    public long calculateDirectorySize(File directory) {
        long length = 0;
        try {
            for (File file : directory.listFiles()) {
                if (file != null && file.isDirectory())
                    length += calculateDirectorySize(file);
                else if (file != null && file.isFile())
                    length += file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Shifts the byte count right by 10 while it exceeds 1048576, then divides by 1024 to display
     * it. For example, 5000 stays put and becomes "4.9 kB", 2000000 shifts once to 1953 and
     * becomes "1.9 MB", and 0 shows "0.0 kB".
     */
    public static String formatSize(long size) {
        int unitIndex = 0;
        // Shift down by 1024 until the value is at most 1 MiB of the current unit
        for (; size > 1048576L; size >>= 10) {
            unitIndex++;
        }
        // The extra 1 is needed because one unit is always consumed by the final division by 1024,
        // so no shift maps to 'k'.
        int unit = unitIndex + 1;
        return String.format("%.1f %cB", size / 1024.0F, " kMGTPE".charAt(unit));
    }

    /**
     * Deletes only the internal cache directory, including the directory itself; any exception is
     * swallowed, so callers get no failure signal.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes children before their parent, since File.delete cannot remove a non-empty directory.
     * It stops at the first failure and returns false, and also returns false for null or for a
     * path that is neither a file nor a directory.
     */
    public static boolean deleteRecursively(File directoryToBeDeleted) {
        if (directoryToBeDeleted != null && directoryToBeDeleted.isDirectory()) {
            for (String file : directoryToBeDeleted.list()) {
                boolean success = deleteRecursively(new File(directoryToBeDeleted, file));
                if (!success) {
                    return false;
                }
            }
            return directoryToBeDeleted.delete();
        }
        return directoryToBeDeleted != null && directoryToBeDeleted.isFile() && directoryToBeDeleted.delete();
    }


    /**
     * Clears the cache, showing an interstitial first when one is ready; in that case the clearing
     * itself is done by the interstitial's listener.
     */
    class ClearCacheClickListener implements View.OnClickListener {

        public void onClick(View view) {

            // Set before anything else so whichever interstitial listener fires after the ad
            // clears the cache, not opens the equalizer.
            pendingAction = 0;
            if (facebookInterstitial.b() || interstitialAd.isLoaded()) {
                loaderLayout.setVisibility(View.VISIBLE);
                // Waits 2000 ms with the loader showing, then checks readiness again: the first
                // ready interstitial is shown, and if neither is still ready the cache is cleared
                // here directly.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (facebookInterstitial != null && facebookInterstitial.b()) {
                            facebookInterstitial.c();
                            loaderLayout.setVisibility(View.GONE);

                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            loaderLayout.setVisibility(View.GONE);

                        } else {
                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.cacheCleared = true;
                            clearCache(context);
                            Toast.makeText(context, "cache has been cleared", Toast.LENGTH_SHORT).show();
                            // When the wait ends with no interstitial ready, a StartApp ad is
                            // shown instead, but only if startAppId is non-empty.
                            if (!AdConfig.startAppId.equalsIgnoreCase("")) {
                                StartAppAd.showAd(getActivity());
                            }

                        }
                    }
                }, 2000);
            } else {
                // No ad is ready, so the cache is cleared at once without the loader or the delay.
                AppPreferences.cacheCleared = true;
                clearCache(context);
                Toast.makeText(context, "cache has been cleared", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class CheckCacheClickListener implements View.OnClickListener {
        public void onClick(View view) {
            showCacheUsageDialog();
        }
    }

    class ThemeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showThemeColorDialog();

        }
    }

    /**
     * Opens the equalizer with the same ad gating as the cache row: ad first when ready, with the
     * fragment then added by the interstitial listener, or added directly.
     */
    class EqualizerClickListener implements View.OnClickListener {
        public void onClick(View view) {

            // Value 1 makes the interstitial listeners open the equalizer fragment when the ad
            // finishes.
            pendingAction = 1;
            if (facebookInterstitial.b() || interstitialAd.isLoaded()) {
                loaderLayout.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (facebookInterstitial != null && facebookInterstitial.b()) {
                            facebookInterstitial.c();
                            loaderLayout.setVisibility(View.GONE);


                        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                            loaderLayout.setVisibility(View.GONE);

                        } else {
                            loaderLayout.setVisibility(View.GONE);
                            AppPreferences.prepareFragmentTransition(activity);
                            EqualizerFragment equalizerFragment = new EqualizerFragment();
                            AppPreferences.addFragment(equalizerFragment, "EqualizerFragment", activity);
                            if (!AdConfig.startAppId.equalsIgnoreCase("")) {
                                StartAppAd.showAd(getActivity());
                            }
                        }
                    }
                }, 2000);
            } else {
                // prepareFragmentTransition runs before addFragment, in the same order the
                // listeners use.
                AppPreferences.prepareFragmentTransition(activity);
                EqualizerFragment equalizerFragment = new EqualizerFragment();
                AppPreferences.addFragment(equalizerFragment, "EqualizerFragment", activity);
            }
        }

    }

    /**
     * Only the checkbox and its label change; this handler stores nothing and affects no service.
     */
    class NotificationClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if (notificationCheck.isChecked()) {
                notificationCheck.setChecked(false);
                notificationText.setText("Disable");
            } else {
                notificationCheck.setChecked(true);
                notificationText.setText("Enable");
            }
        }
    }

    /**
     * Clears all history through the shared HistoryManager and confirms with a toast; there is no
     * confirmation step.
     */
    class ClearHistoryClickListener implements View.OnClickListener {
        public void onClick(View view) {
            historyManager.clearHistory();
            Toast.makeText(context, "History clear successfully", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Consumes the tap with no action.
     */
    class EmptyClickListener implements View.OnClickListener {
        public void onClick(View view) {
        }

    }

    class TransparencyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            showTransparencyDialog();

        }
    }

    /**
     * Switches the sleep timer on by opening the time picker, or off by clearing the stored time
     * and cancelling the alarm.
     */
    class TimerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (timerEnabled.equals("false")) {
                SharedPreferences.Editor editor;
                editor = AppPreferences.preferences.edit();
                // The enabled flag is stored before the picker opens; onTimeSet keeps it, and
                // cancelling the picker writes "false" back. The timerEnabled field itself only
                // changes in onTimeSet.
                editor.putString(AppPreferences.timerEnabledKey, "true");
                editor.commit();

                showTimePicker();
            } else {

                // Switching off resets hour and minute to "00", then cancels a PendingIntent built
                // with the same request code 1234 and action as in scheduleSleepTimer, so it
                // matches the scheduled alarm.
                prefsEditor = AppPreferences.preferences.edit();
                prefsEditor.putString(AppPreferences.timerEnabledKey, "false");
                prefsEditor.putString(AppPreferences.timerHourKey, "00");
                prefsEditor.putString(AppPreferences.timerMinuteKey, "00");
                prefsEditor.commit();
                timerCheck.setChecked(false);
                timerEnabled = "false";
                timerText.setText("unset");

                ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(context,
                        1234, new Intent("android.intent.action.ACTION_SLEEP_TIMER"), PendingIntent.FLAG_UPDATE_CURRENT));
            }

        }
    }


    /**
     * Opens the picker preset to the current hour and minute, with false selecting 12-hour mode; a
     * confirmed time reaches onTimeSet on this fragment.
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        timePicker = TimePickerDialog.newInstance(
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                false
        );
        // Cancelling only rewrites the stored flag; the checkbox and field stay unchanged because
        // they were never switched on.
        timePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                AppPreferences.preferences.edit().putString(AppPreferences.timerEnabledKey, "false").commit();
            }
        });

        // Shown through the activity's framework fragment manager under the tag
        // "TimePickerDialog".
        timePicker.show(((AppCompatActivity) activity).getFragmentManager(), "TimePickerDialog");
    }

    /**
     * Converts a 24-hour hour and minute into 12-hour text with an upper-case AM/PM marker. The
     * string "hours:minutes" is parsed as HH:mm and formatted as h:mm a; for example, 0 and 7 give
     * "12:07 AM".
     */
    public String formatTime(int hours, int minutes) {
        String time = "";
        SimpleDateFormat fmt;
        try {

            fmt = new SimpleDateFormat("K:mm a");
            time = fmt.format(new SimpleDateFormat("H:mm").parse(hours + ":" + minutes));
            fmt = new SimpleDateFormat("h:mm a");
            // Upper-casing makes the marker "AM" or "PM" whatever case the locale's format
            // produces.
            time = fmt.format(new SimpleDateFormat("HH:mm").parse(hours + ":" + minutes)).toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns an empty string if parsing fails, since the exception is only logged.
        return time;
    }


    /**
     * Sets a one-shot wake-up alarm that broadcasts the sleep-timer action at the next occurrence
     * of hour:minute.
     */
    public static void scheduleSleepTimer(Context applicationContext, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();

        // This request code and action identify the sleep-timer PendingIntent; TimerClickListener
        // relies on the same pair to cancel it.
        int timerID = 1234;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                applicationContext,
                timerID,
                new Intent("android.intent.action.ACTION_SLEEP_TIMER"),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        AlarmManager alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);

        // Seconds are zeroed so the alarm lands on the minute. For example, at 22:00, a time of
        // 21:30 is already past and moves to 21:30 tomorrow; a time equal to now also moves,
        // because the test uses <=.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // A time already past today is meant for tomorrow
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // RTC_WAKEUP wakes the device at that wall-clock time. Setting an equal PendingIntent
        // again replaces the earlier alarm, so only one sleep timer exists.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Clears the menu so items added by the host activity do not appear on this screen.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Shows the color chooser; a valid pick recolors the themed MainActivity views and the app bar
     * and saves the chosen index.
     */
    private void showThemeColorDialog() {
        ThemeColorDialog dialog = new ThemeColorDialog(activity);
        dialog.setTitle("Choose Theme Color");
        dialog.setColors(R.array.demo_colors);
        dialog.setRounded(true);
        dialog.show();
        // The listener is attached after show(); it only runs once the user picks, which happens
        // after this call returns.
        dialog.setColorSelectListener(new ThemeColorDialog.ColorSelectListener() {
            @Override
            public void onColorSelected(int which, int color) {

                // A negative index means no valid color, and then nothing changes.
                if (which >= 0) {
                    try {
                        // The flag is re-read from preferences so the widget restart uses the
                        // stored state rather than the field. Stopping and starting the service
                        // makes the floating widget pick up the new color.
                        widgetEnabled = AppPreferences.preferences.getString(AppPreferences.widgetEnabledKey, "false");
                        // Restart the floating widget so it picks up the new color
                        if (widgetEnabled.equals("true") && WidgetService.instance != null) {
                            WidgetService.instance.removeWidget();
                            context.stopService(new Intent(context, WidgetService.class));
                            context.startService(new Intent(context, WidgetService.class));
                        }
                        // The current transparencyHex is kept, so only the color part of the ARGB
                        // value changes.
                        themeColorHex = "#" + transparencyHex + AppPreferences.themeColors[which];
                        MainActivity.backgroundColorImage.setBackgroundColor(Color.parseColor(themeColorHex));
                        MainActivity.themedLayout.setBackgroundColor(Color.parseColor(themeColorHex));
                        MainActivity.playerControlLayout.setBackgroundColor(Color.parseColor(themeColorHex));
                        // The app bar again uses the fixed "55" alpha. The whole block sits inside
                        // try, so a failure part-way leaves some views recolored and the index
                        // unsaved.
                        appBar.setBackgroundColor(Color.parseColor("#55" + AppPreferences.themeColors[which]));

                        // The field is updated before saving, so the transparency dialog rebuilds
                        // colors from the new index.
                        themeColorIndex = which;
                        prefsEditor.putInt("myphoto.music.player.copper.theme_color_body", which);
                        prefsEditor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Handles the return from the overlay-permission screen. The widget is enabled exactly as in
     * the click handler, but only if the permission is now granted; a refusal leaves everything
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(context)) {
                    SharedPreferences.Editor editor;
                    editor = AppPreferences.preferences.edit();
                    editor.putString(AppPreferences.widgetEnabledKey, "true");
                    editor.commit();
                    widgetCheck.setChecked(true);
                    widgetEnabled = "true";
                    context.startService(new Intent(context, WidgetService.class));
                    widgetText.setText("Enable");
                }
            }
        }

    }

    /**
     * Shows a 0–10 slider that previews transparency live on the themed MainActivity views; the
     * chosen alpha and position are saved only when OK is pressed.
     */
    public void showTransparencyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        SeekBar seekBar = new SeekBar(context);

        // Progress is set before setMax(10), while the default maximum of 100 is still in force;
        // stored values from 0 to 10 fit either way.
        seekBar.setProgress(transparencyProgress);
        seekBar.setMax(10);
        seekBar.setKeyProgressIncrement(1);

        builder.setTitle("Please Select Your Desired Transparancy\n ");
        builder.setView(seekBar);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean b) {
                Log.e("position...", position + "...");
                // Maps each position to an alpha hex, mostly in steps of 0x11; position 9 gives
                // "DD" and position 10 gives "FF".
                if (position == 0) {
                    transparencyHex = "33";
                } else if (position == 1) {
                    transparencyHex = "44";
                } else if (position == 2) {
                    transparencyHex = "55";
                } else if (position == 3) {
                    transparencyHex = "66";
                } else if (position == 4) {
                    transparencyHex = "77";
                } else if (position == 5) {
                    transparencyHex = "88";
                } else if (position == 6) {
                    transparencyHex = "99";
                } else if (position == 7) {
                    transparencyHex = "AA";
                } else if (position == 8) {
                    transparencyHex = "BB";
                } else if (position == 9) {
                    transparencyHex = "DD";
                } else if (position == 10) {
                    transparencyHex = "FF";
                }

                // Dismissing without OK leaves these fields and the preview changed but not
                // written to preferences.
                transparencyProgress = position;

                // For example, position 4 gives "#77" followed by the current theme color, applied
                // to all three views at once.
                themeColorHex = "#" + transparencyHex + AppPreferences.themeColors[themeColorIndex];
                MainActivity.backgroundColorImage.setBackgroundColor(Color.parseColor(themeColorHex));
                MainActivity.themedLayout.setBackgroundColor(Color.parseColor(themeColorHex));
                MainActivity.playerControlLayout.setBackgroundColor(Color.parseColor(themeColorHex));


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Saves the alpha hex and slider position together, so the next screen load restores both
        // the color and the slider position.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                prefsEditor.putString(AppPreferences.themeAlphaKey, transparencyHex);
                prefsEditor.putInt(AppPreferences.transparencyLevelKey, transparencyProgress);
                prefsEditor.commit();
                dialogInterface.dismiss();
            }
        });
        builder.create();
        builder.show();

    }

}
