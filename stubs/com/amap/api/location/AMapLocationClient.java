// Stand-in for AMap's (高德) location SDK (com.amap.api.location), written because the served
// location jar can't deliver a fix in this JVM: it positions through its own bound service and
// servers, which never answer under Robolectric. This one hands on to android.location.LocationManager
// (so a device's fixes, or Robolectric's ShadowLocationManager.simulateLocation, reach the listener)
// and to android.location.Geocoder for the address. Results arrive on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    static final int ERROR_NO_PERMISSION = 1;
    static final int ERROR_MOCK_LOCATION = 2;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starts listening on every position source; the freshest known fix, if any, comes first. */
    public void startLocation() {
        stop();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            report(AMapLocation.error(ERROR_NO_PERMISSION, "缺少定位权限"));
            return;
        }
        started = true;
        Location latest = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, option.interval, 0, fixes, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (latest == null || known.getTime() > latest.getTime())) {
                    latest = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // this source can't be used; the others still can
            }
        }
        if (latest != null) {
            final Location fix = latest;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(fix);
                }
            });
        }
    }

    /** Stops listening for good; no more results reach the listener. */
    public void onDestroy() {
        stop();
        listener = null;
    }

    private void stop() {
        started = false;
        manager.removeUpdates(fixes);
    }

    private void deliver(Location fix) {
        if (!started) {
            return;
        }
        AMapLocation result;
        if (fix.isFromMockProvider() && !option.mockEnable) {
            result = AMapLocation.error(ERROR_MOCK_LOCATION, "模拟位置");
        } else {
            result = new AMapLocation(fix);
            if (option.needAddress) {
                lookUpAddress(result);
            }
        }
        if (option.onceLocation) {
            stop();
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private void report(final AMapLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        });
    }

    private void lookUpAddress(AMapLocation location) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                location.setAddressFrom(found.get(0));
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this fix; the position itself still stands
        }
    }
}
