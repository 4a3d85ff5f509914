package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdActionFactory {
    private static final String TAG = AdActionFactory.class.getSimpleName();

    /**
     * Creates the action object for the authority of the given URL.
     *
     * @param context Context used to build the action
     * @param ad      The ad that will build this action
     * @param adId the id of the ad
     * @param parsedUrl Uri to back the action
     * @param params    Key-value pairs to pass with the action
     * @return AdAction object for the authority, or null if none applies
     */
    public static AdAction create(Context context, AdEventManager ad, String adId, Uri parsedUrl,
            Map<String, String> params) {
        return create(context, ad, adId, parsedUrl, params, false, false);
    }

    /**
     * Creates the action object for the authority of the given URL.
     *
     * @param context        Context used to build the action
     * @param ad             The ad that will build this action
     * @param adId the id of the ad
     * @param parsedUrl      Uri to back the action
     * @param params         Key-value pairs to pass with the action
     * @param isVideoAd      Flag passed on to the store action
     * @param isAppWall      Selects the untracked action for "open_link"
     * @return AdAction object for the authority, or null if none applies
     */
    public static AdAction create(Context context, AdEventManager ad, String adId, Uri                  parsedUrl,
            Map<String, String>       params, boolean          isVideoAd, boolean  isAppWall) {
        AdAction action;

        if (parsedUrl == null || parsedUrl.getAuthority() == null) {
            action = null;
        } else {
            String authority = parsedUrl.getAuthority();
            String videoUrl  = parsedUrl.getQueryParameter("video_url");

            // Update params to include the extra data, if it is present.
            if (!TextUtils.isEmpty(parsedUrl.getQueryParameter("data"))) {
                try {
                    JSONObject extraData = new JSONObject(parsedUrl.getQueryParameter("data"));
                    @SuppressWarnings("unchecked") Iterator<String> jsonKeyIter = extraData.keys();
                    while (jsonKeyIter.hasNext()) {
                        String jsonKey   = jsonKeyIter.next();
                        String jsonValue = extraData.getString(jsonKey);
                        params.put(jsonKey, jsonValue);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "Unable to parse json data in AdActionFactory.", e);
                }
            }

            ClickTracker tracker     = ClickTracker.create(ad, AppLifecycleMonitor.getInstance());
            switch (authority) {
                case "store":
                    if (videoUrl != null) {
                        action = null;
                    } else {
                        action = new StoreAction(context, ad, adId,
                                parsedUrl, params, tracker, isVideoAd);
                    }
                    break;

                case "open_link":
                    action = isAppWall ?
                            new UntrackedOpenLinkAction(context, ad, adId, parsedUrl, params) :
                            new OpenLinkAction(context, ad, adId, parsedUrl, params, tracker);
                    break;

                case "passthrough":
                    action = new PassthroughAction(context, ad, adId, parsedUrl, params);
                    break;

                default:
                    action = new DefaultAdAction(context, ad, adId, parsedUrl);
                    break;
            }
        }

        return action;
    }

    /**
     * Check if the authority is "store" or "open_link"
     * @param authority the authority of the uri
     */
    public static boolean isStoreOrOpenLink(String authority) {
        return "store".equalsIgnoreCase(authority) || "open_link".equalsIgnoreCase(authority);
    }
}
