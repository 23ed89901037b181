package com.example.zyp.chargingpile.bean;

/**
 * A pile on the map, as maps.do lists it; the coordinates come as text.
 */
public class DeviceListBean {
    private String deviceCode;
    private String latitude;
    private String longitude;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
