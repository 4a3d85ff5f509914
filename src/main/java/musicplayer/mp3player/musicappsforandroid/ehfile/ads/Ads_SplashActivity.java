/*
 * Runs the launch screen: it goes fullscreen, starts AdManager, and fetches ad settings from the
 * server on a background task. When that task finishes, whether it worked or not, showSplashAd
 * waits 700 ms. If no consent is stored, it shows a policy dialog. Otherwise it moves straight on.
 * The next screen is AdActivityFirst when AdConfig.showAds is "YES" and PermissionActivity
 * otherwise. A separate background task posts the package name to a download-count endpoint, but
 * only on the launch that first sets the install flag.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import musicplayer.mp3player.musicappsforandroid.ehfile.Activities.PermissionActivity;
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
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.ConsentPrefs;
import unnamed.EventLogger;

public class Ads_SplashActivity extends AppCompatActivity {

    /**
     * Holds this activity so AdDataTask can read the package name for its log line.
     */
    private Ads_SplashActivity activity;


    /**
     * Key of the boolean install flag, stored in the preferences file named after the package.
     */
    private static String installPrefKey = "install_pref_infius";

    private BroadcastReceiver receiver;
    /**
     * Last "success" value parsed from the ad-data reply; 1 means ad_data was read and the ad SDK
     * was initialised.
     */
    private int success = 0;
    /**
     * Raw body of the last download-count reply; it is left unchanged when the request fails.
     */
    String downloadResponse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_splash);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        // The manager is started before the ad-data request. disableSplash stops the ad SDK from
        // showing its own splash, so only this activity's flow runs.
        AdManager.getInstance(this).start();
        StartAppAd.disableSplash();

        // This task's onPostExecute calls showSplashAd, so leaving this screen always waits for
        // the ad-data request to end.
        new AdDataTask().execute();
        EventLogger.init(this, AdConfig.appId);
        // isFirstLaunch returns false only while the flag is still unset, so the count is posted
        // on the first launch only.
        if (!isFirstLaunch()) {
            new DownloadCountTask().execute();
        }

    }


    /**
     * Returns the stored flag as it was before this call. On the first call it is false and is
     * then set to true; every later call returns true.
     */
    private boolean isFirstLaunch() {
        SharedPreferences settings_pref = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        boolean installFlag = settings_pref.getBoolean(installPrefKey,
                false);
        if (!installFlag) {
            // commit writes synchronously, so a second call in the same run already reads true.
            settings_pref.edit().putBoolean(installPrefKey, true).commit();

        }
        return installFlag;
    }

    public void showSplashAd() {

        // The Handler is created on the main thread, because this method is called from
        // onPostExecute, so the Runnable runs there after 700 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // A stored consent of 0 means the user has not yet accepted; any other value skips
                // the dialog.
                if (ConsentPrefs.getConsent(Ads_SplashActivity.this) == 0) {

                    final Dialog dialog = new Dialog(Ads_SplashActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.ads_custom_dialog);
                    // Neither back nor an outside touch closes the dialog; only the two buttons
                    // lead anywhere.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    Window window = dialog.getWindow();
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    Button buttonAccept = (Button) window.findViewById(R.id.buttonAccept);
                    Button buttonDecline = (Button) window.findViewById(R.id.buttonDecline);

                    final WebView webView = (WebView) window.findViewById(R.id.webView);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

                    final AlertDialog alertDialog = new AlertDialog.Builder(Ads_SplashActivity.this).create();
                    // The progress dialog stays up until onPageFinished dismisses it.
                    final ProgressDialog progressDialog = ProgressDialog.show(Ads_SplashActivity.this, "Please Wait...", "Loading...");
                    // Link taps are loaded inside this WebView, and returning true stops them from
                    // opening elsewhere.
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            String TAG = "";
                            Log.i(TAG, "Processing webview url click...");
                            view.loadUrl(url);
                            return true;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            String TAG = "";

                            Log.i(TAG, "Finished loading URL: " + url);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            String TAG = "";
                            Log.e(TAG, "Error: " + description);
                            alertDialog.setTitle("Error");

                            alertDialog.setMessage(description);
                            alertDialog.show();
                        }
                    });

                    webView.loadUrl(AdConfig.policyUrl);

                    buttonDecline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining stores nothing, so the dialog appears again on the next
                            // launch.
                            Ads_SplashActivity.this.finish();
                        }
                    });
                    buttonAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Storing 1 makes later launches take the else branch below, skipping
                            // the dialog.
                            ConsentPrefs.setConsent(Ads_SplashActivity.this, 1);
                            // Only the exact string "YES" routes to AdActivityFirst; any other
                            // value, lowercase included, goes to PermissionActivity.
                            if(AdConfig.showAds.equals("YES")){
                                Intent intent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                                startActivity(intent);
                                finish();
                            }else {
                                Intent intent = new Intent(Ads_SplashActivity.this, PermissionActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                    dialog.show();
                } else {
                    // Same routing as the accept button, used when consent was already given.
                    if(AdConfig.showAds.equals("YES")){
                        Intent intent = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(Ads_SplashActivity.this, PermissionActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            }
        }, 700);

    }

    /**
     * Runs updateDownloadCount off the main thread, because Android rejects network calls on the
     * UI thread; the pre and post hooks add nothing.
     */
    class DownloadCountTask extends AsyncTask<Void, Void, Void> {
        private DownloadCountTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            updateDownloadCount();
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * POSTs the form field packagename to serviceBaseUrl + "updatedownloadcount.php" and keeps the
     * reply body. Network and protocol errors are swallowed, so a failure only leaves
     * downloadResponse unchanged.
     */
    private void updateDownloadCount() {
        String url = AdConfig.serviceBaseUrl + "updatedownloadcount.php";
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(url);
        try {
            List<NameValuePair> data = new ArrayList<NameValuePair>();
            data.add(new BasicNameValuePair("packagename", getPackageName()));
            post.setEntity(new UrlEncodedFormEntity(data));
            HttpResponse response = client.execute(post);
            HttpEntity httpEntity = response.getEntity();

            downloadResponse = EntityUtils.toString(httpEntity);

            Log.i("updateDownloadCounter: ", "" + getPackageName());
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    // DOWNLOAD ADS DATA
    public class AdDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * POSTs packagename to getalladswithadid.php and parses the reply as JSON. For example,
         * {"success":1,"ad_data":{"start_app_id":"x"}} sets AdConfig.startAppId to "x" and
         * initialises the ad SDK with it.
         */
        @Override
        protected Void doInBackground(Void... params) {
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(AdConfig.serviceBaseUrl + "getalladswithadid.php");
            try {
                List<NameValuePair> data = new ArrayList<NameValuePair>(3);

                data.add(new BasicNameValuePair("packagename", getPackageName()));

                post.setEntity(new UrlEncodedFormEntity(data));
                HttpResponse response = client.execute(post);
                HttpEntity httpEntity = response.getEntity();
                String jsonData = EntityUtils.toString(httpEntity);
                Log.i("getAdDataExit:", "" + activity.getPackageName());
                Log.i("Response AdPopup: ", "" + jsonData);
                JSONObject jObject = new JSONObject(jsonData);
                // A missing or non-numeric "success" field throws JSONException, which is caught
                // below along with the network errors. In that case AdConfig.startAppId keeps its
                // earlier value.
                success = jObject.getInt("success");
                if (success == 1) {
                    JSONObject ad_data = jObject.getJSONObject("ad_data");
                    AdConfig.startAppId = ad_data.getString("start_app_id");
                    StartAppSDK.init(Ads_SplashActivity.this, AdConfig.startAppId, true);
                }
            } catch (ClientProtocolException e) {
            } catch (IOException e) {

            } catch (JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread after every doInBackground, even an offline
            // one, so the app always goes on to the consent or navigation step.
            showSplashAd();
        }
    }
}
