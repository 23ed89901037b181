// Stand-in for the AMap SDK's Projection: Web Mercator (256 px tiles), camera target at the view centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Screen points here come from zoom and target alone, with no camera bearing or tilt, which the
 * AMap SDK's projection takes into account.
 */
public class Projection {
    static final int TILE = 256;
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = scale();
        return new LatLng(lat(y(camera.target.latitude) + (point.y - height / 2.0) / scale),
                lon(x(camera.target.longitude) + (point.x - width / 2.0) / scale));
    }

    public Point toScreenLocation(LatLng latLng) {
        double scale = scale();
        return new Point((int) Math.round(width / 2.0 + (x(latLng.longitude) - x(camera.target.longitude)) * scale),
                (int) Math.round(height / 2.0 + (y(latLng.latitude) - y(camera.target.latitude)) * scale));
    }

    private double scale() {
        return TILE * Math.pow(2, camera.zoom);
    }

    // World coordinates in [0, 1]: x eastward from 180°W, y southward from the top of the map.
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double lon(double x) {
        return x * 360 - 180;
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
