package unnamed;

/** The app's ad settings. */
public class AdConfig {
    /** Base URL of the ad service; its endpoints (*.php) are appended to it. */
    public static String serviceBaseUrl = "http://adservice.example/prank_adservice/";
    public static String policyUrl = "http://adservice.example/prank_adservice/privacy_policy.html";
    /** "YES": the splash opens the start screen, anything else PermissionActivity. */
    public static String showAds = "YES";
    /** Set by the splash from the ad service's answer. */
    public static String startAppId = "";
    public static String appId = "myphoto.music.player.copper";
    public static String interstitialAdUnitId = "interstitial-ad-unit";
    public static String nativeAdUnitId = "native-ad-unit";
    public static String facebookInterstitialPlacementId = "facebook-interstitial-placement";
    public static String facebookNativePlacementId = "facebook-native-placement";
    /** "YES": back on the privacy policy screen returns to the start screen. */
    public static String SHOW_AD_ON_BACK = "YES";
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    /** Set by the start screen: whether the ad service returned splash ads. */
    public static boolean splashAdsAvailable = false;

    public static String admobInterstitialId() {
        return interstitialAdUnitId;
    }

    public static String admobNativeId() {
        return nativeAdUnitId;
    }

    public static String facebookInterstitialId() {
        return facebookInterstitialPlacementId;
    }

    public static String facebookNativeId() {
        return facebookNativePlacementId;
    }
}
