package unnamed;

/** More ad settings; the ones it shares with AdConfig are AdConfig's fields (inherited). */
public class AdConfig2 extends AdConfig {
    /** "YES": back on the privacy policy screen returns to the start screen. */
    public static String SHOW_AD_ON_BACK = "YES";
    public static boolean adsEnabled = true;
    public static boolean interstitialEnabled = true;
    /** Set by the start screen: whether the ad service returned splash ads. */
    public static boolean splashAdsAvailable = false;
}
