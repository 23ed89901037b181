/*
 * Checks that taps on a 400x400 map view reach the marker or place listeners only as single taps:
 * a double tap on the marker and a tap where no place lies are both ignored, while taps a few
 * pixels off the marker and off an injected place are delivered in that order. The place list is
 * set straight on the view's gesture handler, read by reflection from its field.
 */
package com.amap.api.col.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.*;
import com.example.zyp.chargingpile.BackendSupport;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureHandlerTest extends BackendSupport {
    private MapView view;

    @Test
    public void singleTapsReachTheMarkerOrPoiAndDoubleTapsNothing() throws Exception {
        view = new MapView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 400, 400);
        AMap map = view.getMap();
        // The marker sits at the map position under the view's centre pixel.
        Marker marker = map.addMarker(new MarkerOptions().position(map.getProjection().fromScreenLocation(new Point(200, 200))));
        List<Object> hits = new ArrayList<>();
        map.setOnMarkerClickListener(hits::add);
        map.setOnPOIClickListener(hits::add);
        tap(200, 200);
        tap(200, 200);
        settle();
        tap(300, 300);
        settle();
        assertEquals(List.of(), hits);
        Poi poi = new Poi("p", map.getProjection().fromScreenLocation(new Point(300, 300)), "1");
        Field f = MapView.class.getDeclaredField("gestures");
        f.setAccessible(true);
        ((GestureHandler) f.get(view)).poiOverlay = List.of(poi);
        tap(205, 200);
        settle();
        tap(302, 298);
        settle();
        assertEquals(List.of(marker, poi), hits);
    }

    private void tap(int x, int y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    private static void settle() {
        // Idling one millisecond past the double-tap timeout settles a tap that is waiting to see
        // whether a second one follows, before the next step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 1));
    }
}
