/*
 * Shows a paged, filterable list of market entities fetched from the server at AppConfig.qddqgs.
 * Three tab rows and a search dialog write filter values into fields. All three request methods
 * (getinfo, onRefresh, onLoadMore) send the full set of those fields, so filters combine instead
 * of replacing each other. Each request runs on a plain worker thread that parses the JSON reply
 * and posts a message to handler. The handler then updates listItems, the adapter, the loading
 * dialogs and the count line on the main thread. Tapping a row opens XXCJ_FWZYD_QYXX with that
 * row.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.QYlistadapter;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.wheelview.JudgeDate;
import com.example.THJJWGH.util.wheelview.ScreenInfo;
import com.example.THJJWGH.util.wheelview.WheelMain;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew3.NEW.Add_SCZT;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The two interfaces let the list call back into onItemClick, onRefresh and onLoadMore.
 * Pull-to-refresh is switched off in onCreate, so onRefresh runs only when this class calls it
 * after a filter or search change.
 */
public class FWDX_XXCJ2 extends Activity implements AdapterView.OnItemClickListener, XListView.IXListViewListener{

	public static FWDX_XXCJ2 instance=null;
	private String deptName = "";
	private String nid = "";
	private String did = "";
	private String sbunittype = "";
	private String record = "";
	private String scCount = "";
	private String ybCount = "";
	private String gtCount = "";
	private String name;
	private String udqname;
	private String useridser = "";
	private String unittype ="";
	private String sc="";
	private String zd="";
	private String dname="";
	private String sshy="";
	private String yjsshy="";
	private String xmmc="";
	/**
	 * Formats the list's "更新于：" refresh time as month-day hour:minute. It is used only inside
	 * handler, so only on the main thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");


	private XListView mListView;				
	MyTabLayout tab2;
	/**
	 * The rows the adapter shows. The first load appends to it, message 2 swaps in a new list, and
	 * message 3 appends a further page.
	 */
	private List<QD_QYlist> listItems=new ArrayList<QD_QYlist>();
	/**
	 * Scratch list for the text watcher's local name filter. It is filled with the rows of
	 * listItems whose enterprise name contains the typed text.
	 */
	private List<QD_QYlist> list=new ArrayList<QD_QYlist>();
	private String json;
	private String json2;
	private String json3;
	private String spname;
	private String phone;
	private String enterprise;
	private String uid;
	private String loginkey;
	private String utype;
	private Button add;
	private Button load;
	/**
	 * The 1-based page index sent as pageIndex with a fixed pageSize of 10. onRefresh resets it to
	 * 1 and onLoadMore raises it before each request.
	 */
	private int page=1;
	private QYlistadapter listViewAdapter;
	private EditText e1;
	private EditText e2;
	private EditText e3;
	private EditText e3_1;
	private EditText e4;
	private EditText e5;
	private EditText e6;
	private EditText e7;
	/**
	 * True while a date picker from timeClick is open. It stops a second tap on e5, e6 or e7 from
	 * opening another picker on top.
	 */
	private boolean choiceTime = false;
	private boolean webbing = false;
	private String ggld = "";
	private String wgy = "";
	private String yyzt = "";
	private String qcsjs = "";
	private String qcsje = "";
	private String zxsjs = "";
	private String zxsje = "";
	private String zcsjs = "";
	private String dwxz = "";
	private String sswg = "";
	private String zcsje = "";
	private String startdate = "";
	private String enddate = "";
	private String sb = "";
	private String sb2 = "";
	private String sb3 = "";
	TextView sbzs1;
	TextView sbzs2;
	TextView sbzs3;
	LoadingDialog dialog1;
	LoadingDialog dialog2;
	/**
	 * Label put before the total count in zs after a refresh or a further page, as in "一般企业:25家".
	 * The type tabs set it.
	 */
	private String SB = "总数";
	private boolean havesou = false;
	MyTabLayout tab1;
	MyTabLayout tab3;
	LinearLayout L1;
	TextView zs;
	TextView tile;
	EditText editText1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qd_qylist);
		instance=this;
		// Login values saved under the "sdlxLogin" preferences. uid and loginkey go into every
		// request as adminid/uid and adminkey. A missing key reads as "".
		spname=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
		phone=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("phone", "");
		enterprise =getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("enterprise", "");
		udqname=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("udqname", "");
		name=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("name", "");
		uid=getSharedPreferences("sdlxLogin",MODE_PRIVATE).getString("uid", "");
		loginkey=getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
		utype  = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("utype","");	
		mListView=(XListView)findViewById(R.id.XKListView);
		// listViewAdapter is still unset here. setData creates and attaches it when the first
		// load's message 1 arrives.
		mListView.setAdapter(listViewAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this); 
		mListView.setPullRefreshEnable(false);
		// xmmc and unittype from the intent are passed straight to the first getinfo call. yyzt is
		// kept as a field and sent with every later request until the search dialog overwrites it.
		xmmc = this.getIntent().getStringExtra("xmmc");
		if (xmmc != null) useridser = xmmc;
		unittype= this.getIntent().getStringExtra("unittype");
		yyzt = this.getIntent().getStringExtra("yyzt");
		findview();
		// The first load sends xmmc from the intent as the enterprise search term. Later
		// refreshes send the useridser field, which starts as a given xmmc.
		getinfo(xmmc,unittype);
		intview();	
		initStatusBar();
	}
	private void findview() {
		sbzs1=(TextView)findViewById(R.id.sbzs1);
		sbzs2=(TextView)findViewById(R.id.sbzs2);
		sbzs3=(TextView)findViewById(R.id.sbzs3);
		L1 = (LinearLayout)findViewById(R.id.L1); 
		editText1 = findViewById(R.id.editText1);
		zs=(TextView)findViewById(R.id.zs);
		add =(Button)findViewById(R.id.add);
		load=(Button)findViewById(R.id.load);
		tile=(TextView)findViewById(R.id.bt);
		tile.setText("市场主体");
		// Copies the search box text into useridser, the value sent as "enterprise". It then
		// reloads from page 1, and an empty box clears the name filter.
		load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if(editText1.getText().toString().equals("")) {
					useridser = "";
					onRefresh();
				}else {
					useridser = editText1.getText().toString();
					onRefresh();
				}
			}

		});
		// Opens Add_SCZT with an empty "qylx" extra. The list is not reloaded when that screen
		// returns.
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				Intent intent = new Intent(FWDX_XXCJ2.this, Add_SCZT.class);
				intent.putExtra("qylx", "");
				startActivity(intent);
			}

		});
		// The field and id names cross: tab2 takes R.id.tab3 and tab3 takes R.id.tab2. So tab3
		// below is the enterprise-type row and tab2 is the district row wired in intview.
		tab2=(MyTabLayout)findViewById(R.id.tab3);
		tab1=(MyTabLayout)findViewById(R.id.tab1);
		tab3=(MyTabLayout)findViewById(R.id.tab2);
		// The first entry is a label, not a filter value. Selecting it clears the type filter,
		// resets SB, reloads and hides the L1 summary row.
		List<String> tab = Arrays.asList("企业类型：","四上企业","一般企业","个体工商户");
		tab3.setTitle(tab);
		tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				if(textView.getText().equals("企业类型：")) {
					unittype="";
					SB = "总数";
					onRefresh();
					sbzs3.setText("");
					L1.setVisibility(View.GONE);
				}else if(textView.getText().equals("四上企业")) {
					// "全部" keeps unittype ZT01 and clears dwxz. Any other item keeps ZT01 and
					// sends that item's text as dwxz, narrowing the list within the type. "取消"
					// only closes the picker and leaves every filter as it was.
					final String[] mItems = getResources().getStringArray(R.array.ssqy);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(mItems[which].equals("全部")) {
								unittype = "ZT01";
								dwxz = "";
								onRefresh();
								sbzs3.setText("四上企业");
								SB = "总数";
							}else {
								sbzs3.setText(mItems[which]);
								unittype = "ZT01";
								dwxz = mItems[which];
								SB = "四上企业";
								onRefresh();
							}
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if(textView.getText().equals("一般企业")) {
					// Choosing this type clears dwxz, so a sub-item picked earlier under "四上企业" is
					// not sent with ZT02.
					unittype="ZT02";
					onRefresh();
					sbzs3.setText("一般企业");
					SB = "一般企业";
					dwxz = "";
				}else if(textView.getText().equals("个体工商户")) {
					unittype="ZT04";
					dwxz = "";
					onRefresh();
					sbzs3.setText("个体工商户");
					SB = "个体工商户";
				}

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				L1.setVisibility(View.VISIBLE);
				if(textView.getText().equals("企业类型：")) {
					unittype="";
					SB = "总数";
					onRefresh();
					// unittype was just set to "", so this clears the type label.
					sbzs3.setText(unittype);
					L1.setVisibility(View.GONE);
				}else if(textView.getText().equals("四上企业")) {
					final String[] mItems = getResources().getStringArray(R.array.ssqy);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(mItems[which].equals("全部")) {
								unittype = "ZT01";
								dwxz = "";
								onRefresh();
								sbzs3.setText("四上企业");
								SB = "四上企业";
							}else {
								sbzs3.setText(mItems[which]);
								unittype = "ZT01";
								dwxz = mItems[which];
								SB = "四上企业";
								onRefresh();
							}
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if(textView.getText().equals("一般企业")) {
					unittype="ZT02";
					dwxz = "";
					onRefresh();
					sbzs3.setText("一般企业");
					SB = "一般企业";
				}else if(textView.getText().equals("个体工商户")) {
					unittype="ZT04";
					dwxz = "";
					onRefresh();
					sbzs3.setText("个体工商户");
					SB = "个体工商户";
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});	

		// The industry row fills sshy (the chosen sub-item) and yjsshy (the parent group). Both
		// are sent with every request.
		List<String> tab1a = Arrays.asList("行业类别：","制造业","服务业","农业");
		tab1.setTitle(tab1a);
		tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				if(textView.getText().equals("行业类别：")) {
					sshy = "";
					yjsshy = "";
					onRefresh();
					L1.setVisibility(View.GONE);
					sbzs2.setText(sshy);
				}else if(textView.getText().equals("制造业")) {
					String []mItems= getResources().getStringArray(R.array.zzylx);
					AlertDialog.Builder builder=new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) {
							// "全部" sends only the parent group: yjsshy becomes "制造业" and sshy is
							// cleared. A named item sets sshy to that item's text. The refresh
							// runs after either branch, once an item is tapped.
							if(mItems[which].equals("全部")) {
								yjsshy = "制造业";
								sshy = "";
							}else {
								sshy = mItems[which];
								sbzs2.setText(sshy);
							}
							onRefresh();
						}

					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(textView.getText().equals("服务业")) {
					String []mItems= getResources().getStringArray(R.array.fwylx);
					AlertDialog.Builder builder=new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) {
							if(mItems[which].equals("全部")) {
								yjsshy = "服务业";
								sshy = "";
							}else {
								sshy = mItems[which];
								sbzs2.setText(sshy);
							}
							onRefresh();
						}

					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(textView.getText().equals("农业")) {
					// "农业" has no sub-list, so it goes straight into sshy and reloads.
					sshy = "农业";
					onRefresh();
					sbzs2.setText(sshy);
				}else {
					sshy = textView.getText().toString();
					onRefresh();
				}
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				L1.setVisibility(View.VISIBLE);
				// Selecting the label clears both industry values and hides L1 after the reload
				// starts.
				if(textView.getText().equals("行业类别：")) {
					sshy = "";
					yjsshy = "";
					onRefresh();
					L1.setVisibility(View.GONE);
					sbzs2.setText(sshy);
				}else if(textView.getText().equals("制造业")) {
					String []mItems= getResources().getStringArray(R.array.zzylx);
					AlertDialog.Builder builder=new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) {
							if(mItems[which].equals("全部")) {
								yjsshy = "制造业";
								sshy = "";
							}else {
								sshy = mItems[which];
								sbzs2.setText(sshy);
							}
							onRefresh();
						}

					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(textView.getText().equals("服务业")) {
					String []mItems= getResources().getStringArray(R.array.fwylx);
					AlertDialog.Builder builder=new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int which) {
							if(mItems[which].equals("全部")) {
								yjsshy = "服务业";
								sshy = "";
							}else {
								sshy = mItems[which];
								sbzs2.setText(sshy);
							}
							onRefresh();
						}

					});
					builder.setNegativeButton("取消",null);
					builder.create().show();
				}else if(textView.getText().equals("农业")) {
					sshy = "农业";
					onRefresh();
					sbzs2.setText(sshy);
				}else {
					sshy = textView.getText().toString();
					onRefresh();
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});	
		editText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddDialog();
			}
		});

	}
	private void intview() {
		// Sets up the district row. intview runs after getinfo in onCreate, so the first request
		// is already under way before these tabs are wired.
		List<String> tab = Arrays.asList("属地板块：","经济区","乡镇","街道");
		tab2.setTitle(tab);
		tab2.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				// The label entry clears dname, which is sent as "dq", so the district filter is
				// dropped.
				if(textView.getText().toString().equals("属地板块：")) {
					dname = "";
					onRefresh();
					sbzs1.setText(dname);
					L1.setVisibility(View.GONE);
				}else if(textView.getText().toString().equals("乡镇")) {
					// Each district tab offers its own string array. Tapping an item sends that
					// item's text as dq and shows it in sbzs1.
					final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if(textView.getText().toString().equals("街道")) {

					final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();

				}else if(textView.getText().toString().equals("经济区")) {
					final String[] mItems = getResources().getStringArray(R.array.jjq);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else {
					dname = textView.getText().toString();
					onRefresh();
				}
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				View customView = tab.getCustomView();
				TextView textView = (TextView) customView.findViewById(R.id.tab_layout_text);
				L1.setVisibility(View.VISIBLE);
				// Same branches as onTabReselected. This path also makes L1 visible before
				// choosing.
				if(textView.getText().toString().equals("属地板块：")) {
					dname = "";
					onRefresh();
					sbzs1.setText(dname);
					L1.setVisibility(View.GONE);
				}else if(textView.getText().toString().equals("乡镇")) {
					final String[] mItems = getResources().getStringArray(R.array.sz);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else if(textView.getText().toString().equals("街道")) {

					final String[] mItems = getResources().getStringArray(R.array.jd);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();

				}else if(textView.getText().toString().equals("经济区")) {
					final String[] mItems = getResources().getStringArray(R.array.jjq);
					AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
					builder.setItems(mItems, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dname = mItems[which];
							onRefresh();
							sbzs1.setText(dname);
						}

					});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}else {
					dname = textView.getText().toString();
					onRefresh();
				}

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}
		});
	}
	/**
	 * Filters the already loaded rows by name, without a request. For each edit it copies every
	 * row of listItems whose enterprise name contains the box text into list and posts message 2.
	 * An empty box matches every row. Nothing is posted while listItems is empty.
	 */
	private void setTextWatch() {  //绑定编辑监听事件
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				havesou = true;
				Log.d("yin", "编辑"+editText1.getText().toString());
				String key =editText1.getText().toString();
				list.clear();
				if (listItems!=null&& listItems.size()>0) {
					for (int i = 0; i < listItems.size(); i++) {
						if (listItems.get(i).getEnterprise().toString().contains(key)) {
							list.add(listItems.get(i));

						}
					}
					zs.setText("");
					Message msg1=new Message();
					msg1.what = 2;
					msg1.obj = list;
					handler.sendMessage(msg1);
				}


			}
		};
		// 绑定
		editText1.addTextChangedListener(watcher);
	}
	//获取数据
	private void getinfo(final String useridser,final String unittype) {
		dialog1 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false)
				.create();
		dialog1.show();
		new Thread(){
			public void run() {
				Map<String, String> param=new HashMap<String, String>();
				param.put("adminid",uid);
				param.put("adminkey",loginkey);
				param.put("admintype","userapp");
				param.put("enterprise",useridser);
				// page is 1 here, so the first request asks for the first ten rows.
				param.put("pageIndex",page+"");
				param.put("pageSize","10");
				param.put("uid", uid);
				param.put("unittype", unittype);
				param.put("dq", dname);
				param.put("sshy", sshy);
				param.put("ggld",ggld);
				param.put("wgy", wgy);
				param.put("yyzt", yyzt);
				param.put("qcsjs", qcsjs);
				param.put("qcsje", qcsje);
				param.put("zxsjs",zxsjs);
				param.put("zxsje",zxsje);
				param.put("zcsjs", zcsjs);
				param.put("zcsje", zcsje);
				param.put("sswg", sswg);
				param.put("yjsshy", yjsshy);
				param.put("dwxz", dwxz);

				try {
					String resultString = UploadUtil.post(AppConfig.qddqgs, param, null);
					// Re-reads the reply's characters as ISO-8859-1 bytes and decodes them as
					// UTF-8, turning UTF-8 text that was read as Latin-1 back into proper
					// characters. A null reply throws here and lands in the catch.
					String resultString2=  new String(resultString.getBytes("ISO-8859-1"),"UTF-8");
					json=resultString2;
					Log.d("yin", "信息速递："+json);
					// A reply of "0", or any exception below, still sends message 1, so the
					// handler dismisses dialog1 for that request too.
					if(json!=null&&!json.equals("0")) {
						// The reply must hold a "page" object with the four counts and a "body"
						// array of rows. A missing key throws, and the catch still sends message
						// 1.
						JSONObject jsonObject=new JSONObject(json);
						JSONObject jsonObject2 =	jsonObject.getJSONObject("page");
						QYXX_Bean pageBean=new QYXX_Bean();
						// org.json's getString also accepts numeric values and returns them as
						// text, so the counts arrive as strings either way.
						pageBean.setTotalCount(jsonObject2.getString("totalCount"));
						pageBean.setScCount(jsonObject2.getString("scCount"));
						pageBean.setYbCount(jsonObject2.getString("ybCount"));
						pageBean.setGtCount(jsonObject2.getString("gtCount"));
						record =pageBean.getTotalCount();
						record =pageBean.getTotalCount();
						scCount = pageBean.getScCount();
						ybCount = pageBean.getYbCount();
						gtCount = pageBean.getGtCount();
						JsonParser parser=new JsonParser();
						JsonObject obj=parser.parse(json).getAsJsonObject();
						JsonArray array=obj.getAsJsonArray("body");
						// The factory makes JSON nulls in string fields of QD_QYlist read as ""
						// instead of null.
						Gson gson=new GsonBuilder()
								.registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>())
								.create();
						for (JsonElement jsonElement : array) {
							QD_QYlist log=new QD_QYlist();
							log=gson.fromJson(jsonElement, new TypeToken<QD_QYlist>(){}.getType());
							listItems.add(log);
						}
						Message msg=new Message();
						msg.what=1;
						handler.sendMessage(msg);

					} else {
						handler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			};
		}.start();

	}
	//加载数据
	private void setData(List<QD_QYlist> list1) {
		// Builds a new adapter around list1 and attaches it to the list. Later updates from
		// messages 2 and 3 go through this adapter's setmes instead of building a new one.
		listViewAdapter=new QYlistadapter(FWDX_XXCJ2.this, list1);
		mListView.setAdapter(listViewAdapter);
	}
	//绑定点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {
		QD_QYlist qd_QYlist=new QD_QYlist();
		// The list's positions run one ahead of listItems, so position 1 opens listItems.get(0).
		qd_QYlist=listItems.get(position-1);
		Intent in=new Intent();
		in.setClass(this,XXCJ_FWZYD_QYXX.class);
		Bundle data=new Bundle();
		// The row travels to XXCJ_FWZYD_QYXX as a Serializable under the key "DZGG".
		data.putSerializable("DZGG", qd_QYlist);
		in.putExtras(data);
		startActivity(in);

	}
	//刷新数据
	@Override
	public void onRefresh() {
		// Every refresh starts again from the first page. A later load-more then asks for page 2.
		page=1;
		// dialog2 is reassigned on each refresh. Message 2 or 4 dismisses whichever dialog the
		// field holds when it arrives.
		dialog2 = new LoadingDialog.Builder(this)
				.setMessage("加载中...")
				.setCancelable(false)
				.create();
		dialog2.show();
		new Thread(){
			public void run() {
				// Rows go into a new local list, not listItems. The worker thread therefore never
				// touches the list the adapter is showing, and message 2 swaps it in on the main
				// thread.
				List<QD_QYlist> list = new ArrayList<QD_QYlist>();
				Map<String, String> param=new HashMap<String, String>();
				param.put("adminid",uid);
				param.put("adminkey",loginkey);
				param.put("admintype","userapp");
				param.put("enterprise",useridser);
				param.put("pageIndex",page+"");
				param.put("pageSize","10");
				param.put("uid", uid);
				param.put("unittype", unittype);
				param.put("dq", dname);
				param.put("sshy", sshy);
				param.put("ggld",ggld);
				param.put("wgy", wgy);
				param.put("yyzt", yyzt);
				param.put("qcsjs", qcsjs);
				param.put("qcsje", qcsje);
				param.put("zxsjs",zxsjs);
				param.put("zxsje",zxsje);
				param.put("zcsjs", zcsjs);
				param.put("zcsje", zcsje);
				param.put("sswg", sswg);
				param.put("yjsshy", yjsshy);
				param.put("dwxz", dwxz);

				try {
					// Same request and reply handling as getinfo, but page is 1 and useridser is
					// read from the field.
					String resultString = UploadUtil.post(AppConfig.qddqgs, param, null);
					String resultString2=  new String(resultString.getBytes("ISO-8859-1"),"UTF-8");
					json=resultString2;
					// the login key is left out of the log
					Map<String, String> logged = new HashMap<String, String>(param);
					logged.remove("adminkey");
					Log.d("yin", "信息速递："+logged);

					if(json!=null&&!json.equals("0")) {
						JSONObject jsonObject=new JSONObject(json);
						JSONObject jsonObject2 =	jsonObject.getJSONObject("page");
						QYXX_Bean pageBean=new QYXX_Bean();
						pageBean.setTotalCount(jsonObject2.getString("totalCount"));
						pageBean.setScCount(jsonObject2.getString("scCount"));
						pageBean.setYbCount(jsonObject2.getString("ybCount"));
						pageBean.setGtCount(jsonObject2.getString("gtCount"));
						record =pageBean.getTotalCount();
						record =pageBean.getTotalCount();
						scCount = pageBean.getScCount();
						ybCount = pageBean.getYbCount();
						gtCount = pageBean.getGtCount();
						JsonParser parser=new JsonParser();
						JsonObject obj=parser.parse(json).getAsJsonObject();
						JsonArray array=obj.getAsJsonArray("body");
						Gson gson=new GsonBuilder()
								.registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>())
								.create();
						for (JsonElement jsonElement : array) {
							QD_QYlist log=new QD_QYlist();
							log=gson.fromJson(jsonElement, new TypeToken<QD_QYlist>(){}.getType());
							list.add(log);
						}
						Message msg=new Message();
						// The new rows ride along as msg.obj for the handler to take over.
						msg.what=2;
						msg.obj = list;
						handler.sendMessage(msg);

					} else {
						// A reply of "0" or any failure sends message 4, which dismisses dialog2
						// and ends the refresh animation while keeping the rows already shown.
						handler.sendEmptyMessage(4);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}

			};
		}.start();
	}
	//分页加载
	@Override
	public void onLoadMore() {
		// page is raised on the main thread before the worker starts. With page at 1 after a
		// refresh, this request sends pageIndex 2.
		page++;
		// Rows for this page only. Message 3 appends them to listItems.
		final List<QD_QYlist> more = new ArrayList<QD_QYlist>();
		new Thread(){
			public void run() {
				Map<String, String> param=new HashMap<String, String>();
				param.put("adminid",uid);
				param.put("adminkey",loginkey);
				param.put("admintype","userapp");
				param.put("enterprise",useridser);
				param.put("pageIndex",page+"");
				param.put("pageSize","10");
				param.put("uid", uid);
				param.put("unittype", unittype);
				param.put("dq", dname);
				param.put("sshy", sshy);
				param.put("ggld",ggld);
				param.put("wgy", wgy);
				param.put("yyzt", yyzt);
				param.put("qcsjs", qcsjs);
				param.put("qcsje", qcsje);
				param.put("zxsjs",zxsjs);
				param.put("zxsje",zxsje);
				param.put("zcsjs", zcsjs);
				param.put("zcsje", zcsje);
				param.put("sswg", sswg);
				param.put("yjsshy", yjsshy);
				param.put("dwxz", dwxz);

				try {
					String resultString = UploadUtil.post(AppConfig.qddqgs, param, null);
					String resultString2=  new String(resultString.getBytes("ISO-8859-1"),"UTF-8");
					json=resultString2;
					// the login key is left out of the log
					Map<String, String> logged = new HashMap<String, String>(param);
					logged.remove("adminkey");
					Log.d("yin", "信息速递："+logged);
					// No loading dialog is shown here. The list's own load-more footer is stopped
					// by message 3 or 5.
					if(json!=null&&!json.equals("0")) {
						JSONObject jsonObject=new JSONObject(json);
						JSONObject jsonObject2 =	jsonObject.getJSONObject("page");
						QYXX_Bean pageBean=new QYXX_Bean();
						pageBean.setTotalCount(jsonObject2.getString("totalCount"));
						pageBean.setScCount(jsonObject2.getString("scCount"));
						pageBean.setYbCount(jsonObject2.getString("ybCount"));
						pageBean.setGtCount(jsonObject2.getString("gtCount"));
						record =pageBean.getTotalCount();
						record =pageBean.getTotalCount();
						scCount = pageBean.getScCount();
						ybCount = pageBean.getYbCount();
						gtCount = pageBean.getGtCount();
						JsonParser parser=new JsonParser();
						JsonObject obj=parser.parse(json).getAsJsonObject();
						JsonArray array=obj.getAsJsonArray("body");
						Gson gson=new GsonBuilder()
								.registerTypeAdapterFactory(new NullStringEmptyTypeAdapterFactory<String>())
								.create();
						for (JsonElement jsonElement : array) {
							QD_QYlist log=new QD_QYlist();
							log=gson.fromJson(jsonElement, new TypeToken<QD_QYlist>(){}.getType());
							// New rows are collected apart on this worker thread. Message 3
							// appends them to listItems on the main thread and hands that list to
							// the adapter.
							more.add(log);
						}
						Message msg=new Message();
						msg.what=3;
						msg.obj = more;
						handler.sendMessage(msg);

					} else {
						// A reply of "0" or any failure sends message 5.
						handler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}

			};
		}.start();
	}
	/**
	 * Created on the main thread, so messages from the worker threads are handled there. what 1 is
	 * the first load, 2 a refresh, 3 a further page and 5 a failed further page.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// First load: shows all three counts from the reply, for example
			// "四上企业3家、一般企业5家、个体工商户2家".
			if (msg.what==1) {
				dialog1.dismiss();
				setData(listItems);
				zs.setText("四上企业"+scCount+"家、一般企业"+ybCount+"家、个体工商户"+gtCount+"家");
			}else if (msg.what==2) {
				dialog2.dismiss();
				// Clears the old rows, then makes the refreshed list the one that later pages are
				// appended to.
				listItems.clear();
				listItems = (List<QD_QYlist>) msg.obj;
				listViewAdapter.setmes((List<QD_QYlist>) msg.obj);
				mListView.stopRefresh();
				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
				listViewAdapter.notifyDataSetChanged();
				// After a refresh only the total is shown, with SB as its label, for example
				// "总数:42家".
				zs.setText(SB+":"+record+"家");
			}else if (msg.what==4) {
				dialog2.dismiss();
				mListView.stopRefresh();
			}else if (msg.what==3) {
				// Appends the new page to listItems and passes the whole list to the adapter, so
				// earlier rows stay on screen.
				listItems.addAll((List<QD_QYlist>) msg.obj);
				listViewAdapter.setmes(listItems);
				listViewAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				zs.setText(SB+":"+record+"家");
			}else if (msg.what==5) {
				// The failed page is asked for again on the next load-more.
				page--;
				mListView.stopLoadMore();
			}
		};
	};
	/**
	 * Opens the advanced search form. The form's views are inflated fresh on each call, so they
	 * open empty even though the filter fields keep their last values until the next "确定".
	 */
	protected void showAddDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.searchdialog, null);
		e1 = (EditText) view.findViewById(R.id.E1);
		e2 = (EditText) view.findViewById(R.id.E2);
		e3 = (EditText) view.findViewById(R.id.E3);
		e4 = (EditText) view.findViewById(R.id.E4);
		e5 = (EditText) view.findViewById(R.id.E5);
		e6 = (EditText) view.findViewById(R.id.E6);
		e7 = (EditText) view.findViewById(R.id.E7);
		e3_1 = (EditText) view.findViewById(R.id.E3_1);


		AlertDialog.Builder builder = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT); 
		// The operating-status picker only fills e4. The value is taken when the form's "确定" is
		// pressed.
		e4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String[] mItems = getResources().getStringArray(R.array.yyzt);
				AlertDialog.Builder builder = new AlertDialog.Builder(FWDX_XXCJ2.this);
				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						e4.setText(mItems[which]);
					}

				});
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		});
		// e5, e6 and e7 each start a two-step date-range picker. Each passes its own id so
		// timeClick knows which field pair to fill.
		e5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick("开始时间", 1, 5);
				}
			}
		});
		e6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick("开始时间", 1, 6);
				}
			}
		});
		e7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!choiceTime) {
					choiceTime = true;
					timeClick("开始时间", 1, 7);
				}
			}
		});


		builder.setView(view);
		// Copies the name (trimmed), ggld, wgy, yyzt and sswg from the form into the filter
		// fields, then reloads from page 1. The date ranges are not read here because timeClick
		// writes them into their fields when a date is confirmed, even if this form is later
		// cancelled.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				useridser  = e1.getText().toString().trim();
				ggld = e2.getText().toString();
				wgy= e3.getText().toString();

				yyzt = e4.getText().toString();
				sswg= e3_1.getText().toString();



				onRefresh();
			}

		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();

	}
	private void initStatusBar(){

		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip the whole
		// status bar change.
		if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
			Window window = getWindow();
			View decorView = window.getDecorView();


			// Lays the content out behind the status bar and asks for dark status bar icons.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decorView.setSystemUiVisibility(option);

			StatusBarUtils.setStatusBarColor(FWDX_XXCJ2.this,R.color.btground);

		}
	}
	/**
	 * Public, with a single View parameter, which is the form Android needs for a click handler
	 * named in a layout's onClick attribute.
	 */
	public void bt_back(View v) {
		finish();
	}
	
	/**
	 * Gson asks this factory for an adapter for each type it meets. Only String gets
	 * StringNullAdapter.
	 */
	public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {
		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			Class<T> rawType = (Class<T>) type.getRawType();
			// Returning null tells Gson to use its usual adapter for every non-String type.
			if (rawType != String.class) {
				return null;
			}
			return (TypeAdapter<T>) new StringNullAdapter();
		}


	}
	
/**
 * Reads a JSON null string as "". Writing still emits null for a null value, so only reading
 * changes.
 */
public class StringNullAdapter extends TypeAdapter<String> {
    // 自定义就在这里，判断何时为null，若为null赋值为""
    public String read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return  "";
        }
        // JsonReader.nextString also accepts a JSON number and returns its text. A number in a
        // string field therefore reads without error.
        return  reader.nextString();
    }

    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }
}
	/**
	 * Picks a date range in two dialogs. wh 1 asks for the start and then opens a second dialog
	 * with wh 2 for the end. id 5, 6 or 7 selects which text field and which start/end pair in the
	 * request receive the values.
	 */
	private void timeClick(String xmls ,final int wh,final int id) {
		/** 初始化日期时间选择框 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		View timepickerview = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(FWDX_XXCJ2.this);
		final WheelMain wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		Calendar calendar = Calendar.getInstance();
		final String time = ""; // 当前值
		// The calendar holds the current date and is moved only if time parses as yyyy-MM-dd.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(sdf.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, so January is passed as 0.
		wheelMain.initDateTimePicker(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
		// setCancelable(false) means the dialog closes only through its buttons. Both buttons
		// reset choiceTime, so the guard is always released.
		new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle(xmls)
		.setView(timepickerview)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming the start stores startdate and chains the end picker. Confirming the
				// end stores enddate. Both confirms then run the id switch below.
				if (wh == 1) {
					startdate = wheelMain.getTime();
					startdate = startdate.replace("0:0", "");
					choiceTime = false;
					timeClick("结束时间",2,id);
				} else {
					enddate = wheelMain.getTime();
					enddate = enddate.replace("0:0", "");
					choiceTime = false;

				}
				// Each confirm rewrites the chosen field as "start-end" and copies both dates into
				// the pair sent to the server, for example id 6 fills qcsjs and qcsje.
				if (id==5) {
					e5.setText(startdate+"-"+enddate);
					zcsjs = startdate ;
					zcsje = enddate;
				}else if (id==6) {
					e6.setText(startdate+"-"+enddate);
					qcsjs = startdate ;
					qcsje = enddate;
				}else if (id==7) {
					e7.setText(startdate+"-"+enddate);
					zxsjs = startdate ;
					zxsje = enddate;
				}

			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				choiceTime = false;
			}
		})
		.setCancelable(false).show();
	}

}
