/*
 * Centres the map at zoom 16 on one point taken from the extras "lat" and "lng", and marks it. A
 * missing or non-numeric value shows a toast instead and leaves the map at its default view. The
 * lifecycle overrides forward each callback to the MapView, which needs them to draw and to
 * release its resources.
 */
package com.example.THJJWGH.ld.qd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;

/**
 * Shows one place (extras "lat" and "lng", decimal text) on the map with a marker.
 */
public class Mapactivity extends AppCompatActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mapactivity);
        StatusBarUtils.setStatusBarColor(this, R.color.btground);
        mapView = (MapView) findViewById(R.id.map);
        // Passes the saved state on to the MapView, which needs this call before it is used.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        // Double.parseDouble throws NullPointerException for a missing extra and
        // NumberFormatException for bad text. Both are RuntimeExceptions and are caught below.
        try {
            LatLng place = new LatLng(Double.parseDouble(getIntent().getStringExtra("lat")),
                    Double.parseDouble(getIntent().getStringExtra("lng")));
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 16));
            aMap.addMarker(new MarkerOptions().position(place));
        } catch (RuntimeException e) {
            Toast.makeText(this, "暂无位置信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    public void bt_back(View v) {
        finish();
    }
}
