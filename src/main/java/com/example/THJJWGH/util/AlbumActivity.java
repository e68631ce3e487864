/*
 * Shows the device's pictures in a grid, newest first, and lets the user tick up to MAX of them.
 * The pictures are read from the media store only once read permission is granted, either already
 * or after the request. Ticks toggle paths in dataList, which keeps the order in which they were
 * ticked, and every toggle re-renders the grid so the checkboxes follow dataList. The done button
 * returns dataList and finishes.
 */
package com.example.THJJWGH.util;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to four of the device's pictures. The result holds their file paths as the
 * ArrayList&lt;String&gt; extra "dataList", in the order they were ticked.
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Upper bound on ticked pictures; it is also shown in the done label and in the toast that
     * appears when the limit is reached.
     */
    private static final int MAX = 4;
    /**
     * File paths from the media store, in grid order.
     */
    private final List<String> images = new ArrayList<String>();
    /**
     * The ticked paths; it is an ArrayList because it goes into the Bundle as-is.
     */
    private final ArrayList<String> dataList = new ArrayList<String>();
    private BaseAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_activity);
        done = (Button) findViewById(R.id.album_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("dataList", dataList);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.album_item, parent, false);
                }
                String path = images.get(position);
                Glide.with(AlbumActivity.this).load(new File(path))
                        .into((ImageView) convertView.findViewById(R.id.album_image));
                ((CheckBox) convertView.findViewById(R.id.album_check)).setChecked(dataList.contains(path));
                return convertView;
            }
        };
        GridView grid = (GridView) findViewById(R.id.album_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // A tap on a ticked picture unticks it; an unticked one is added only while fewer
                // than MAX are ticked, so a fifth tap with four ticked only shows the toast.
                if (dataList.contains(path)) {
                    dataList.remove(path);
                } else if (dataList.size() < MAX) {
                    dataList.add(path);
                } else {
                    Toast.makeText(AlbumActivity.this, getString(R.string.album_max, MAX), Toast.LENGTH_SHORT).show();
                }
                showCount();
                adapter.notifyDataSetChanged();
            }
        });
        showCount();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // If the permission is granted, the result callback loads the pictures; if it is
            // denied, the grid stays empty.
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /** Lists the pictures in the media store, newest first. */
    private void loadImages() {
        // Cleared first so that a repeated load does not duplicate paths.
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void showCount() {
        // Label shows ticked count and MAX, e.g. 2 and 4 after two ticks.
        done.setText(getString(R.string.album_done, dataList.size(), MAX));
    }

    public void bt_back(View view) {
        finish();
    }
}
