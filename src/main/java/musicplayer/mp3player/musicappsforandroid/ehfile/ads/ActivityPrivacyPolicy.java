/*
 * Shows the page at AdConfig.policyUrl in a full-screen WebView with JavaScript enabled. A
 * progress dialog stays up until a page finishes loading, and load errors appear in an alert.
 * Pressing back can first open an ad activity, then finishes this screen as usual.
 */
package musicplayer.mp3player.musicappsforandroid.ehfile.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import musicplayer.mp3player.musicappsforandroid.ehfile.R;

import unnamed.AdConfig;

public class ActivityPrivacyPolicy extends Activity {

    private WebView webView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the view from XML layout file
        setContentView(R.layout.ads_privacy_policy);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);


        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // Shown at once and dismissed in onPageFinished.
        loadingDialog = ProgressDialog.show(this, "Please Wait...", "Loading...");

        webView.setWebViewClient(new WebViewClient() {

            // Links open inside the same WebView instead of an external browser; returning true
            // tells the WebView the load was handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Main", "Processing webview url click...");
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                Log.i("Main", "Finished loading URL: " + url);
                // onPageFinished fires for every page, including later link loads, so the dialog
                // is dismissed only if it is still showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            // Each error reuses the same AlertDialog, replacing its title and message; its OK
            // button only closes it.
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Log.e("Main", "Error: " + description);

                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                alertDialog.show();
            }

        });

        // Load web pages
        webView.loadUrl(AdConfig.policyUrl);
    }

    @Override
    public void onBackPressed() {
        // The ad activity starts only when the flag is exactly "YES". super.onBackPressed still
        // finishes this activity in both cases.
        if (AdConfig.SHOW_AD_ON_BACK.equals("YES")) {
            startActivity(new Intent(this, AdActivityFirst.class));
        }
        super.onBackPressed();
    }
}
