/*
 * Holds the custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.example.zyp.chargingpile;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.zyp.chargingpile.permission.JPUSH_MESSAGE";
    }
}
