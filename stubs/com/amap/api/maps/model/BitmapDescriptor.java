// Stand-in for AMap's (高德) map SDK; see com.amap.api.maps.MapView for why it is not the served jar.
// A marker icon: a bitmap, or a drawable resource of the app that MapView loads.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
