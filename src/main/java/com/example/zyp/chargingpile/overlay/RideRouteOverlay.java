/*
 * Draws one ride route from the route service on an AMap. The constructor converts the service's
 * LatLonPoint polyline and end points into map LatLng values once. addToMap then draws the line
 * and the two icons, and zoomToSpan fits the camera around all of them.
 */
package com.example.zyp.chargingpile.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.example.zyp.chargingpile.R;

import java.util.ArrayList;
import java.util.List;

// 骑行路线图层：路线折线，起点和终点各一个标记
public class RideRouteOverlay {
    /**
     * Pixels kept free around the bounds when the camera is fitted.
     */
    private static final int PADDING = 50;
    private final AMap aMap;
    private final List<LatLng> points = new ArrayList<>();
    private final LatLng start, target;

    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        // The service and map libraries use separate coordinate types, so every polyline point is
        // converted up front.
        for (LatLonPoint p : ridePath.getPolyline()) {
            points.add(toLatLng(p));
        }
        this.start = toLatLng(start);
        this.target = toLatLng(target);
    }

    /**
     * Each call adds a new polyline and two new markers, so calling it twice draws the route
     * twice.
     */
    public void addToMap() {
        aMap.addPolyline(new PolylineOptions().addAll(points));
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_dw)));
        aMap.addMarker(new MarkerOptions().position(target).icon(BitmapDescriptorFactory.fromResource(R.drawable.dwf)));
    }

    public void zoomToSpan() {
        // Start and target are included even if the polyline does not reach them, so both markers
        // stay in view.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder().include(start).include(target);
        for (LatLng p : points) {
            bounds.include(p);
        }
        // Jumps without animation.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), PADDING));
    }

    private static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
