// Stand-in for StartApp SDK's StartAppSDK (not served): remembers the app id it is started with.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    private static String appId;

    public static void init(Context context, String id, boolean returnAds) {
        appId = id;
        Log.i("StartAppSDK", "init " + appId);
    }
}
