// Stand-in for AMap's (高德) map SDK; see com.amap.api.maps.MapView for why it is not the served jar.
// How the "my location" dot is drawn; kept by AMap.setMyLocationStyle.
package com.amap.api.maps.model;

public class MyLocationStyle {
    long interval = 1000;
    int myLocationType;
    int radiusFillColor;
    int strokeColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }
}
