/*
 * Holds WX_APP_ID as a public, non-final static string initialised to empty.
 */
package com.example.zyp.chargingpile.utils;

public class AppConst {

    public static String WX_APP_ID = "";

}
