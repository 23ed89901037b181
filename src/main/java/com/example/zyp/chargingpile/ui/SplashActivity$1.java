package com.example.zyp.chargingpile.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;


class SplashActivity$1 implements View.OnClickListener {
    final SplashActivity activity;

    SplashActivity$1(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the splash screen for MainActivity and stores false under "isfer" in the "is"
     * preferences, so later reads of that flag see false.
     */
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        SharedPreferences sharedPreferences = activity.getSharedPreferences("is",
                0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isfer", false);
        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit();
        activity.finish();
    }
}
