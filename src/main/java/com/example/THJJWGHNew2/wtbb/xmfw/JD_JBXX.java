/*
 * Shows one progress record's details and its attachments. The record objects arrive as two
 * serializable Intent extras. One worker thread turns their fields into a value list, which is
 * paired row by row with a fixed label array to build a two-column table. A second thread fetches
 * the attachment list from the web service and fills a thumbnail grid. Both threads report to one
 * main-thread Handler: message 1 builds the table and closes the loading dialog, and message 2
 * builds the grid. Tapping a thumbnail opens a video in an external viewer, or opens the image
 * pager over the non-video files only.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JDXXitem;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JinDu2_Pic;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class JD_JBXX extends Activity{

	//基本信息
	private LinearLayout relativelayout;
	/**
	 * Value i is shown beside label i of the xmgj_jdxx2 array, so the order of the adds in getinfo
	 * must follow that array's order.
	 */
	private List<String> listbiao=new ArrayList<String>();//一栏表
	private LinearLayout mainLinerLayout;
	private String json;
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static JD_JBXX listact;
	private String json1;
	private TextView title;
	private Button tj,add;
	private JDXXitem JDXX;
	private XMXX_Bean JBXX;
	private List<JinDu2_Pic> list=new ArrayList<JinDu2_Pic>();
	LoadingDialog dialog2;
	public NoScrollGridView gridView; //网格显示缩略图
	private String spname;//上传或审批人单位
	private LinearLayout L1;
	private String uxm;
	private String Pic;
	LinearLayout zlcl01_up;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmxs_jbxx);
		listact=this;
		spname=this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("spname", "");
		uxm=this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("uxm", "");
		findview();
		// getinfo and getPic start separate threads whose messages can arrive in either order; the
		// handler treats message 1 and message 2 independently.
		getinfo();
		getPic();
		initStatusBar();
	}

	private void findview() {
		Intent it = getIntent();
		// These extras must be read before getinfo and getPic run, because both threads read JDXX
		// and JBXX.
		JDXX=(JDXXitem) it.getSerializableExtra("JinDu");
		JBXX=(XMXX_Bean) it.getSerializableExtra("JBXX");
		gridView = (NoScrollGridView) this.findViewById(R.id.gridView);
		tj=(Button) findViewById(R.id.tj);
		L1=(LinearLayout) findViewById(R.id.L1);
		title= (TextView) this.findViewById(R.id.title);
		add= (Button) this.findViewById(R.id.add);
		// Uses the same view id as L1, so zlcl01_up and L1 are the same layout.
		zlcl01_up=(LinearLayout) findViewById(R.id.L1);
		title.setText("进度信息");
		// The upload area appears only when the record's QqNumber text contains the logged-in
		// user's uxm.
		if(JDXX.getQqNumber().contains(uxm)){
			zlcl01_up.setVisibility(View.VISIBLE);
		}else{
			zlcl01_up.setVisibility(View.GONE);
		}
		tj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(JD_JBXX.this,ZLCL.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("JinDu", JDXX);
				intent.putExtras(bundle);
				startActivity(intent);
				// Finishing here removes this screen from the back stack, so leaving ZLCL does not
				// return to it.
				JD_JBXX.this.finish();
			}
		});
		add.setVisibility(View.GONE);
	}
	private void getPic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Attachments are looked up by the record's OfficeTel value. A null or "0" reply
				// sends no message, so the grid stays as the layout defines it.
				json=WebServiceUtil.everycanforStr2("grpid", "", "", "", "", "", JDXX.getOfficeTel(), "", "", "", "", 0, "ZDXMGetFJList");
				if(json!=null&&!json.equals("0")){
					try {
						JSONArray arry=new JSONArray(json);
						for (int i = 0; i < arry.length(); i++) {
							JinDu2_Pic bean=new JinDu2_Pic();
							JSONObject j=(JSONObject) arry.opt(i);
							bean.setSJWSFJ_GRPID(j.getInt("SJWSFJ_GRPID"));
							bean.setSJWSFJ_FileName(j.getString("SJWSFJ_FileName"));
							bean.setSJWSFJ_FullName(j.getString("SJWSFJ_FullName"));
							// The list is filled on this worker thread and read on the main thread
							// only after message 2 is sent.
							list.add(bean);
						}
						Message msg=new Message();
						msg.what=2;
						handler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	private void getinfo() {
		// The dialog cannot be cancelled and is dismissed only when message 1 arrives.
		dialog2 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false).create();
		dialog2.show();
		new Thread(){
			public void run() {
				try{
					listbiao.add(JDXX.getProName());
					// A flag of 1 shows "是"; any other value shows "否".
					if(JBXX.getFarmArea()==1){
						listbiao.add("是");
					}else{
						listbiao.add("否");
					}
					listbiao.add(JBXX.getUnitName1());
					listbiao.add(JBXX.getEconomicBenefit());
					listbiao.add(JBXX.getRelationFax1());
					listbiao.add(JBXX.getBY2());
					listbiao.add(JDXX.getDeferReason());
					if(JBXX.getFarmNotArea()==1){
						listbiao.add("是");
					}else{
						listbiao.add("否");
					}
					listbiao.add(JBXX.getBY3());
					listbiao.add(JBXX.getJhcentralityFund());
					listbiao.add(JDXX.getApproSeq());
					listbiao.add(JDXX.getZd3());
					listbiao.add(JDXX.getZd7());
					listbiao.add(JDXX.getProSchedule());
					listbiao.add(JDXX.getChangeCondition());
					listbiao.add(JDXX.getExistProblem());
				}catch(Exception e){
					e.printStackTrace();
				}
				Message msg=new Message();
				msg.what=1;
				handler.sendMessage(msg);
			};
		}.start();
	}

	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				dialog2.dismiss();
				initData();
			}else if(msg.what==2){
				//显示图片地址
				if (list!=null&&list.size()>0){
					final String[] ss = new String[list.size()];
					final String[] urls2 = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						// Thumbnails come from FJuploadfiles under the stored name, while
						// full-size views come from uploads with every underscore removed, e.g.
						// "a_b.jpg" becomes "uploads/ab.jpg".
						ss[i] = WebServiceUtil.SERVICE_URL2 +"FJuploadfiles/" + list.get(i).getSJWSFJ_FullName();
						urls2[i] = WebServiceUtil.SERVICE_URL2 +"uploads/" + list.get(i).getSJWSFJ_FullName().replace("_","");
					}
					if(ss.length > 0){
						gridView.setVisibility(View.VISIBLE);
						gridView.setAdapter(new MyGridAdapter(ss, JD_JBXX.this));
						// 点击图片事件
						gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								imageBrower(position, urls2);
							}
						});
					}else {
						gridView.setVisibility(View.GONE);
					}
				}else {
					gridView.setVisibility(View.GONE);
				}
			}
		};
	};

	private void initData() {
		// The label array sets the row count; values beyond its length are not shown.
		String[] ss = getResources().getStringArray(R.array.xmgj_jdxx2);
		mainLinerLayout=(LinearLayout) findViewById(R.id.MyTable);
		for(int a=0;a<ss.length;a++){
			relativelayout=(LinearLayout) LayoutInflater.from(JD_JBXX.this).inflate(R.layout.tablex, null);
			TextView list_1=(TextView) relativelayout.findViewById(R.id.list_1);
			list_1.setText(ss[a]);
			TextView list_2=(TextView) relativelayout.findViewById(R.id.list_2);
			// Guards against a short value list: with 16 values and 18 labels, the last two rows
			// get empty text.
			list_2.setText(a<listbiao.size()?listbiao.get(a):"");
			mainLinerLayout.addView(relativelayout);
		}
	}
	//返回键
	@SuppressLint("ShowToast") public void bt_back(View v){
		this.finish();
	}
	private void initStatusBar() {
		// The light status bar flag needs API 23 or higher, so older versions keep the default
		// bar.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(option);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
	/**
	 * 大图浏览
	 * @param position
	 * @param ss
	 */
	@SuppressLint("SdCardPath") private void imageBrower(int position, String[] ss) {
		// Any URL containing ".mp4" is handed to an external viewer rather than the image pager.
		if (ss[position].contains(".mp4")){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			String path = ss[position];
			Uri uri = Uri.parse(""+path);
			intent.setDataAndType(uri, "video/* ");
			startActivity(intent);
		}else {
			String img = "";
			// Joins the non-video URLs with commas, then splits them again, so the pager receives
			// only images. Tapping c.jpg at position 2 of [a.jpg, b.mp4, c.jpg] gives urls [a.jpg,
			// c.jpg] and new_pos 1.
			for (int i = 0; i < ss.length; i++) {
				if (!ss[i].contains(".mp4")){
					img += ss[i] + ",";
				}
			}
			String[] urls = img.split(",");
			int new_pos = 0;
			for (int i = 0; i < urls.length; i++) {
				// If a URL appears more than once, its last match sets the index.
				if (urls[i].equals(ss[position])){
					new_pos = i;
				}
			}
			Intent intent = new Intent(JD_JBXX.this, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", new_pos);
			startActivity(intent);
		}
	}

}
