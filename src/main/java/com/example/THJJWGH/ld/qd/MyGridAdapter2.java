/*
 * Shows one grid tile per file path. A path containing ".mp4" gets a fixed drawable, and Glide
 * loads any other path into the tile's image. A null array counts as zero tiles.
 */
package com.example.THJJWGH.ld.qd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

/**
 * Grid of the pictures of one check-in (full URLs); a video (.mp4) shows as a plain tile.
 */
public class MyGridAdapter2 extends BaseAdapter {
	private String[] files;
	private LayoutInflater mInflater;
	private Context context;

	public MyGridAdapter2(String[] files, Context context) {
		this.files = files;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.length;
	}

	@Override
	public String getItem(int position) {
		return files[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against parent without attaching it keeps the item's layout parameters.
			// tv_name is hidden once per new view, and recycled views keep it hidden.
			convertView = mInflater.inflate(R.layout.grid_item2, parent, false);
			convertView.findViewById(R.id.tv_name).setVisibility(View.GONE);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
		// contains matches ".mp4" anywhere in the path, not only at its end.
		if (getItem(position).contains(".mp4")) {
			iv.setImageResource(R.drawable.qd_pinglun);
		} else {
			Glide.with(context).load(getItem(position)).into(iv);
		}
		return convertView;
	}
}
