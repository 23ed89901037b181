/*
 * Shows the customer-service page from the back end's base URL. It keeps every link followed from
 * that page inside the same WebView.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.NetWorkManager;

/**
 * 客服中心: the back end's page in a WebView that keeps its links (InnerWebViewClient).
 */
public class UsServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView web_view = (WebView) findViewById(R.id.web_view);
        web_view.setWebViewClient(new InnerWebViewClient(this));
        // baseUrl is a static field, which the tests point at their local server before the
        // activity starts.
        web_view.loadUrl(NetWorkManager.baseUrl + "/usService.html");
    }

    static class InnerWebViewClient extends WebViewClient {
        final UsServiceActivity activity;

        InnerWebViewClient(UsServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the link here and returning true keeps navigation in this view. With no
            // WebViewClient, a tapped link would be handed to an outside browser instead.
            view.loadUrl(url);
            return true;
        }
    }
}
