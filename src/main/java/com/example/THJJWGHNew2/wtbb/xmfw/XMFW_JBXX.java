/*
 * Shows a project's basic details and its attachments. findview takes the XMXX_Bean from the
 * "JDXX" extra and fills an attachment grid from its FJList string. getinfo then calls the
 * "getProInfo" web service on a worker thread and parses the response into a list of strings. It
 * notifies a main-thread handler, and initData builds one title/value row per entry. Tapping a
 * grid item opens a video player or an image pager.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.zsxd.MyGridAdapter3;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 项目服务基本信息
 */
public class XMFW_JBXX extends Activity{
	/**
	 * Static handle to the latest created instance, assigned in onCreate.
	 */
	public static XMFW_JBXX listact;	
	public NoScrollGridView gridView;
	private Button tj;
	
	private XMXX_Bean JDXX;
	private String Pic;
	private String json1;
	/**
	 * Filled on the worker thread and read by initData on the main thread only after the success
	 * message, so index i lines up with title i of R.array.xmfw.
	 */
	private List<String> listbiao = new ArrayList<String>();
	private LinearLayout L1, mainLinerLayout;
	private LinearLayout relativelayout;
	private String uxm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmfw_jbxx);
		listact = this;
		SharedPreferences spf = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
		// uxm is read before findview, which compares it with the record's DSHR value.
		uxm = spf.getString("uxm", "");
		findview();//初始化控件
		getinfo();//获取基本信息
		initStatusBar();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void findview() {
	JDXX=(XMXX_Bean)getIntent().getSerializableExtra("JDXX");
	gridView=(NoScrollGridView)findViewById(R.id.gridView);
	tj=(Button)findViewById(R.id.tj);
	L1=(LinearLayout)findViewById(R.id.L1);
	// L1 ends up hidden in either branch.
	if (JDXX.getDSHR().equals(uxm)) {
		L1.setVisibility(View.GONE);
	}else {
		L1.setVisibility(View.GONE);
	}

	tj.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	});
	
	String pic=JDXX.getFJList();
	Pic=pic;
	// This skips null, empty and the literal text "null".
	if(pic!=null&&pic.length()!=0&&!pic.equals("null")){
		Pic=JDXX.getFJList();
		// 如果有多张照片
		final String[] TP_urls = Pic.split("\\|");
		String []qianming=Pic.split(",");
		if (Pic.length() != 0) {
			for (int w = 0; w < TP_urls.length; w++) {
				TP_urls[w] = WebServiceUtil.SERVICE_URL2 + "FJuploadfiles/" + TP_urls[w];
			}
		}
		// 多张图片的话就遍历显示
		if (TP_urls.length > 0&&!TP_urls[0].equals("")) {
			gridView.setVisibility(View.VISIBLE);
			MyGridAdapter3 adapter = new MyGridAdapter3(TP_urls,qianming,XMFW_JBXX.this);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


				@Override
				public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
					// TP_urls is final so that this listener can capture it.
					imageBrower(position, TP_urls);
				}

			});

		} else {
			gridView.setVisibility(View.GONE);

		}    
	}
	}



	/**
	 * 获取基本信息
	 */
	private void getinfo() {
			// Created on the main thread during onCreate, so handleMessage can touch views.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case 1:
							initData();
							break;

						default:
							break;
					}

				}
			};
			new Thread() {
				@Override
				public void run() {
					// The record's seq goes in the seventh argument; null or "0" counts as no data
					// and leaves the table empty.
					json1=WebServiceUtil.everycanforStr2("id","","","","","",JDXX.getSeq(),"","","","",0,"getProInfo");
					if (json1 != null&&!json1.equals("0")) {
					JSONTokener jsonTokener = null;
						jsonTokener = new JSONTokener(json1);
					// 开始解析数据
					try {
						// A response that is not a JSON object fails the cast, and the catch below
						// handles it.
						JSONObject jsonobject=(JSONObject) jsonTokener.nextValue();
						// These sixteen keys must keep the same order as R.array.xmfw, because
						// initData pairs values with titles by index.
						listbiao.add(jsonobject.getString("prodq"));
						listbiao.add(jsonobject.getString("yearnd"));
						listbiao.add(jsonobject.getString("proName"));
						listbiao.add(jsonobject.getString("unitName2"));
						listbiao.add(jsonobject.getString("relationPerson1"));
						listbiao.add(jsonobject.getString("relationPhone1"));
						listbiao.add(jsonobject.getString("investTotal"));
						listbiao.add(jsonobject.getString("attractFund"));
						listbiao.add(jsonobject.getString("address"));
						listbiao.add(jsonobject.getString("beginDate"));
						listbiao.add(jsonobject.getString("proProfession"));
						listbiao.add(jsonobject.getString("proProfessionChild"));
						listbiao.add(jsonobject.getString("buildContent"));
						listbiao.add(jsonobject.getString("relationPerson2"));
						listbiao.add(jsonobject.getString("relationPhone2"));
						listbiao.add(jsonobject.getString("landBuildContent"));
					} catch (Exception e) {
						// A missing key makes getString throw, so the method returns without a
						// message and the table is never built, even if some values were already
						// added.
						return;
					}

					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
			}
				}

			}.start();
	}

	/**
	 * 赋值
	 *
	 */
	private void initData(){
		String[] listview_title = this.getResources().getStringArray(R.array.xmfw);
		mainLinerLayout = (LinearLayout) findViewById(R.id.MyTable);
		// If R.array.xmfw holds more than sixteen titles, listbiao.get throws once i reaches 16.
		for (int i = 0; i < listview_title.length; i++) {
			// Each row is inflated without a parent and then appended to MyTable.
			relativelayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tablex,null);
			TextView list_title = (TextView) relativelayout.findViewById(R.id.list_1);
			TextView list_text = (TextView) relativelayout.findViewById(R.id.list_2);
			list_title.setText(listview_title[i]);
			list_text.setText(listbiao.get(i));
			mainLinerLayout.addView(relativelayout);
		}
	}



	/**
	 * 标题栏返回键处理
	 *
	 * @param v
	 */
	public void bt_back(View v) {

		this.finish();
	}
	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//实现状态栏图标和文字颜色为暗色
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(XMFW_JBXX.this, R.color.btground);
		}
	}
		/**
		 * 浏览图片
		 *
		 * @param position
		 * @param urls2
		 */
		private void imageBrower(int position, String[] urls2) {
			// Any URL containing ".mp4" goes to an external player; the rest open in the image
			// pager.
			boolean b1 = urls2[position].contains(".mp4");
			if (b1) {
				Uri videoUri = Uri.parse("" + urls2[position]);
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setDataAndType(videoUri, "video/* ");
				startActivity(it);
			} else {
				// Only non-video URLs are collected, so the index must be remapped: for [x.jpg,
				// y.mp4, z.jpg] with position 2, images is [x.jpg, z.jpg] and num becomes 1.
				String imagePath = "";
				for (int i = 0; i < urls2.length; i++) {
					if (!urls2[i].contains(".mp4")) {
						imagePath += urls2[i] + ",";
					}
				}

				// A URL that itself contains a comma is broken into pieces by this split.
				String[] images = imagePath.split(",");
				int num = 0;
				for (int i = 0; i < images.length; i++) {
					// If the same URL appears twice, the later match sets num.
					if (images[i].equals(urls2[position])) {
						num = i;
					}
				}

				Intent intent = new Intent(this, ImagePagerActivity.class);
				intent.putExtra("image_urls", images);
				intent.putExtra("image_index", num);
				startActivity(intent);
			}
		}

}
