// Stand-in for AMap's (高德) location SDK; see AMapLocationClient for why it is not the served jar.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
