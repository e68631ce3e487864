/*
 * Checks the place picker Map_poi. Confirming before any location is refused with a toast; after a
 * location update, confirming returns result code 30 with the longitude, the latitude and the
 * address as edited.
 */
package com.example.THJJWGH.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Map_poiTest extends AppTestCase {

    @Test
    public void handsBackThePlaceAndAddressFixed() {
        Map_poi screen = Robolectric.buildActivity(Map_poi.class).setup().get();
        screen.findViewById(R.id.bt_ok).performClick();
        assertEquals("请在地图上选择位置", ShadowToast.getTextOfLatestToast());

        // The location is passed straight to onLocationChanged, so no real positioning runs in the
        // test.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(34.757);
        location.setLongitude(113.681);
        location.setAddress("新河街道纬一路5号");
        screen.onLocationChanged(location);
        ((EditText) screen.findViewById(R.id.et_address)).setText("新河街道纬一路5号东门");
        screen.findViewById(R.id.bt_ok).performClick();

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(30, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        // JD carries the longitude and WD the latitude, each as the decimal text of the value set
        // above. WZ takes the edited field, not the address from the location.
        assertEquals("113.681", data.getStringExtra("JD"));
        assertEquals("34.757", data.getStringExtra("WD"));
        assertEquals("新河街道纬一路5号东门", data.getStringExtra("WZ"));
    }
}
