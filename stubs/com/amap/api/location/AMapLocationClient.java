// Stand-in for the AMap SDK's AMapLocationClient: Android's GPS provider, with Geocoder for the address.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12, ERROR_NO_FIX = 13;
    private final Context context;
    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    // Until the first fix, an error at each interval.
    private final Runnable noFix = new Runnable() {
        @Override
        public void run() {
            listener.onLocationChanged(new AMapLocation(ERROR_NO_FIX));
            main.postDelayed(this, option.interval);
        }
    };

    private final LocationListener gps = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            main.removeCallbacks(noFix);
            if (option.onceLocation) {
                locationManager.removeUpdates(this);
            }
            listener.onLocationChanged(fix(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        // Without the permission, an error at each interval, asking again, until it is granted.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            main.post(() -> listener.onLocationChanged(new AMapLocation(ERROR_NO_PERMISSION)));
            main.postDelayed(this::startLocation, option.interval);
            return;
        }
        // Only GPS updates are requested, so where no satellite fix comes, indoors for example,
        // noFix reports error 13 at every interval. AMap in high-accuracy mode can also answer
        // from Wi-Fi and cell positioning.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0, gps, Looper.getMainLooper());
        main.postDelayed(noFix, option.interval);
    }

    public void stopLocation() {
        locationManager.removeUpdates(gps);
        main.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation fix(Location location) {
        AMapLocation result = new AMapLocation(location);
        if (option.needAddress) {
            try {
                List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result.setAddress(found.get(0));
                }
            } catch (IOException e) {
                // no geocoder answer: the fix goes on without an address
            }
        }
        return result;
    }
}
