// Stand-in for the AMap SDK's AMapException: only the success code is used.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
