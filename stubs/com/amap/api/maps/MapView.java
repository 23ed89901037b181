// Stand-in for the AMap SDK's MapView: no renderer, a pale map-coloured area whose taps go to a GestureHandler.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.col.gesture.GestureHandler;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final GestureHandler gestures = new GestureHandler(map);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    // The lifecycle calls have nothing to start, stop or save here.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    public AMap getMap() {
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            gestures.onTap(event);
        }
        return true;
    }
}
