// Stand-in for AMap's (高德) location SDK; see AMapLocationClient for why it is not the served jar.
// The settings AMapLocationClient honours.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** Every position source of the device (GPS and network). */
        Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;
    boolean wifiActiveScan;
    boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    /** Milliseconds between fixes in continuous mode. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** Looks the address of each fix up (through android.location.Geocoder). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    /** Stops after the first fix. */
    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /** Kept only: Wi-Fi scanning belongs to the device's own network location here. */
    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    /** When false, fixes from a mock provider are reported as an error instead of a position. */
    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }
}
