/*
 * Lists a fixed set of statistics category titles, with the array order as the display order.
 * Tapping a row opens `TJFX`, passing the tapped title as "name" and an empty "url".
 */
package com.example.THJJWGH.ld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew3.TJFX;

public class list_NEW extends Activity {
	private ListView listView;
	/**
	 * The adapter's count, items and positions map one-to-one onto this array.
	 */
	private String[] names = {  "一、按市场主体类型统计","二、按企业所属行业统计（不含个体工商户）",
			"1、按制造业统计（不含个体工商户）", "2、按服务业统计（不含个体工商户）", "3、按农业统计（不含个体工商户）",
			"三、按市场主体经营状态统计", "1、按四上企业运营状态统计", "2、按一般企业运营状态统计",
			"3、按个体工商户运营状态统计" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zqyzt);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new MyAdapter());
		initStatusBar();
	}
	private void initStatusBar() {
		// The light status bar flag needs API 23 or later, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= 23) {
			// 设置状态栏的白色背景颜色并且黑色字体
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}

	public void bt_back(View v) {
		finish();
	}
	
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return names.length;
		}

		private Context context;

		@Override
		public Object getItem(int position) {
			return names[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on each call but is replaced by the stored tag whenever a
			// recycled row comes in, so the views are looked up only once per inflated row.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.zqyzt_item,
						null);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.tv = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv.setText(names[position]);

			// The listener is set again on every bind, so a recycled row always opens the title
			// for its current position. For example, the row at position 2 passes
			// "1、按制造业统计（不含个体工商户）".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(list_NEW.this,TJFX.class);
					intent.putExtra("url","");
					intent.putExtra("name", names[position]);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Static, so it holds no reference to the activity; it only keeps a row's looked-up views.
	 */
	static class ViewHolder {
		ImageView iv;
		TextView tv;
	}
}
