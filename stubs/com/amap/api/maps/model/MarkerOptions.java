// Stand-in for AMap's (高德) map SDK; see com.amap.api.maps.MapView for why it is not the served jar.
// What a marker is made from (AMap.addMarker).
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    boolean draggable;
    boolean perspective;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Kept only: the stand-in map has no dragging. */
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    /** Kept only: the stand-in map is drawn flat. */
    public MarkerOptions perspective(boolean perspective) {
        this.perspective = perspective;
        return this;
    }
}
