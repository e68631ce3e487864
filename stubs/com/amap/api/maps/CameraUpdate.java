// Stand-in for AMap's (高德) map SDK; see MapView for why it is not the served jar.
// A change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    private final CameraPosition position;
    private final Float zoom;

    CameraUpdate(CameraPosition position, Float zoom) {
        this.position = position;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(current.target, zoom, current.tilt, current.bearing);
    }
}
