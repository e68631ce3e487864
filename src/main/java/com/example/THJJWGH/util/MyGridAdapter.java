package com.example.THJJWGH.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

/**
 * Photo grid cells, one per image address ("file://" path, "http" URL). The "assets://photoadd.png"
 * cell, and an empty one, show the add-photo tile.
 */
public class MyGridAdapter extends BaseAdapter {

    /**
     * Held as given; grid positions index straight into it.
     */
    private final String[] files;
    private final Context context;

    public MyGridAdapter(String[] files, Context context) {
        this.files = files;
        this.context = context;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            // Cell height of 80dp, e.g. 160px at density 2; the width fills the grid column.
            int size = Math.round(80 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String file = files[position];
        if (file == null || file.length() == 0 || file.startsWith("assets://")) {
            // Cancels any Glide load still pending on a recycled view, which would otherwise
            // replace the add tile when it finished.
            Glide.clear(view);
            view.setImageResource(R.drawable.mygridadapter_add);
        } else {
            // The cell colour shows until the image arrives.
            Glide.with(context).load(file).placeholder(R.color.widgets_cell).into(view);
        }
        return view;
    }
}
