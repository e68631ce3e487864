// Stand-in for AMap's (高德) map SDK; see com.amap.api.maps.MapView for why it is not the served jar.
// What the map looks at: centre, zoom level, tilt and bearing (degrees).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ",zoom=" + zoom + ",tilt=" + tilt + ",bearing=" + bearing;
    }
}
