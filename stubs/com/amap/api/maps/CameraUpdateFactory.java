// Stand-in for the AMap SDK's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * zoomTo here sets the zoom without clamping it, and newLatLngBounds only caps it at 20, whereas
 * the AMap SDK keeps the zoom within the map's minimum and maximum levels.
 */
public class CameraUpdateFactory {
    private static final float MAX_ZOOM = 20;

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(camera.target, zoom);
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return new CameraPosition(target, camera.zoom);
            }
        };
    }

    // Centres the bounds and takes the largest zoom at which they fit inside the view less padding.
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition camera, int width, int height) {
                double x1 = Projection.x(bounds.southwest.longitude), x2 = Projection.x(bounds.northeast.longitude);
                double y1 = Projection.y(bounds.northeast.latitude), y2 = Projection.y(bounds.southwest.latitude);
                double scale = Math.min(Math.max(1, width - 2 * padding) / (x2 - x1),
                        Math.max(1, height - 2 * padding) / (y2 - y1)) / Projection.TILE;
                LatLng centre = new LatLng(Projection.lat((y1 + y2) / 2), Projection.lon((x1 + x2) / 2));
                return new CameraPosition(centre, (float) Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));
            }
        };
    }
}
