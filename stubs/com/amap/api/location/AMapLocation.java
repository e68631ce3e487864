// Stand-in for AMap's (高德) location SDK; see AMapLocationClient for why it is not the served jar.
// One result of AMapLocationClient: an android.location.Location plus an error code (0 = a fix)
// and, when asked for, the address that android.location.Geocoder gives for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocation extends Location {
    static final int TYPE_GPS = 1;
    static final int TYPE_NETWORK = 2;

    private int errorCode;
    private String errorInfo = "success";
    private String address = "";
    private String country = "";
    private String province = "";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    // no source for these two codes on the device: they stay empty
    private String cityCode = "";
    private String adCode = "";
    private String aoiName = "";

    /** A fix from the named provider (e.g. "gps"), with error code 0 and no address yet. */
    public AMapLocation(String provider) {
        this(new Location(provider));
    }

    AMapLocation(Location fix) {
        super(fix);
        if (getExtras() == null) {
            setExtras(new Bundle());
        }
    }

    static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(new Location(""));
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    void setAddressFrom(Address a) {
        country = text(a.getCountryName());
        province = text(a.getAdminArea());
        city = text(a.getLocality());
        district = text(a.getSubLocality());
        street = text(a.getThoroughfare());
        streetNum = text(a.getSubThoroughfare());
        aoiName = text(a.getFeatureName());
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            lines.append(text(a.getAddressLine(i)));
        }
        address = lines.length() > 0 ? lines.toString() : country + province + city + district + street + streetNum;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? TYPE_GPS : TYPE_NETWORK;
    }

    public String getAddress() {
        return address;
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

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAoiName() {
        return aoiName;
    }
}
