/*
 * Turns map taps into either a delayed POI lookup or a cancelled double tap. onTap keeps a copy of
 * the first tap in pendingTask and posts deferred for the platform's double-tap timeout. A second
 * tap inside that window clears pendingTask and removes the post. findPoi and handleTapFallback
 * pick the nearest POI or marker in screen pixels through distance, and a what-20 message on the
 * main-looper handler clicks the POI it carries.
 */
package com.amap.api.col.gesture;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;

import java.util.List;

// 地图点击：单击在双击超时后查询 POI，超时内的第二次点击是双击并取消查询
public class GestureHandler {
    private static final double TAP_RADIUS = 40;
    private final AMap map;
    private final DeferredRunnable deferred = new DeferredRunnable(this);
    private PoiLookupTask pendingTask;
    // The POI layer: the stand-in map has none.
    List<Poi> poiOverlay;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 20) {
                map.performPoiClick((Poi) msg.obj);
            }
        }
    };

    public GestureHandler(AMap map) {
        this.map = map;
    }

    public void onTap(MotionEvent event) {
        if (pendingTask != null) {
            pendingTask = null;
            handler.removeCallbacks(deferred);
            return;
        }
        // The copy keeps the tap's data after the framework reuses the event it passed in.
        pendingTask = new PoiLookupTask(this, MotionEvent.obtain(event));
        handler.postDelayed(deferred, ViewConfiguration.getDoubleTapTimeout());
    }

    void runPendingTask() {
        PoiLookupTask task = pendingTask;
        // Cleared before running, so the next tap counts as a new first tap rather than a double
        // tap.
        pendingTask = null;
        if (task != null) {
            task.run();
        }
    }

    Poi findPoi(int x, int y) {
        if (poiOverlay == null) {
            return null;
        }
        Poi nearest = null;
        // Starts at TAP_RADIUS and shrinks to each closer distance, so POIs at 30 and 25 px return
        // the 25 px one, and one exactly 40 px away is missed.
        double best = TAP_RADIUS;
        for (Poi poi : poiOverlay) {
            double d = distance(poi.getCoordinate(), x, y);
            if (d < best) {
                nearest = poi;
                best = d;
            }
        }
        return nearest;
    }

    // The marker nearest the tap (the first added wins a tie) gets the click.
    void handleTapFallback(MotionEvent event) {
        Marker nearest = null;
        double best = TAP_RADIUS;
        for (Marker marker : map.getMapScreenMarkers()) {
            double d = distance(marker.getPosition(), event.getX(), event.getY());
            if (d < best) {
                nearest = marker;
                best = d;
            }
        }
        if (nearest != null) {
            map.performMarkerClick(nearest);
        }
    }

    /**
     * Projects the coordinate to screen pixels first: a point at (100, 100) and a tap at (103,
     * 104) give hypot(3, 4) = 5.
     */
    private double distance(LatLng position, float x, float y) {
        Point p = map.getProjection().toScreenLocation(position);
        return Math.hypot(p.x - x, p.y - y);
    }
}
