package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.zyp.chargingpile.R;

/**
 * 启动页: the first start shows the guide, whose button (SplashActivity$1) clears "isfer" in the
 * "is" preferences; later starts go straight on to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("is", 0).getBoolean("isfer", true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new SplashActivity$1(this));
    }
}
