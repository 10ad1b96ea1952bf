package com.selritra.kazuwifi2.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selritra.kazuwifi2.R;

public class WebViewActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /*
    Flag to indicate whether the current load is an initial page load rather than a redirect.
    */
    private boolean firstLoad = true;

    /*
    Flag to indicate whether or not a redirect is occurring.

    When a page is first loaded, it will not enter the shouldOverrideUrlLoading method
    because it is not an intercepted redirect. However, it will get to the onPageStarted
    method so it needs to distinguish whether it is the first load, or a redirect load.
    */
    private boolean redirected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Drawable drawable = getResources().getDrawable(R.drawable.gradient_background);
        getSupportActionBar().setBackgroundDrawable(drawable);

        Intent intent = getIntent();
        // Both the "KEY" and "ACTIVITY" extras are required. A missing "ACTIVITY" throws on
        // equals.
        String url = intent.getExtras().getString("KEY");
        String activity = intent.getExtras().getString("ACTIVITY");
        // An unknown value leaves the title unchanged. "site" sets a single space, which shows a
        // blank title.
        if(activity.equals("terms")) {
            getSupportActionBar().setTitle(R.string.privacy_terms);
        } else if(activity.equals("instagram")) {
            getSupportActionBar().setTitle(R.string.instagram);
        } else if(activity.equals("facebook")) {
            getSupportActionBar().setTitle(R.string.facebook);
        } else if(activity.equals("twitter")) {
            getSupportActionBar().setTitle(R.string.twitter);
        } else if(activity.equals("site")) {
            getSupportActionBar().setTitle(" ");
        }

        progressDialog = new ProgressDialog(WebViewActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));

        WebView webView = (WebView) findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // The dialog is shown at every page start and dismissed only when a load finishes without
        // an intercepted redirect still pending.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A first hop comes straight after onPageStarted, which has already cleared
                // firstLoad, so it is marked as a redirect. A link tapped after a finished load
                // does not count as one.
                if(!firstLoad) {
                    redirected = true;
                }
                firstLoad = false;
                view.loadUrl(url);
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView.
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                firstLoad = false;
                progressDialog.show();
            }
            @Override
            public void onPageFinished(final WebView view, String url) {
                // The finish of a page cut short by a redirect keeps the dialog up and only clears
                // the redirect mark. The next finish then dismisses it.
                if(!redirected) {
                    firstLoad = true;
                }

                if(!firstLoad || redirected) {
                    redirected = false;
                } else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog goes with the screen, even while a page is still loading, and no later page
        // callback reaches it.
        ((WebView) findViewById(R.id.webView1)).setWebViewClient(null);
        progressDialog.dismiss();
        super.onDestroy();
    }

}
