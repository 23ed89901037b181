// Stand-in for the AMap SDK's AMapLocation: an Android Location with an error code and address parts.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private int errorCode;
    private int locationType;
    private String country = "", province = "", city = "", district = "", street = "", streetNum = "", address = "";

    AMapLocation(Location fix) {
        super(fix);
        locationType = 1; // a GPS fix
    }

    AMapLocation(int errorCode) {
        super(LocationManager.GPS_PROVIDER);
        this.errorCode = errorCode;
    }

    void setAddress(Address a) {
        country = text(a.getCountryName());
        province = text(a.getAdminArea());
        city = text(a.getLocality());
        district = text(a.getSubLocality());
        street = text(a.getThoroughfare());
        streetNum = text(a.getSubThoroughfare());
        address = text(a.getAddressLine(0));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
