package com.example.zyp.chargingpile.utils;

import android.content.Context;

/**
 * Every key lives in the single "sp_user_configure" preferences file, opened in private mode.
 */
public class SPF {
    public static final String FILE_NAME = "sp_user_configure";

    /**
     * commit is synchronous, so a read right after returns the new value.
     */
    public static void setStorageID(Context mContext, String map_key, String map_value) {
        mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(map_key, map_value).commit();
    }

    /**
     * 获取 指定KEY的值
     *
     * @param mContext Context
     * @param map_key  String
     * @return String
     */
    public static String getStorageID(Context mContext, String map_key) {
        // A missing key yields "", so callers can call equals on the result.
        String registerID = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(map_key, "");
        if (registerID.equals(""))
            registerID = "";

        return registerID;
    }
}
