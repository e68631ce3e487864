/*
 * Shows a paged list of tasks fetched from a server by form post, filtered by a status tab and an
 * optional title search. onCreate reads login values from shared preferences, builds the views,
 * then getinfo loads page 1. After that, onRe reloads from page 1 and onLo asks for the next page,
 * each on its own thread. Each thread reads "page.totalCount" into record and turns each element
 * of the "body" array into a MYRW_Bean, then hands the rows to handler by message code (1 first
 * load, 2 refresh, 3 more). The field list is the adapter's backing list, so it is changed in
 * place and never reassigned; page, sw and search are shared fields read by every request.
 */
package com.example.THJJWGHNew3.NEW;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew3.NEW.adapter.MyrwAdapter;
import com.example.THJJWGHNew3.NEW.model.MYRW_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的任务
 *
 */
public class MyRW_new extends Activity {
	/*
	 * 以下是值的定义
	 */
	private String dname;
	private String loginkey;
	private String name;
	private String uid;
	private ImageView chat;
	private MyrwAdapter mQYPYAdapter;
	private RecyclerView mRecyclerView;
	/**
	 * Guards the search button so only one title dialog is open at a time; cancel, the negative
	 * button and confirm all reset it.
	 */
	private Boolean iswebbing = false;
	private String search = "";
	private String enterprise = "";
	private String jiaose = "";
	private String xid = "";
	private String zd4 = "0";
	private String Unit_ZZJGDM = "";
	private String spname = "";
	private boolean choiceTime = false;
	private boolean webbing = false;
	private int nowid = 0;
	private TextView zs, Text2;

	// 以下是接收后台的返回值
	private String record, json, json2, json3;

	/**
	 * 1-based page sent as pageIndex. onRe resets it to 1, onLo raises it before requesting, and a
	 * failed load-more may step it back.
	 */
	private int page = 1;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	private RefreshLayout refreshLayout;

	/**
	 * The same object is handed to the adapter in findview, so every handler branch edits its
	 * contents rather than replacing it; otherwise notifyDataSetChanged would redraw stale rows.
	 */
	private List<MYRW_Bean> list = new ArrayList<MYRW_Bean>();
	private List<MYRW_Bean> list2 = new ArrayList<MYRW_Bean>();// 查询时上一次的数据
	/**
	 * Status filter sent with every request: "2" all, "0" pending, "1" done, set by the tabs. It
	 * stays empty until a tab is tapped, so the first getinfo request sends sw "".
	 */
	private String sw = "";// 查询条件
	private String qid = "";
	private String iid = "";
	private String unittype = "";
	private String ujs = "";
	private String dq = "", zt = "";
	LoadingDialog dialog1, dialog2;
	/**
	 * Static reference to the most recently created screen, set in onCreate.
	 */
	public static MyRW_new instance = null;
	RelativeLayout R1;
	MyTabLayout tab1, tab2;

	/**
	 * 处理后台线程返回的结果：1 首次加载，2 刷新，3 加载更多
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// The getinfo thread has already filled list itself, so this branch only attaches the
			// adapter and shows the total.
			if (msg.what == 1) {
				dialog1.dismiss();

				setData(list);
				// record holds the totalCount string of the latest reply, for example "25" gives
				// "总数：25 条".
				zs.setText("总数：" + record + " 条");
			} else if (msg.what == 2) {
				dialog2.dismiss();

				// A refresh replaces all rows: clear then addAll keeps the list bound to the
				// adapter while swapping in page 1 from msg.obj.
				list.clear();
				list2 = (List<MYRW_Bean>) msg.obj;

				list.addAll(list2);
				mQYPYAdapter.notifyDataSetChanged();
				zs.setText("总数：" + record + " 条");
			} else if (msg.what == 3) {
				// Load-more appends the next page after the rows already shown.
				list.addAll((List<MYRW_Bean>) msg.obj);
				mQYPYAdapter.notifyDataSetChanged();
				zs.setText("总数：" + record + " 条");
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recyclerview);
		instance = this;

		// Keys missing from "sdlxLogin" become empty strings, so requests still go out, with empty
		// uid or loginkey, rather than failing here.
		SharedPreferences sharedPreferences = getSharedPreferences("sdlxLogin",
				Context.MODE_PRIVATE);
		dname = sharedPreferences.getString("dname", "");
		uid = sharedPreferences.getString("uid", "");
		loginkey = sharedPreferences.getString("loginkey", "");
		name = sharedPreferences.getString("name", "");
		Unit_ZZJGDM = sharedPreferences.getString("Unit_ZZJGDM", "");
		jiaose = sharedPreferences.getString("jiaose", "");
		ujs = sharedPreferences.getString("ujs", "");
		spname = sharedPreferences.getString("spname", "");
		unittype = sharedPreferences.getString("unittype", "");
		// findview must run before getinfo: it creates the adapter and the zs view that the
		// handler uses once the first reply arrives.
		findview();
		initview();
		getinfo();
		smartRefreshView();// 加上下拉刷新 上拉加载
		initStatusBar();

	}


	// 找到每个控件
	private void findview() {
		refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

		mQYPYAdapter = new MyrwAdapter(this, list);
		mQYPYAdapter.setOnItemClickListener(new MyrwAdapter.OnItemClickListener() {

			@Override
			public void onClick(int position) {

			}
		});

		zs = (TextView) findViewById(R.id.zs);
		chat = (ImageView) findViewById(R.id.chat);
		Text2 = (TextView) findViewById(R.id.Text2);
		Text2.setText("我的任务");
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!iswebbing) {
					iswebbing = true;
					final EditText inputServer = new EditText(MyRW_new.this);

					// *************************搜索标题,弹出标题输入对话框
					new AlertDialog.Builder(MyRW_new.this).setTitle("请输入标题")
							.setView(inputServer)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									iswebbing = false;
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
									iswebbing = false;
								}
							})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 按输入的标题重新查询

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									// The title stays in the field, so later refreshes and
									// load-more pages keep filtering by it until a new one is
									// entered; confirming an empty box clears the filter.
									search = inputServer.getText().toString();
									onRe();
									iswebbing = false;
									arg0.dismiss();
								}
							}).show();
				}
			}
		});
	}

	// 初始化tab标签
	private void initview() {
		TabLayout tab1 = (TabLayout) findViewById(R.id.tab1);
		TabLayout tab2 = (TabLayout) findViewById(R.id.tab2);
		TabLayout tab3 = (TabLayout) findViewById(R.id.tab3);

		tab2.setVisibility(View.GONE);
		tab3.setVisibility(View.GONE);
		String[] strings = { "全部", "待办", "已办" };
		for (int i = 0; i < 3; i++) {
			TabLayout.Tab tab = tab1.newTab();
			tab.setText(strings[i]);
			tab1.addTab(tab);
		}

		// The listener is added after the three tabs, so adding them triggers no reload; the first
		// data comes only from getinfo.
		tab1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {

				if (tab.getText().toString().equals("全部")) {
					sw = "2";
					onRe();
				} else if (tab.getText().toString().equals("待办")) {
					sw = "0";
					onRe();
				} else if (tab.getText().toString().equals("已办")) {
					sw = "1";
					onRe();
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				// Reselecting the current tab repeats the same mapping, so tapping it again forces
				// a fresh reload.
				if (tab.getText().toString().equals("全部")) {
					sw = "2";
					onRe();
				} else if (tab.getText().toString().equals("待办")) {
					sw = "0";
					onRe();
				} else if (tab.getText().toString().equals("已办")) {
					sw = "1";
					onRe();
				}
			}
		});
	}

	// 设置列表适配器
	private void setData(List<MYRW_Bean> list) {
		// The argument is not used; the adapter already holds the field list.
		mRecyclerView.setAdapter(mQYPYAdapter);

	}

	/**
	 * 下拉与上拉实现
	 */
	private void smartRefreshView() {
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			/**
			 * 加载更多 监听
			 *
			 * @param refreshLayout
			 */
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				/**
				 * 上拉加载更多数据的逻辑实现
				 */
				onLo();
				// finishLoadMore runs at once rather than when the thread finishes, so the footer
				// closes before rows arrive. setNoMoreData(false) keeps load-more enabled whatever
				// totalCount says.
				refreshLayout.finishLoadMore();
				refreshLayout.setNoMoreData(false);
			}

			/**
			 * 刷新 监听
			 *
			 * @param refreshLayout
			 */
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				/**
				 * 重新加载数据的逻辑实现
				 */
				onRe();
				// The refresh header also closes immediately; the loading dialog that onRe shows
				// covers the wait.
				refreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * 加载最初的十条数据
	 */
	private void getinfo() {
		// This dialog cannot be cancelled by the user. The post after the try block dismisses it
		// whether the reply parsed or not.
		dialog1 = new LoadingDialog.Builder(MyRW_new.this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog1.show();

		new Thread() {
			public void run() {

				UploadUtil uploadUtil = null;

				String sample = "";
				Map<String, String> formPost = new HashMap<String, String>();
				// pagesize is fixed at 10, so a totalCount of 25 spans pages 1 to 3.
				formPost.put("pageIndex", page + "");
				formPost.put("pagesize", "10");
				formPost.put("uid", uid);
				formPost.put("sw", sw);
				formPost.put("search", search);
				formPost.put("adminid", uid);
				formPost.put("adminkey", loginkey);
				formPost.put("admintype", "userapp");

				try {
					sample = uploadUtil.post(AppConfig.MyTask, formPost, null);

					// Takes the reply's characters as ISO-8859-1 bytes and decodes those bytes as
					// UTF-8. This gives readable Chinese text only when post returned UTF-8 bytes
					// that had been read as Latin-1.
					json = new String(sample.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "MyTask：" + json);
					// A reply of "0", or any exception in this block, sends no message. In that
					// case the loading dialog is dismissed after the block.
					if (json != null && !json.equals("0")) {

						// The reply must be an object holding "page.totalCount" and a "body"
						// array; a missing key throws, is caught, and no message is sent.
						JSONObject object = new JSONObject(json);
						JSONObject object2 = object.getJSONObject("page");
						MYRW_Bean bean = new MYRW_Bean();
						bean.setTotalCount(object2.getString("totalCount"));

						record = bean.getTotalCount();

						JsonParser parser = new JsonParser();
						JsonArray jsonarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
						Gson gson = new Gson(); // 创建Gson对象
						for (JsonElement element : jsonarray) // 遍历出每一个json串
						{
							MYRW_Bean mul_Bean = new MYRW_Bean();
							MYRW_Bean retDtl = gson.fromJson(element,
									new TypeToken<MYRW_Bean>() {
									}.getType()); // 用gson自带方泛型对象的转化方法把json串转化成实体对象
							// Rows go straight into the shared list from this worker thread,
							// before message 1 is sent.
							list.add(retDtl); // 加入到容器中
						}
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						dialog1.dismiss();
					}
				});

			}

		}.start();
	}

	/**
	 * 刷新
	 */
	public void onRe() {
		page = 1;
		dialog2 = new LoadingDialog.Builder(MyRW_new.this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog2.show();
		// Captures this call's dialog so that, if a later onRe replaces dialog2 first, this thread
		// still dismisses its own dialog.
		final LoadingDialog reDialog = dialog2;

		new Thread() {
			public void run() {

				UploadUtil uploadUtil = null;

				String sample = "";
				// This local list hides the field of the same name; it travels in msg.obj, and the
				// handler then points the field at it.
				List<MYRW_Bean> list2 = new ArrayList<MYRW_Bean>();
				Map<String, String> formPost = new HashMap<String, String>();
				formPost.put("pageIndex", page + "");
				formPost.put("pagesize", "10");
				formPost.put("uid", uid);
				formPost.put("sw", sw);
				formPost.put("search", search);
				formPost.put("adminid", uid);
				formPost.put("adminkey", loginkey);
				formPost.put("admintype", "userapp");

				try {
					sample = uploadUtil.post(AppConfig.MyTask, formPost, null);

					json = new String(sample.getBytes("ISO-8859-1"), "UTF-8");
					// 日志中不输出登录密钥
					Map<String, String> logPost = new HashMap<String, String>(formPost);
					logPost.remove("adminkey");
					Log.d("yin", "网格list：" + logPost);
					Log.d("yin", "网格list：" + json);
					if (json != null && !json.equals("0")) {

						JSONObject object = new JSONObject(json);
						JSONObject object2 = object.getJSONObject("page");
						MYRW_Bean bean = new MYRW_Bean();
						bean.setTotalCount(object2.getString("totalCount"));

						record = bean.getTotalCount();

						JsonParser parser = new JsonParser();
						JsonArray jsonarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
						Gson gson = new Gson(); // 创建Gson对象
						for (JsonElement element : jsonarray) // 遍历出每一个json串
						{
							MYRW_Bean mul_Bean = new MYRW_Bean();
							MYRW_Bean retDtl = gson.fromJson(element,
									new TypeToken<MYRW_Bean>() {
									}.getType()); // 用gson自带方泛型对象的转化方法把json串转化成实体对象
							list2.add(retDtl); // 加入到容器中
						}
						Message msg = new Message();
						msg.what = 2;
						msg.obj = list2;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						reDialog.dismiss();
					}
				});

			}

		}.start();
	}

	/**
	 * 加载更多
	 */
	public void onLo() {

		Log.d("yuan", "加载更多已经被执行到……………");
		// The page is raised on the UI thread before the thread starts; loPage records which page
		// this call asked for.
		page = page + 1;
		final int loPage = page;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String sample = "";
				final List<MYRW_Bean> more = new ArrayList<MYRW_Bean>();
				Map<String, String> formPost = new HashMap<String, String>();
				formPost.put("pageIndex", page + "");
				formPost.put("pagesize", "10");
				formPost.put("uid", uid);
				formPost.put("sw", sw);
				formPost.put("search", search);
				formPost.put("adminid", uid);
				formPost.put("adminkey", loginkey);
				formPost.put("admintype", "userapp");

				UploadUtil uploadUtil = null;
				try {

					sample = uploadUtil.post(AppConfig.MyTask, formPost, null);

					json = new String(sample.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "网格list：" + json);
					if (json != null && !json.equals("0")) {

						JSONObject object = new JSONObject(json);
						JSONObject object2 = object.getJSONObject("page");
						MYRW_Bean bean = new MYRW_Bean();
						bean.setTotalCount(object2.getString("totalCount"));

						record = bean.getTotalCount();

						JsonParser parser = new JsonParser();
						JsonArray jsonarray = parser.parse(json).getAsJsonObject().getAsJsonArray("body");
						Gson gson = new Gson(); // 创建Gson对象
						for (JsonElement element : jsonarray) // 遍历出每一个json串
						{
							MYRW_Bean mul_Bean = new MYRW_Bean();
							MYRW_Bean retDtl = gson.fromJson(element,
									new TypeToken<MYRW_Bean>() {
									}.getType()); // 用gson自带方泛型对象的转化方法把json串转化成实体对象
							more.add(retDtl); // 加入到容器中
						}
						Message msg = new Message();
						msg.what = 3;
						msg.obj = more;
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The page is rolled back only if nothing else changed it in the
							// meantime. For example, if loPage 3 fails while page is still 3, page
							// becomes 2 and the next pull asks for 3 again; if onRe has reset it
							// to 1, it is left alone.
							if (page == loPage) {
								page = loPage - 1;
							}
							Toast.makeText(MyRW_new.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}).start();
	}

	/**
	 * On API 23 and above, this switches to dark status-bar icons, lets the layout extend under
	 * the status bar, and sets the bar color to btground.
	 */
	private void initStatusBar() {
		//Android6.0以上设置状态栏字体为黑色
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}

	/*
	 * 响应后退事件
	 */
	public void bt_back(View v) {
		this.finish();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
