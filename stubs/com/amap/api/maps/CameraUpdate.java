// Stand-in for AMap's (高德) map SDK; see MapView for why it is not the served jar.
// A change of the camera, made by CameraUpdateFactory and applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;

    /** Moves to position. */
    CameraUpdate(CameraPosition position) {
        this(position, null, null);
    }

    /** Moves the centre to target (null: keeps it) and sets zoom. */
    CameraUpdate(LatLng target, Float zoom) {
        this(null, target, zoom);
    }

    private CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition(target != null ? target : current.target, zoom, current.tilt, current.bearing);
    }
}
