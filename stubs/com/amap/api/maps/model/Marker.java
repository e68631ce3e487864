// Stand-in for AMap's (高德) map SDK; see com.amap.api.maps.MapView for why it is not the served jar.
// A marker on the map (made by AMap.addMarker): position, title, icon, and whether its info window
// (the title box above it) is open. At most one info window of a map is open at a time.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class Marker {
    private final MarkerOptions options;
    private final List<Marker> mapMarkers;
    private final View mapView;
    private boolean infoWindowShown;

    /** For AMap.addMarker: mapMarkers is the map's marker list, mapView is redrawn on changes. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers, View mapView) {
        this.options = options;
        this.mapMarkers = mapMarkers;
        this.mapView = mapView;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        for (Marker marker : mapMarkers) {
            marker.infoWindowShown = false;
        }
        infoWindowShown = true;
        mapView.invalidate();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The icon bitmap, if the icon was given as one (for MapView's drawing). */
    public Bitmap iconBitmap() {
        return options.icon == null ? null : options.icon.bitmap;
    }

    /** The icon's drawable resource id, or 0 (for MapView's drawing). */
    public int iconResource() {
        return options.icon == null ? 0 : options.icon.resourceId;
    }
}
