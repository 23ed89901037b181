package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.example.zyp.chargingpile.R;
import com.example.zyp.chargingpile.net.NetWorkManager;

/**
 * 使用说明: the back end's page in a WebView that keeps its links (UseDescriptionActivity$1).
 */
public class UseDescriptionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView web_view = (WebView) findViewById(R.id.web_view);
        web_view.setWebViewClient(new UseDescriptionActivity$1(this));
        web_view.loadUrl(NetWorkManager.baseUrl + "/useDescription.html");
    }
}
