// Stand-in for AMap's (高德) map SDK; see MapView for why it is not the served jar.
// The map's on-screen controls; kept only, the stand-in map draws no controls.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
