/*
 * Shows one remote image full screen. findview joins WebServiceUtil.getURL2() with the "url" extra
 * and has Glide decode the result as an ARGB_8888 bitmap into the i1 view. initStatusBar then sets
 * a light status bar on API 23 and above.
 */
package com.example.THJJWGH.ld.zsxd;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;

public class TP extends Activity {

	private String url, tp;
	private ImageView im, im2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tp);
		findview();
		//初始化状态栏
		initStatusBar();
	}

	private void findview() {
		url = getIntent().getStringExtra("url");
		// If the "url" extra is missing, getStringExtra returns null and string concatenation
		// appends the text "null" to the base address.
		tp = WebServiceUtil.getURL2() + url;
		im = (ImageView) findViewById(R.id.i1);
		im2 = (ImageView)findViewById(R.id.i2);
		Glide.with(this).load(tp)
		.asBitmap().format(DecodeFormat.PREFER_ARGB_8888).into(im);
	}

	public void bt_back(View v) {
		this.finish();
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= 23) {
			View decorView = getWindow().getDecorView();
			decorView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
	
	}
