// Stand-in for AMap's (高德) map SDK (com.amap.api.maps), written because the served 3dmap jar draws
// through native libraries that don't load in this JVM: under Robolectric its map ignores moveCamera and
// keeps no markers. This MapView is a plain View that draws the markers of its AMap around the camera
// (Web Mercator, no map tiles) and turns taps into marker and info-window clicks: a tap on a marker calls
// OnMarkerClickListener and, unless that returns true, opens the marker's info window (its title);
// a tap on an open info window calls OnInfoWindowClickListener; a tap elsewhere calls OnMapClickListener
// with the position under it.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private static final String STATE_CAMERA = "amap.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        paint.setTextSize(14 * density);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE_CAMERA);
        if (c != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4])));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(STATE_CAMERA,
                new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    /** Screen point of a position for the current camera. */
    private PointF toScreen(LatLng position) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom) * density;
        float x = (float) ((mercatorX(position.longitude) - mercatorX(camera.target.longitude)) * scale + getWidth() / 2f);
        float y = (float) ((mercatorY(position.latitude) - mercatorY(camera.target.latitude)) * scale + getHeight() / 2f);
        return new PointF(x, y);
    }

    /** The position at a screen point for the current camera (inverse of toScreen). */
    private LatLng fromScreen(float x, float y) {
        CameraPosition camera = map.getCameraPosition();
        double scale = 256 * Math.pow(2, camera.zoom) * density;
        double mx = mercatorX(camera.target.longitude) + (x - getWidth() / 2f) / scale;
        double my = mercatorY(camera.target.latitude) + (y - getHeight() / 2f) / scale;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, mx * 360 - 180);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** The box of a marker's info window: its title lines, above the marker. */
    private RectF infoWindow(Marker marker, PointF at) {
        String[] lines = String.valueOf(marker.getTitle()).split("\n");
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float pad = 6 * density;
        float height = lines.length * lineHeight() + 2 * pad;
        float bottom = at.y - 24 * density;
        return new RectF(at.x - width / 2 - pad, bottom - height, at.x + width / 2 + pad, bottom);
    }

    private float lineHeight() {
        return Math.max(paint.getFontSpacing(), paint.getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 8 * density;
        for (Marker marker : map.markers) {
            PointF at = toScreen(marker.getPosition());
            Bitmap icon = marker.iconBitmap();
            if (icon == null && marker.iconResource() != 0) {
                icon = BitmapFactory.decodeResource(getResources(), marker.iconResource());
            }
            if (icon != null) {
                canvas.drawBitmap(icon, at.x - icon.getWidth() / 2f, at.y - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(at.x, at.y, radius, paint);
            }
            if (marker.isInfoWindowShown()) {
                RectF box = infoWindow(marker, at);
                paint.setColor(Color.WHITE);
                canvas.drawRect(box, paint);
                paint.setColor(Color.BLACK);
                float y = box.top + 6 * density - paint.ascent();
                for (String line : String.valueOf(marker.getTitle()).split("\n")) {
                    canvas.drawText(line, box.left + 6 * density, y, paint);
                    y += lineHeight();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            tap(event.getX(), event.getY());
        }
        return true;
    }

    private void tap(float x, float y) {
        float reach = 24 * density;
        Marker hit = null;
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            PointF at = toScreen(marker.getPosition());
            if (marker.isInfoWindowShown() && infoWindow(marker, at).contains(x, y)) {
                if (map.infoWindowClickListener != null) {
                    map.infoWindowClickListener.onInfoWindowClick(marker);
                }
                return;
            }
            if (hit == null && Math.abs(at.x - x) <= reach && Math.abs(at.y - y) <= reach) {
                hit = marker;
            }
        }
        if (hit == null) {
            if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(fromScreen(x, y));
            }
        } else if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(hit)) {
            hit.showInfoWindow();
        }
    }
}
