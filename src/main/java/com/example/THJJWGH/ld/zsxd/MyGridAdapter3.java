/*
 * Backs a grid of attachment URLs with a parallel array of names: getView shows image files
 * through Glide, and any other file as a fixed icon labelled with the name at the same index.
 */
package com.example.THJJWGH.ld.zsxd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

/**
 * Grid of attachments (full URLs) with their file names: a picture shows itself, any other file
 * (video, document) a plain tile with its name.
 */
public class MyGridAdapter3 extends BaseAdapter {
	private String[] files;
	private String[] names;
	private LayoutInflater mInflater;
	private Context context;

	public MyGridAdapter3(String[] files, String[] names, Context context) {
		this.files = files;
		this.names = names;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null files array gives an empty grid rather than an exception.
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
			convertView = mInflater.inflate(R.layout.grid_item2, parent, false);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_pic);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		// The extension test uses a lowercase copy, so "x/B.PNG" matches ".png", while Glide still
		// loads the original string.
		String file = getItem(position).toLowerCase();
		if (file.endsWith(".jpg") || file.endsWith(".jpeg") || file.endsWith(".png") || file.endsWith(".gif")) {
			name.setVisibility(View.GONE);
			Glide.with(context).load(getItem(position)).into(iv);
		} else {
			name.setVisibility(View.VISIBLE);
			// names may be null or shorter than files; the label is then blank.
			name.setText(names != null && position < names.length ? names[position] : "");
			// Both branches set the label visibility and the image, so a recycled tile keeps
			// nothing from its previous file.
			iv.setImageResource(R.drawable.qd_pinglun);
		}
		return convertView;
	}
}
