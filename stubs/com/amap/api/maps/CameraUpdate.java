// Stand-in for the AMap SDK's CameraUpdate: turns the camera into a new one for a view of w x h px.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
