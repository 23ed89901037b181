// Stand-in for the AMap SDK's RouteSearch: a ride route is the straight path from start to target.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

/**
 * No network is used here: the context and the ride mode are ignored, and every query reports
 * success with one straight path, whereas the AMap SDK queries its service and can report error
 * codes.
 */
public class RouteSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    // Answers on the main thread.
    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final RideRouteResult result = new RideRouteResult(query.fromAndTo.from, query.fromAndTo.to);
        main.post(() -> listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
