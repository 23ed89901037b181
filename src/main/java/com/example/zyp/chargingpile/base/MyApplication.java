package com.example.zyp.chargingpile.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The application: keeps itself for the static getters, and reads the device's facts that every
 * request carries.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getAppLication() {
        return instance;
    }

    //手机唯一标识
    public static String getUDID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    //手机品牌
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    //手机系统版本
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The manifest's versionCode as text, or "" when the package can't be read.
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
