/*
 * Shows a searchable, filterable list of policy entries fetched from a server, with tab rows for
 * the category and level filters. onCreate reads login values from the sdlxLogin preferences and
 * then starts three background requests: the first page of entries (getinfo), the category list
 * (getdz) and the level list (getqj), each with its own loading dialog. The worker threads never
 * touch views. Each parses its JSON with Gson and reports back to handler through a message code.
 * The filter fields dname, flxzid, fljbid and searchstr are shared state: tabs and the search
 * dialog set them and then call onRefresh, which sends all of them again and swaps in the new
 * rows.
 */
package com.example.THJJWGHNew.page.HQZC;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout.OnTabSelectedListener;
import android.support.design.widget.TabLayout.Tab;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_DQ_Bean;
import com.example.THJJWGH.hqzc.model.HQZC_JS_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xlistview.XListView.IXListViewListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HQZC extends AppCompatActivity implements OnItemClickListener, IXListViewListener{
	/**
	 * Points at the most recently created instance. It is set in onCreate and never cleared in
	 * this class.
	 */
	public static HQZC instance = null;
	private ImageView sosu;
	RelativeLayout title;
	private TextView bt;
	/**
	 * Department or area filter, sent as dname. It starts from the did intent extra, which is null
	 * if that extra is absent. Tab text can replace it, and the 全部 choice sets it to empty.
	 */
	private String dname="";
	/**
	 * Level filter, sent as fljbid. "0" is also the value bound to the leading 政策级别： tab, so the
	 * default and that tab send the same thing.
	 */
	private String fljbid="0";
	private String isshow="";
	private String deptName="";
	private String more;
	/**
	 * Category filter, sent as ptypename. It holds the chosen category's title text, or is empty
	 * when the leading 政策类别： tab is chosen.
	 */
	private String flxzid="";
	private String btname;
	private String name;
	private String uid;
	private String loginkey;
	private String utype;
	private String nid="";
	private String xid="";
	/**
	 * Text from the search dialog. It is sent as search on every list request until it is
	 * replaced.
	 */
	private String searchstr="";
	/**
	 * Total count string from the latest list response, shown in zs by the handler.
	 */
	private String record = "";
	/**
	 * Reset by onRefresh, raised by onLoadMore and lowered again when load-more fails.
	 */
	private int page = 1;
	/**
	 * Decoded response of the list endpoint, written by whichever of getinfo, onRefresh or
	 * onLoadMore finished last. json2 and json3 hold the category and level responses.
	 */
	private String json;
	private String json2;
	private String json3;
	MyTabLayout tab1;
	MyTabLayout tab2;
	MyTabLayout tab3;
	private TextView zs; 
	private String spname;
	private String phone;
	private String enterprise;
	private String udqname;
	// listView的配置
	private XListView mListView;
	/**
	 * Null until message 1 is handled. setData creates it, and refresh and load-more reuse it
	 * through setmes.
	 */
	private HQZCAdapter listViewAdapter;
	/**
	 * Refresh-time format: month-day hour:minute. It is static, so all instances share it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
	LoadingDialog dialog1;
	LoadingDialog dialog2;
	LoadingDialog dialog3;
	private Message message;
	private static final int DIALOG = 1;
	private String[] mdq;
	/**
	 * Rows shown in the list. getinfo and onLoadMore append to it from worker threads, and a
	 * refresh replaces it with the list carried in the message.
	 */
	private List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();
	/**
	 * Category rows from getdz, read by the what==4 branch.
	 */
	private List<HQZC_JS_Bean> list2 = new ArrayList<HQZC_JS_Bean>();
	/**
	 * Level rows from getqj, reversed in place by the what==5 branch.
	 */
	private List<HQZC_DQ_Bean> list3 = new ArrayList<HQZC_DQ_Bean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hqzc_listview);
		instance = this;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Login values are stored under sdlxLogin, and any missing key yields an empty string. uid
		// and loginkey go out as adminid and adminkey on every request.
		spname = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
		phone = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
		enterprise = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("enterprise", "");
		udqname = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
		name = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
		uid = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
		loginkey = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
		utype = HQZC.this.getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype", "");
		mListView = (XListView) findViewById(R.id.XKListView);
		// listViewAdapter is still null here. The filled adapter is attached by setData once
		// message 1 arrives.
		mListView.setAdapter(listViewAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);  
		// findview must run first because it loads dname from the intent before getinfo reads it.
		// getinfo, getdz and getqj then run in parallel, each behind its own non-cancelable
		// dialog.
		findview();
		getinfo();
		getdz();
		getqj();
		// Fills tab3 with year titles. findview has already hidden tab3, so these tabs are not
		// visible.
		intviewyear();
		initStatusBar();
	}
	/**
	 * Builds a new adapter over the given list and attaches it. Only the first-load branch calls
	 * this; later updates go through setmes on the same adapter.
	 */
	private void setData(List<HQZC_Bean> list) {
		listViewAdapter = new HQZCAdapter(HQZC.this, list);
		mListView.setAdapter(listViewAdapter);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		
	}


	private void findview() {
		dname= getIntent().getStringExtra("did");
		isshow=getIntent().getStringExtra("isshow");
		bt=(TextView)findViewById(R.id.Text2);
		title=(RelativeLayout)findViewById(R.id.title);
		zs=(TextView)findViewById(R.id.zs);
		tab1 = findViewById(R.id.tab1);
		tab2 = findViewById(R.id.tab2);
		tab3 = findViewById(R.id.tab3);
		bt.setText("惠企政策");
		tab3.setVisibility(View.GONE);
		sosu=findViewById(R.id.chat);
		sosu.setVisibility(View.VISIBLE);
		if("no".equals(isshow)) {
			tab3.setVisibility(View.GONE);
		}else {
			tab3.setVisibility(View.GONE);
		}
		sosu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// iswebbing stops a second search dialog from opening while one is showing. Every
				// way out of the dialog resets it: the cancel button, a back or outside cancel,
				// and confirm.
				if (!iswebbing) {
					iswebbing = true;
					final EditText inputServer = new EditText(HQZC.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this)
							.setTitle("请输入搜索内容")
							.setView(inputServer).setNegativeButton("取消",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											iswebbing = false;
										}
									});
					builder.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							iswebbing = false;
						}
					});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int id) {
									// The typed text becomes the search filter, and onRefresh
									// reloads page 1 with it. An empty entry clears the search.
									searchstr=inputServer.getText().toString();
									onRefresh();
									iswebbing = false;
									dialog.dismiss();
								}
							}).show();
				}
			}
		});
	}
	private void intview() {
		// Maps each area tab to a filter. 全部 clears dname, the four group tabs open a picker
		// filled from a string array resource, and any other title is used directly as dname.
		final List<String> list = Arrays.asList("全部", "区直部门","乡镇","街道","经济区");
		tab3.setTitle(list);
		tab3.addOnTabSelectedListener(new OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(Tab tab) {

		    	  TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
		    	  if(tv.getText().toString().equals("全部")) {
		    		  dname = "";
		    		  onRefresh();
		    	  }else if(tv.getText().toString().equals("区直部门")){
		    		  final String[] mItems = getResources().getStringArray(R.array.qzbm);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	// which is the picked row's index into mItems, so dname gets that
		  	            	// row's text.
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("乡镇")){
		    		  final String[] mItems = getResources().getStringArray(R.array.sz);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("街道")){
		    		  final String[] mItems = getResources().getStringArray(R.array.jd);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("经济区")){
		    		  final String[] mItems = getResources().getStringArray(R.array.jjq);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else {
		    		  dname = tv.getText().toString();
		    		  onRefresh();
		    	  }
		    	  // Runs for every tab, so the list reloads at once with the current dname.
		    	  // Picking a dialog row later reloads again with the new value.
		    	  onRefresh();
			}
			
			@Override
			public void onTabReselected(Tab tab) {
				// Reselecting repeats the same choice, so a group's picker can be reopened without
				// switching tabs.
				TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
		    	  if(tv.getText().toString().equals("全部")) {
		    		  dname = "";
		    		  onRefresh();
		    	  }else if(tv.getText().toString().equals("区直部门")){
		    		  final String[] mItems = getResources().getStringArray(R.array.qzbm);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("乡镇")){
		    		  final String[] mItems = getResources().getStringArray(R.array.sz);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("街道")){
		    		  final String[] mItems = getResources().getStringArray(R.array.jd);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }else if(tv.getText().toString().equals("经济区")){
		    		  final String[] mItems = getResources().getStringArray(R.array.jjq);
		    		  AlertDialog.Builder builder = new AlertDialog.Builder(HQZC.this,3);
		  	        //设置一个下拉的列表选择项  
		  	        builder.setItems(mItems, new DialogInterface.OnClickListener()  
		  	        {  
		  	            @Override  
		  	            public void onClick(DialogInterface dialog, int which)  
		  	            {   
		  	            	dname = mItems[which];
		  	            	onRefresh();
		  	            }  
		  	        });  
		  	        builder.setNegativeButton("取消", null);  
		  	        builder.create().show();  
		    	  }
		    	  onRefresh();
			}
		});
	}
	private void intviewyear() {
		// The first title is a label, not a year, and none of these titles equals 全部.
		final List<String> list = Arrays.asList("发文年度：", "2023", "2022", "2021");
		tab3.setTitle(list);
		tab3.addOnTabSelectedListener(new OnTabSelectedListener() {

			@Override
			public void onTabUnselected(Tab tab) {

			}

			@Override
			public void onTabSelected(Tab tab) {

				// Both branches just reload with the current filters. Selecting a year changes no
				// request field.
				TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
				if (tv.getText().toString().equals("全部")) {
					onRefresh();
				} else {
					onRefresh();
				}
			}

			@Override
			public void onTabReselected(Tab tab) {
				// No title here equals 全部, so reselecting copies the tab text into dname. For
				// example, reselecting 2023 sends dname=2023.
				TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
				if (tv.getText().toString().equals("全部")) {
					dname = "";
					onRefresh();
				} else {
					dname = tv.getText().toString();
					onRefresh();
				}
			}
		});
	}
	private void getinfo() {
		// Not cancelable, so it stays on screen until the what==1 branch dismisses it.
		dialog1 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false)
				.create();
		dialog1.show();
		new Thread(){
			public void run() {
				// Uses the same fields as onRefresh, so the first load and a page-1 refresh ask
				// for the same data.
				Map<String, String> params = new HashMap<String, String>();
			params.put("adminid", uid);
			params.put("adminkey", loginkey);
			params.put("admintype", "userapp");
			params.put("areaname", "");
			params.put("dname", dname);
			params.put("fljbid", fljbid);
			params.put("iPageNo", "1");
			params.put("ptypename", flxzid);
			params.put("search", searchstr);
			try {
				String result = UploadUtil.post(AppConfig.hqzcstr, params, null);
				// ISO-8859-1 maps chars 0–255 one-to-one onto bytes, so this turns each char of
				// result back into one byte and decodes those bytes as UTF-8. That gives the right
				// text when result holds UTF-8 bytes that were read as Latin-1.
				json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
				Log.d("yin","信息速递："+json);
				// The count is read with org.json and the rows with Gson, both from the same text.
				// A missing body, count or rows throws and jumps to the catch.
				JSONObject rootObj = new JSONObject(json);
				JSONObject sub = rootObj.getJSONObject("body");
				HQZC_Bean hqzcBean = new HQZC_Bean();
				hqzcBean.setCount(sub.getString("count"));
				record = hqzcBean.getCount();
				JsonParser parser = new JsonParser();
				JsonElement el = parser.parse(json);
				JsonObject jsonObj = el.getAsJsonObject();
				JsonObject sub1 =  jsonObj.getAsJsonObject("body");
				JsonArray jsonObjArray = sub1.getAsJsonArray("rows");  
				Gson gson = new Gson();
				// Rows go straight into the shared list field from this worker thread, and the
				// handler reads that list after message 1.
				for (JsonElement je:jsonObjArray) {
					HQZC_Bean data = new HQZC_Bean();
					data = gson.fromJson(je, new TypeToken<HQZC_Bean>(){}
					.getType());  
					list.add(data);
				}
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// A failure still sends 1. The dialog then closes, and any rows added before the
				// error are shown.
				handler.sendEmptyMessage(1);
			}
			}
		}.start();
	}
	@Override
	public void onRefresh() {
		page = 1;
		new Thread() {
			public void run() {
				// A fresh local list, so the rows on screen are untouched until the handler swaps
				// this one in.
				List<HQZC_Bean> list = new ArrayList<HQZC_Bean>();
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("areaname", "");
				params.put("dname", dname);
				params.put("fljbid", fljbid);
				// Always asks for page 1 with the current filters.
				params.put("iPageNo", "1");
				params.put("ptypename", flxzid);
				params.put("search", searchstr);
				try {
					String result = UploadUtil.post(AppConfig.hqzcstr, params, null);
					json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					// 日志中不输出登录密钥
					Map<String, String> logParams = new HashMap<String, String>(params);
					logParams.remove("adminkey");
					Log.d("yin","信息速递："+logParams);
					JSONObject rootObj = new JSONObject(json);
					JSONObject sub = rootObj.getJSONObject("body");
					HQZC_Bean hqzcBean = new HQZC_Bean();
					hqzcBean.setCount(sub.getString("count"));
					// record is written on this thread before message 2 is sent, so the handler
					// shows the total that matches these rows.
					record = hqzcBean.getCount();
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(json);
					JsonObject jsonObj = el.getAsJsonObject();
					JsonObject sub1 =  jsonObj.getAsJsonObject("body");
					JsonArray jsonObjArray = sub1.getAsJsonArray("rows");
					Gson gson = new Gson();
					for (JsonElement je:jsonObjArray) { 
						HQZC_Bean data = new HQZC_Bean();
						data = gson.fromJson(je, new TypeToken<HQZC_Bean>(){}
						.getType());  
						list.add(data);
					}
					Message msg = new Message();
					msg.what = 2;
					// The new rows travel in the message, and the handler replaces the list field
					// with them.
					msg.obj = list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(6);
				}
			};
		}.start();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request. The what==7 branch lowers it again if the request fails.
		page++;
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("areaname", "");
				params.put("dname", dname);
				params.put("fljbid", fljbid);
				params.put("iPageNo", "1");
				params.put("ptypename", flxzid);
				params.put("search", searchstr);
				try {
					String result = UploadUtil.post(AppConfig.hqzcstr, params, null);
					json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					// 日志中不输出登录密钥
					Map<String, String> logParams = new HashMap<String, String>(params);
					logParams.remove("adminkey");
					Log.d("yin","信息速递："+logParams);
					Log.d("yin","信息速递刷新2："+json);
					JSONObject rootObj = new JSONObject(json);
					// This response is read from subbodyFive, not body as in the other list
					// requests. If that key is missing, the code goes to the catch and sends 7.
					JSONObject sub = rootObj.getJSONObject("subbodyFive");
					HQZC_Bean hqzcBean = new HQZC_Bean();
					hqzcBean.setCount(sub.getString("count"));
					record = hqzcBean.getCount();
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(json);
					JsonObject jsonObj = el.getAsJsonObject();
					JsonObject sub1 =  jsonObj.getAsJsonObject("subbodyFive");
					JsonArray jsonObjArray = sub1.getAsJsonArray("rows");
					Gson gson = new Gson();
					for (JsonElement je:jsonObjArray) { 
						HQZC_Bean data = new HQZC_Bean();
						data = gson.fromJson(je, new TypeToken<HQZC_Bean>(){}
						.getType());  
						// Appends to the shown list from this thread. Message 3 then pushes that
						// list to the adapter.
						list.add(data);
					}
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(7);
				}
			};
		}.start();
	}
	private boolean iswebbing = false;
	// 1：首次加载 2：刷新 3：加载更多 4：政策类别 5：政策级别 6：刷新失败 7：加载更多失败
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				dialog1.dismiss();
				setData(list);
				zs.setText("总数："+record+"条");
			}else if(msg.what==2){
				// Clears the old list before swapping in the message's list. listViewAdapter must
				// already exist, which holds once message 1 has been handled.
				list.clear();
				list = (ArrayList<HQZC_Bean>) msg.obj;
				listViewAdapter.setmes(list);
				mListView.stopRefresh();
				mListView.setRefreshTime("更新于："
						+ dateFormat.format(new Date(System
								.currentTimeMillis())));
				listViewAdapter.notifyDataSetChanged();
				zs.setText("总数："+record+"条");
			}else if(msg.what==3){
					// The adapter gets the same list object that onLoadMore appended to.
					listViewAdapter.setmes(list);
					listViewAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				zs.setText("总数："+record+"条");
			}else if(msg.what==4) {
				dialog2.dismiss();
				// ta1 and listtab1 are only ever appended to. getdz sends code 4 once per
				// onCreate, so each category is added once.
				for(int i=0;i<list2.size();i++) {
					ta1.add(list2.get(i).getFlxzid());
					listtab1.add(list2.get(i).getFlxz());//listtab1为标题
				}
				// Puts the label 政策类别： before the names. For example, names [A, B] give titles
				// [政策类别：, A, B], so tab position k>0 is category k-1.
				String[] aa1 = listtab1.toArray(new String[0]);
				String[] bb1 = {"政策类别："};
				String[] cc1 = new String[aa1.length+bb1.length];
				for(int i=0;i<cc1.length;i++) {
					if(i < bb1.length) {
						cc1[i] = bb1[i];
					}else {
						cc1[i] = aa1[i-bb1.length];
					}
				}
				// This local list shadows the rows field, so the shown rows do not change here.
				final List<String> list = Arrays.asList(cc1);
				tab1.setTitle(list);
				
				// Builds ids aligned with the titles, with a blank in first place. The listener
				// below reads the tab text instead of these ids.
				String[] aa2 = ta1.toArray(new String[0]);
				String[] bb2 = {" "};
				String [] JFWY_tba=new String[aa2.length+bb2.length];
				for(int i=0;i<JFWY_tba.length;i++) {
					if(i < bb2.length) {
						JFWY_tba[i] = bb2[i];
					}else {
						JFWY_tba[i] = aa2[i-bb2.length];
					}
				}
				try {
					tab1.addOnTabSelectedListener(new OnTabSelectedListener() {
					
						   @Override
						    public void onTabUnselected(Tab tab) {
				
						    }
						   @Override
						    public void onTabSelected(Tab tab) {
						        //获取定义好的tab页的视图
								TextView tv1 = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
								// The label tab clears flxzid. Any other tab sends its title text
								// as ptypename.
								if(tv1.getText().toString().equals("政策类别：")){
									flxzid="";
								}else{
									flxzid=tv1.getText().toString();
								}
								onRefresh();
						    }
						    @Override
						    public void onTabReselected(Tab tab) {
						    }
						});
				} catch (Exception e) {
					e.printStackTrace();
				}
		}else if(msg.what==5) {
			dialog5.dismiss();

			// Reversed in place before the tabs are built, so levels appear in the opposite order
			// to the response. ta2 and listtab2 follow that reversed order.
			Collections.reverse(list3);
			for(int i=0;i<list3.size();i++) {
				ta2.add(list3.get(i).getLid());
				listtab2.add(list3.get(i).getLname());//listtab2为标题
			}
			String[] aa2 = listtab2.toArray(new String[0]);
			String[] bb2 = {"政策级别："};
			String[] cc2 = new String[aa2.length+bb2.length];
			for(int i=0;i<cc2.length;i++) {
				if(i < bb2.length) {
					cc2[i] = bb2[i];
				}else {
					cc2[i] = aa2[i-bb2.length];
				}
			}
			final List<String> list = Arrays.asList(cc2);
			tab2.setTitle(list);
			
			String[] aa1 = ta2.toArray(new String[0]);
			// Prepends "0" so that ids line up with tab positions. For example, reversed ids [c,
			// b, a] give JFWY_tba [0, c, b, a], and tab 0 (the label) sends the same "0" that
			// fljbid starts with.
			String[] bb1 = {"0"};
			String[] JFWY_tba=new String[aa1.length+bb1.length];
			for(int i=0;i<JFWY_tba.length;i++) {
				if(i < bb1.length) {
					JFWY_tba[i] = bb1[i];
				}else {
					JFWY_tba[i] = aa1[i-bb1.length];
				}
			}
			try {
				tab2.addOnTabSelectedListener(new OnTabSelectedListener() {
				
					   @Override
					    public void onTabUnselected(Tab tab) {
			
					    }
					   @Override
					    public void onTabSelected(Tab tab) {
					        //获取定义好的tab页的视图
					        TextView tv=(TextView)tab.getCustomView().findViewById(R.id.tab_layout_text);//拿到TAB View中的TextView控件 
								// The position is passed as an index string. Position 2 becomes
								// "2", getArryVal returns JFWY_tba[2], here b, and that value
								// becomes fljbid before the reload.
								Integer position = tab.getPosition();  
					                    String str1 = getArryVal(JFWY_tba, position);  
					                    fljbid=str1;
					                    onRefresh();
					    }
					    @Override
					    public void onTabReselected(Tab tab) {
					    }
					});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(msg.what==6){
			// A refresh failure only stops the refresh animation. Rows, count and filters stay as
			// they were.
			mListView.stopRefresh();
		}else if(msg.what==7){
			// The failed page is asked for again on the next load-more.
			page--;
			mListView.stopLoadMore();
		}
		}

	};
	// 按以“;”分隔的下标从数组中取值，并用“、”连接
	private static String getArryVal(String[] _tba, Object val) {  
        // "1;3" returns _tba[1]+"、"+_tba[3], while an Integer such as 2 becomes "2" and returns
        // _tba[2] alone. A part that is not a number throws NumberFormatException, and an index
        // past the array end throws ArrayIndexOutOfBoundsException. null returns an empty string.
        StringBuffer result = new StringBuffer();  
        if (val == null || val == "")  
            return "";  
        String[] val_array = val.toString().split(";");  
        for (int i = 0; i < val_array.length; i++) {  
  
            result.append(_tba[Integer.valueOf(val_array[i])]);  
  
            if (i != val_array.length - 1) {  
                result.append("、");  
            }  
        }  
        return result.toString();  
    }
	/**
	 * Category ids and level ids in tab order, filled by the handler from list2 and list3.
	 */
	private List<String>ta1=new ArrayList();
	private List<String>ta2=new ArrayList();
	LoadingDialog dialog5;
	/**
	 * Category and level names used as tab titles after the leading label.
	 */
	private List<String>listtab1=new ArrayList();
	private List<String>listtab2=new ArrayList();
	/**
	 * Loads the policy levels for tab2. It posts the login fields to AppConfig.xxsddq2, where body
	 * is an array of level rows, then fills list3 and sends 5.
	 */
	private void getqj() {
		dialog5 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false)
				.create();
		dialog5.show();
		new Thread(){
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				try {
					String result = UploadUtil.post(AppConfig.xxsddq2, params, null);
					json3 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","信息速递地区："+json3);
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(json3);
					JsonObject jsonObj = el.getAsJsonObject();
					JsonArray jsonObjArray = jsonObj.getAsJsonArray("body");
					Gson gson = new Gson();
					for (JsonElement je:jsonObjArray) {
						HQZC_DQ_Bean data = new HQZC_DQ_Bean();
						data = gson.fromJson(je, new TypeToken<HQZC_DQ_Bean>(){}
						.getType());
						list3.add(data);
					}
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// A failure only dismisses dialog5, on the main thread through handler.post.
					// tab2 then gets no titles and fljbid stays "0".
					handler.post(new Runnable() {
						public void run() {
							dialog5.dismiss();
						}
					});
				}
			}
		}.start();
	}
	/**
	 * Loads the policy categories for tab1 the same way, from AppConfig.hqzcjs into list2, and
	 * reports with code 4.
	 */
	private void getdz() {
		dialog2 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false)
				.create();
		dialog2.show();
		new Thread(){
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				try {
					String result = UploadUtil.post(AppConfig.hqzcjs, params, null);
					json2 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","信息速递党政："+json2);
					JsonParser parser = new JsonParser();
					JsonElement el = parser.parse(json2);
					JsonObject jsonObj = el.getAsJsonObject();
					JsonArray jsonObjArray = jsonObj.getAsJsonArray("body");
					Gson gson = new Gson();
					for (JsonElement je:jsonObjArray) {
						HQZC_JS_Bean data = new HQZC_JS_Bean();
						data = gson.fromJson(je, new TypeToken<HQZC_JS_Bean>(){}
						.getType());
						list2.add(data);
					}
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// A failure closes only dialog2. tab1 then gets no titles and flxzid stays
					// empty.
					handler.post(new Runnable() {
						public void run() {
							dialog2.dismiss();
						}
					});
				}
			}
		}.start();
	}
	public void bt_back(View view) {
		this.finish();
	}
   
    
    //初始化状态栏
    private void initStatusBar(){
    	 // SDK_INT > 22 means API 23 or later, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. That
    	 // flag asks for dark status bar icons, and LAYOUT_FULLSCREEN lets the layout extend under
    	 // the status bar before StatusBarUtils applies btground.
    	 if (Build.VERSION.SDK_INT>22) {
    			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    			StatusBarUtils.setStatusBarColor(this,R.color.btground);
    		}
    	
    }
}
