package com.example.zyp.chargingpile.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class UsServiceActivity$1 extends WebViewClient {
    final UsServiceActivity activity;

    UsServiceActivity$1(UsServiceActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true after loadUrl keeps every link inside this WebView rather than opening
     * another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }
}
