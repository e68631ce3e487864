/*
 * Lets the user pick a point and an address on an AMap map and returns them to the caller. A
 * one-shot high-accuracy location fills the address field and then goes through onMapClick, the
 * same path a tap takes. onMapClick stores the point, redraws a single marker and centres the map
 * at zoom 16. Confirming checks the point and the address, then returns result code 30 with
 * longitude, latitude and address as strings. The MapView lifecycle calls mirror the activity's,
 * as the AMap MapView requires.
 */
package com.example.THJJWGH.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;

/**
 * Picks a place and its address for an editor (started for a result): it starts at the current
 * location and its address, a tap on the map moves the point, the address can be typed. "确定"
 * answers result 30 with JD (longitude), WD (latitude) and WZ (address) as text.
 */
public class Map_poi extends AppCompatActivity implements AMapLocationListener, AMap.OnMapClickListener {
    private MapView mapView;
    private AMap aMap;
    private AMapLocationClient mLocationClient;
    private EditText address;
    private LatLng point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_poi);
        StatusBarUtils.setStatusBarColor(this, R.color.btground);
        address = (EditText) findViewById(R.id.et_address);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // point stays null until a location fix or a tap, so a tap still works when
                // locating fails.
                if (point == null) {
                    Toast.makeText(Map_poi.this, "请在地图上选择位置", Toast.LENGTH_SHORT).show();
                } else if (address.getText().toString().trim().equals("")) {
                    Toast.makeText(Map_poi.this, "请输入地址", Toast.LENGTH_SHORT).show();
                } else {
                    Intent data = new Intent();
                    data.putExtra("JD", String.valueOf(point.longitude));
                    data.putExtra("WD", String.valueOf(point.latitude));
                    data.putExtra("WZ", address.getText().toString().trim());
                    // The result code is 30, not RESULT_OK, so the caller must test for 30.
                    setResult(30, data);
                    finish();
                }
            }
        });
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asking for the address makes the fix carry the text used in onLocationChanged; a
        // once-only location stops after one result.
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 means success; on any other result nothing changes and the user must tap
        // the map.
        if (location != null && location.getErrorCode() == 0) {
            // The located address replaces any text the user typed before the fix arrived.
            address.setText(location.getAddress());
            onMapClick(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        point = latLng;
        // Clearing first keeps exactly one marker on the map.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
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
        // The location client is destroyed together with the map to release it.
        mLocationClient.onDestroy();
        mapView.onDestroy();
    }

    public void bt_back(View v) {
        finish();
    }
}
