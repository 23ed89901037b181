// Stand-in for the AMap SDK's RidePath: a straight path between two points.
package com.amap.api.services.route;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

/**
 * getDistance here is the straight-line distance between the two points, not the route length
 * along roads that the AMap SDK returns.
 */
public class RidePath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    RidePath(LatLonPoint from, LatLonPoint to) {
        polyline = Arrays.asList(from, to);
        float[] metres = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), metres);
        distance = metres[0];
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    // In metres.
    public float getDistance() {
        return distance;
    }
}
