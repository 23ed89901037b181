// Stand-in for the AMap SDK's BitmapDescriptor: keeps the drawable's resource id (nothing is drawn).
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
