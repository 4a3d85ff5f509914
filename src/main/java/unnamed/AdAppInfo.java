package unnamed;

import android.util.Log;

import java.util.ArrayList;

/**
 * A promoted app of the ad service. The start screen keeps the lists it loaded here: the grid,
 * the top apps strip, the splash ads and the banner ads (getAds(), shown by the interstitial).
 */
public class AdAppInfo {
    private static ArrayList<AdAppInfo> appList = new ArrayList<>();
    private static ArrayList<AdAppInfo> topApps = new ArrayList<>();
    private static ArrayList<AdAppInfo> splashApps = new ArrayList<>();
    private static ArrayList<AdAppInfo> bannerApps = new ArrayList<>();

    private String appName;
    private String packageName;
    private String imageUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** The app's store page. */
    public String getLink() {
        return "http://play.google.com/store/apps/details?id=" + packageName;
    }

    /** Logs a tap on this app. */
    public void recordClick() {
        Log.i("AdAppInfo", "click: " + packageName);
    }

    public static ArrayList<AdAppInfo> getAppList() {
        return appList;
    }

    public static void setAppList(ArrayList<AdAppInfo> apps) {
        appList = apps;
    }

    public static ArrayList<AdAppInfo> getTopApps() {
        return topApps;
    }

    public static void setTopApps(ArrayList<AdAppInfo> apps) {
        topApps = apps;
    }

    public static void setSplashApps(ArrayList<AdAppInfo> apps) {
        splashApps = apps;
    }

    public static ArrayList<AdAppInfo> getAds() {
        return bannerApps;
    }

    public static void setBannerApps(ArrayList<AdAppInfo> apps) {
        bannerApps = apps;
    }
}
