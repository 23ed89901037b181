/*
 * Each start decides whether the user still needs the guide. The "isfer" flag defaults to true, so
 * only a start with no stored flag reaches the guide layout. The static listener stores false and
 * moves on to MainActivity.
 */
package com.example.zyp.chargingpile.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.example.zyp.chargingpile.R;

/**
 * 启动页: the first start shows the guide, whose button (StartClickListener) clears "isfer" in the
 * "is" preferences; later starts go straight on to MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent key reads as true, so the guide keeps showing until the button has stored
        // false.
        if (!getSharedPreferences("is", MODE_PRIVATE).getBoolean("isfer", true)) {
            startActivity(new Intent(this, MainActivity.class));
            // Finishing here takes the splash off the back stack, so Back from MainActivity does
            // not return to it.
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new StartClickListener(this));
    }

    static class StartClickListener implements View.OnClickListener {
        final SplashActivity activity;

        StartClickListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            SharedPreferences sharedPreferences = activity.getSharedPreferences("is",
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isfer", false);
            // commit writes synchronously, so the flag is stored before finish and the next start
            // skips the guide.
            editor.commit();
            activity.finish();
        }
    }
}
