/*
 * Shows a paged, filtered list of project records fetched from a web service and lets the user
 * narrow it by area, by profession or by a typed project name. onCreate reads the user name from
 * preferences and the intent extras, builds the two tab rows, and starts the first load in
 * getinfo. The filter fields prodq, proProfession and search are shared state read by every
 * request. onRe resets to page 1 and replaces the list, while onLo moves to the next page and
 * appends to it. Worker threads post messages 1, 2 or 3 to the handler, which changes the
 * displayed list on the main thread and updates the total.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGHNew2.wtbb.xmfw.adapter.XmxsListAdapter;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class XMFW_list extends Activity {
	/**
	 * Holds the most recently created instance of this screen; it is assigned in onCreate.
	 */
	public static XMFW_list listact;
	/**
	 * prodq and proProfession start empty, and the "全部" tabs put them back to empty; search stays
	 * null until the search dialog is confirmed, and sw is fixed at "2" for every request.
	 */
	private String spname,json,record,search,prodq="",proProfession="",sw="2",wantto="",wpid="",xmname="";
	Button add;
	private RecyclerView mRecyclerView;
	private XmxsListAdapter xmadapter;
	private RefreshLayout refreshLayout;
	LoadingDialog dialog1, dialog2;
	/**
	 * list is the collection the adapter displays and is only changed in place; list2 keeps the
	 * result of the last refresh.
	 */
	private List<XMXX_Bean> list = new ArrayList<>(), list2 = new ArrayList<>();
	private TextView totalText,title;
	/**
	 * Set while the search dialog is open, so a second tap on the search icon cannot stack another
	 * dialog.
	 */
	private Boolean iswebbing = false;
	/**
	 * Sent as pageindex; onRe sets it back to 1, and onLo increments it before its request.
	 */
	private int page = 1;
	private ImageView chat;
	private String[] areaCategories,professions,nv;
    TabLayout tab1,tab2,tab3;
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				//初始化mRecyclerView
				dialog2.dismiss();
				// The first page is already in list at this point, because getinfo filled the
				// field directly, so attaching the adapter is enough to show it.
				setData(list);
				totalText.setText("总数："+record);
			}else if(msg.what == 2){
				dialog1.dismiss();
				// Clearing and refilling the same list, rather than replacing it, keeps the
				// adapter pointed at the collection it was given.
				list.clear();
				list2=(List<XMXX_Bean>)msg.obj;
				list.addAll(list2);
				xmadapter.notifyDataSetChanged();
				totalText.setText("总数："+record);
			}else if(msg.what == 3){
				// A load-more page is appended after the rows already shown, so the list grows
				// page by page until the next refresh.
				list.addAll((List<XMXX_Bean>)msg.obj);
				xmadapter.notifyDataSetChanged();
				totalText.setText("总数："+record);
			}

		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmlist);
		listact = this;
		SharedPreferences prfs = getSharedPreferences("sdlxLogin", 0);
		spname = prfs.getString("spname","");
		// The order matters: findview reads the intent extras that getinfo sends, and it creates
		// the adapter that message 1 attaches, so it must run first.
		findview();
		getinfo();
		smartRefreshView();
		initView();
		intview1();
    	initStatusBar();
	}
	private void findview(){
		Intent intent = getIntent();
		// Both extras are null when the starting intent does not carry them.
		wantto=intent.getStringExtra("wantto");
		xmname=intent.getStringExtra("name");
		tab1 =  findViewById(R.id.tab1);
		tab2 =  findViewById(R.id.tab2);
		tab3 =  findViewById(R.id.tab3);
		totalText=findViewById(R.id.zs);
		chat=findViewById(R.id.chat);
		title=findViewById(R.id.title);
		title.setText(xmname);
		add=findViewById(R.id.add);
		refreshLayout=findViewById(R.id.refreshLayout);
		mRecyclerView=findViewById(R.id.recyclerView);
		mRecyclerView.setHasFixedSize(true);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(mLayoutManager);
		// The adapter is given the field list, which the handler later changes in place before
		// calling notifyDataSetChanged.
		xmadapter = new XmxsListAdapter(this, list);
		xmadapter.setOnItemClickListener(new XmxsListAdapter.OnItemClickListener() {
			@Override
			public void onClick(int position) {}
		});
		add.setVisibility(View.GONE);
		chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// iswebbing is cleared on every way out of the dialog (cancel button, back or
				// outside tap, and confirm), so the icon works again afterwards.
				if(!iswebbing){
					iswebbing=true;
					final EditText inputServer = new EditText(XMFW_list.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(XMFW_list.this);
					builder.setTitle("请输入项目名称").setView(inputServer).setNegativeButton(
							"取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									iswebbing=false;
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							iswebbing=false;
						}
					}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The typed text becomes the proName filter; confirming with an empty
							// box sends an empty string instead of null.
							search=inputServer.getText().toString();
							onRe();
							iswebbing=false;
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
	}
	private void intview1(){
		areaCategories = getResources().getStringArray(R.array.xmfw_dq);
		// All tabs are added before the listener is registered, so when TabLayout auto-selects the
		// first added tab, no request is triggered.
		for (int i = 0; i < areaCategories.length; i++) {
			TabLayout.Tab tab = tab1.newTab();
			tab.setText(areaCategories[i]);
			tab1.addTab(tab);
		}
		tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if(tab.getText().equals("全部")){
					prodq="";
					onRe();
				}else if(tab.getText().toString().equals("区直部门")){
					// For a grouped area the tab only opens a picker. prodq changes to the picked
					// item, and cancelling leaves prodq and the shown list as they were, even
					// though the highlighted tab has changed.
					final String[] mItems = getResources().getStringArray(R.array.qzbm);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("市直派驻")){
					final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("街道")){
					final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("公司园区")){
					final String[] mItems = getResources().getStringArray(R.array.gsyq);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if(tab.getText().equals("全部")){
					prodq="";
					onRe();
				}else if(tab.getText().toString().equals("区直部门")){
					final String[] mItems = getResources().getStringArray(R.array.qzbm);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("市直派驻")){
					final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("街道")){
					final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(tab.getText().toString().equals("公司园区")){
					final String[] mItems = getResources().getStringArray(R.array.gsyq);
					AlertDialog.Builder builder= new AlertDialog.Builder(XMFW_list.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prodq=mItems[which];
							onRe();
						}
					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}
			}
		});
	}
	private void initView() {
		professions = getResources().getStringArray(R.array.xmfw_hy);
		// The profession tabs are also added before the listener, for the same reason as the area
		// tabs.
		for (int i = 0; i < professions.length; i++) {
			TabLayout.Tab tab = tab2.newTab();
			tab.setText(professions[i]);
			tab2.addTab(tab);
		}
		tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if(tab.getText().equals("全部")){
					proProfession="";
					onRe();
				}else{
					// Apart from "全部", the tab's own text is sent as the proProfession filter.
					proProfession = tab.getText().toString();
					onRe();
				}
			}
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				if(tab.getText().equals("全部")){
					proProfession="";
					onRe();
				}else{
					proProfession = tab.getText().toString();
					onRe();
				}
			}
		});
	}
	private void getinfo(){
		// The dialog cannot be cancelled, so it stays up until message 1 dismisses it.
		dialog2 = new LoadingDialog.Builder(XMFW_list.this).setMessage("加载中...").setCancelable(false).create();
		dialog2.show();
		new Thread(){
			public void run() {
				// The twelve names are followed by twelve values in the same order, so proName
				// receives search, proProfession receives proProfession, userid receives spname
				// and pageindex receives page; the last argument names the operation.
				json= WebServiceUtil.everycanforStr12( "locationNumber", "proDivideOther",  "proName","proProfession", "proProfessionchild", "prodq",  "sw", "userid", "wantto",  "wpid", "yearnd" , "pageindex",  "", "",  search,  proProfession,  "",  prodq,  sw, spname,  wantto,  wpid, "", page, "ZDXMGetList3");
				try {
					// Message 1 is posted even for a null reply, the literal "0" or a reply
					// without "records" or "rows", so the loading dialog always closes and the
					// adapter is attached.
					if(json != null&&!json.equals("0")){
						
						JSONObject jsonObject = new JSONObject(json);
						XMXX_Bean WFTFBean= new XMXX_Bean();
						// The records value is kept as a string and shown as the total. If the
						// field is missing, an exception skips the rows, and message 1 is still
						// sent.
						WFTFBean.setRecords(jsonObject.getString("records"));
						record=WFTFBean.getRecords();
						JsonParser parser = new JsonParser();
						JsonObject jObject = parser.parse(json).getAsJsonObject();
						// Each element of the rows array is mapped by Gson onto one XMXX_Bean.
						JsonArray array = jObject.getAsJsonArray("rows");
						XMXX_Bean wftfBean;
						Gson gson = new Gson();
						for (JsonElement pcard : array) {//解析
							wftfBean = new XMXX_Bean();
							wftfBean = (XMXX_Bean) gson.fromJson(pcard,new TypeToken<XMXX_Bean>() {}.getType());
							// Unlike onRe and onLo, this adds straight into the displayed list
							// from the worker thread.
							list.add(wftfBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	public void onRe() {
		// A refresh always starts again from the first page, so a later load-more continues from
		// page 2.
		page=1;
		dialog1 = new LoadingDialog.Builder(XMFW_list.this).setMessage("加载中...").setCancelable(false).create();
		dialog1.show();      
		//加载数据的耗时操作
		new Thread(){
			// This local list hides the field of the same name, so the new rows are gathered apart
			// from the displayed ones and swapped in by message 2.
			List<XMXX_Bean> list =new ArrayList<>();
			public void run() {
				json= WebServiceUtil.everycanforStr12( "locationNumber", "proDivideOther",  "proName","proProfession", "proProfessionchild", "prodq",  "sw", "userid", "wantto",  "wpid", "yearnd" , "pageindex",  "", "",  search,  proProfession,  "",  prodq,  sw, spname,  wantto,  wpid, "", page, "ZDXMGetList3");
				try {
					if(json != null&&!json.equals("0")){
						JSONObject jsonObject = new JSONObject(json);
						XMXX_Bean WFTFBean= new XMXX_Bean();
						WFTFBean.setRecords(jsonObject.getString("records"));
						record=WFTFBean.getRecords();
						JsonParser parser = new JsonParser();
						JsonObject jObject = parser.parse(json).getAsJsonObject();
						JsonArray array = jObject.getAsJsonArray("rows");
						XMXX_Bean wftfBean;
						Gson gson = new Gson();
						for (JsonElement pcard : array) {//解析
							wftfBean = new XMXX_Bean();
							wftfBean = (XMXX_Bean) gson.fromJson(pcard,new TypeToken<XMXX_Bean>() {}.getType());
							list.add(wftfBean);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Unlike load-more, message 2 is posted even for a "0" or unparsable
					// reply. A refresh with no result then empties the list and still dismisses
					// dialog1.
					Message msg = new Message();
					msg.what = 2;
					msg.obj =list;
					handler.sendMessage(msg);
				}
			}
		}.start();
	}
	public void onLo() {
		// The page is advanced before the request. A reply of "0", null or one that cannot be
		// parsed posts nothing, yet the page stays advanced, so the next load-more asks for the
		// page after it.
		page++;
		new Thread(new Runnable() {
			public void run() {
				List<XMXX_Bean> more = new ArrayList<>();
				json= WebServiceUtil.everycanforStr12( "locationNumber", "proDivideOther",  "proName","proProfession", "proProfessionchild", "prodq",  "sw", "userid", "wantto",  "wpid", "yearnd" , "pageindex",  "", "",  search,  proProfession,  "",  prodq,  sw, spname,  wantto,  wpid, "", page, "ZDXMGetList3");
				try {
					if(json != null&&!json.equals("0")){
						JSONObject jsonObject = new JSONObject(json);
						XMXX_Bean WFTFBean= new XMXX_Bean();
						WFTFBean.setRecords(jsonObject.getString("records"));
						record=WFTFBean.getRecords();
						JsonParser parser = new JsonParser();
						JsonObject jObject = parser.parse(json).getAsJsonObject();
						JsonArray array = jObject.getAsJsonArray("rows");
						XMXX_Bean wftfBean;
						Gson gson = new Gson();
						for (JsonElement pcard : array) {//解析
							wftfBean = new XMXX_Bean();
							wftfBean = (XMXX_Bean) gson.fromJson(pcard,new TypeToken<XMXX_Bean>() {}.getType());
							more.add(wftfBean);
						}
						// Message 3 is sent only inside the success branch, so a failed page
						// leaves the list and the total unchanged.
						Message msg = new Message();
						msg.what = 3;
						msg.obj = more;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 设置mRecyclerView
	 */
	private void setData(List<XMXX_Bean> list) {
		// After this first attach, later loads only notify the adapter and never attach it again.
		mRecyclerView.setAdapter(xmadapter);
	}
	private void smartRefreshView() {
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

			public void onRefresh(RefreshLayout refreshLayout) {
				onRe();
						// The refresh indicator closes at once, while the request is still
						// running; dialog1 shows the progress instead.
						refreshLayout.finishRefresh();
			}

			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				//加载更多
				onLo();
				refreshLayout.finishLoadMore();
				// Load-more is re-enabled after every page, so an empty page does not stop further
				// pull-ups.
				refreshLayout.setNoMoreData(false);//恢复上拉状态
			}
		});
	}
	/**
	 * It is public and takes a View, the form a layout's android:onClick handler needs; it just
	 * closes the screen.
	 */
	public void bt_back(View view) {
		finish();
	}
	/**
	 * 设置状态栏的颜色
	 */
	private void initStatusBar() {
		//只在安卓6.0或以上的系统中执行
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The content is drawn under the status bar, and its icons are made dark. The
			// light-status-bar flag needs API 23, which is why the version check is there.
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
}
