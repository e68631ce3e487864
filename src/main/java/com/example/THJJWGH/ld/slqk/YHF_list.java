/*
 * Loads a paged list of requests from the AppConfig.fwzxnstr2 endpoint and shows it in a
 * pull-to-refresh XListView, 20 rows per page. Login values come from the sdlxLogin preferences
 * and filters from the intent extras; a search dialog sets a title filter and refreshes. getinfo,
 * onRefresh and onLoadMore each post the same parameters from a worker thread and parse the reply.
 * The workers never touch views: results reach them through handler, which runs on the main
 * thread. page, search and record are shared between those threads and the handler.
 */
package com.example.THJJWGH.ld.slqk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.ld.Adapter.YFHListViewAdapter2;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 受理情况--诉求列表
 */
public class YHF_list extends AppCompatActivity implements AdapterView.OnItemClickListener,
		XListView.IXListViewListener {

	RelativeLayout searchBar, title;
	LoadingDialog dialog1;
	private static final int DIALOG = 1;
	/**
	 * Points at the most recently created instance, set in onCreate.
	 */
	public static YHF_list instance = null;
	private String name, phone, uid, districtName, utype, finishflg, loginkey;
	private String replayflg, departmentId, enterprise;
	private String json;
	private String spname;
	/**
	 * record is the last page.totalCount the server returned, shown as the total.
	 */
	private String waitflg, xmmc = "",  record = "";
	/**
	 * search is the title filter typed in the dialog, kept for every later refresh and load-more.
	 */
	private String search = "", keyword = "", querytype = "";
	/**
	 * 1-based page index sent as pageIndex; onRefresh resets it to 1 and onLoadMore raises it
	 * before requesting.
	 */
	private int page = 1;
	private XListView mListView;
	private ImageView chat;
	private YFHListViewAdapter2 listViewAdapter;
	/**
	 * Static shared formatter; used only in handler, on the main thread.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True while the search dialog is open, so tapping chat again does not open a second one.
	 */
	private Boolean iswebbing = false;
	private Message message;
	private TextView totalCountText, bt;
	/**
	 * The worker thread in getinfo appends to this list. A refresh replaces it and a load-more
	 * appends its page to it on the main thread.
	 */
	private List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.listview2);
		// 始终隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Login values are read once here; departmentId is sent as both adminid and bmid.
		SharedPreferences sharedPreferences = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
		spname = sharedPreferences.getString("spname", "");
		phone = sharedPreferences.getString("phone", "");
		enterprise = sharedPreferences.getString("enterprise", "");
		districtName = sharedPreferences.getString("udqname", "");
		name = sharedPreferences.getString("name", "");
		uid = sharedPreferences.getString("uid", "");
		loginkey = sharedPreferences.getString("loginkey", "");
		utype = sharedPreferences.getString("utype", "");
		departmentId = sharedPreferences.getString("did","");
		mListView = (XListView) findViewById(R.id.XKListView);
		// Nothing is shown yet: the real adapter is built by setData once the first load posts
		// message 1.
		mListView.setAdapter(listViewAdapter);// 设置ListView适配器
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);// 设置可以加载更多
		mListView.setOnItemClickListener(this);// 设置ListView监听事件
		mListView.setPullRefreshEnable(true);// 设置可以刷新
		// findview must run before getinfo, whose request reads the filters it takes from the
		// intent.
		findview();
		getinfo();
		initStatusBar();
	}


	/**
	 * 设置适配器
	 */
	private void setData(List<FWZX_Bean> listData) {
		// Wraps the given list in a new adapter; messages 2 and 3 call setmes on this adapter, so
		// they depend on message 1 having run first.
		listViewAdapter = new YFHListViewAdapter2(this, listData);
		mListView.setAdapter(listViewAdapter);// 设置ListView适配器
	}

	private void findview() {

		// A missing extra leaves its field null in place of the empty default, and that value is
		// sent as is in every request.
		xmmc = getIntent().getStringExtra("xmmc");
		finishflg = getIntent().getStringExtra("finishflg");
		waitflg = getIntent().getStringExtra("waitflg");
		replayflg = getIntent().getStringExtra("replayflg");
		keyword = getIntent().getStringExtra("wd");
		querytype = getIntent().getStringExtra("querytype");
		title = (RelativeLayout)findViewById(R.id.title);
		searchBar = (RelativeLayout) findViewById(R.id.sc);
		bt = (TextView) findViewById(R.id.bt);
		totalCountText = (TextView) findViewById(R.id.zs);

		title.setVisibility(View.GONE);
		bt.setText("受理情况");
		chat = (ImageView) findViewById(R.id.chat);

		chat.setVisibility(View.VISIBLE);

		chat.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				if (iswebbing == false) {
					iswebbing = true;
					final EditText inputServer = new EditText(YHF_list.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(YHF_list.this).setTitle("请输入企业名称、服务专员或诉求标题查询").setView(inputServer)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									iswebbing = false;
								}
							}).setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									iswebbing = false;
								}
							}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The entered text becomes the title filter; onRefresh then
									// restarts at page 1 with it.
									search = inputServer.getText().toString();
									onRefresh();
									iswebbing = false;
									dialog.dismiss();
								}
							});
					builder.show();
				}

			}
		});
	}


	/**
	 * Created on the main thread, so UI updates happen here. Message 1 is the first load, 2 is a
	 * refresh that replaces the list, and 3 is a load-more that appends to it. 4 and 5 are a failed
	 * refresh and a failed load-more.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dialog1.dismiss();
				setData(list);
				// record was written by the worker before it sent the message, so the count
				// matches the reply just read.
				totalCountText.setText("总数：" + record + "条");
			} else if (msg.what == 2) {
				// Empties the list the adapter got from setData before the field switches to the
				// new page.
				list.clear();
				list = (List<FWZX_Bean>) msg.obj;
				listViewAdapter.setmes((List<FWZX_Bean>) msg.obj);
				mListView.stopRefresh();
				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
				listViewAdapter.notifyDataSetChanged();
				totalCountText.setText("总数：" + record + "条");
			} else if (msg.what == 3) {
				list.addAll((List<FWZX_Bean>) msg.obj);
				listViewAdapter.setmes(list);
				listViewAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				totalCountText.setText("总数：" + record + "条");
			} else if (msg.what == 4) {
				mListView.stopRefresh();
			} else if (msg.what == 5) {
				// The failed page is asked for again on the next load-more.
				page--;
				mListView.stopLoadMore();
			}

		}
	};

	private void getinfo() {
		// Not cancelable, so the screen waits until message 1 dismisses it.
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog1.show();
		new Thread() {
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("adminid", departmentId);
				map.put("adminkey", loginkey);
				map.put("admintype", "departapp");
				map.put("bmid", departmentId);
				map.put("finishflg", finishflg);
				// pageIndex is the current page, 1 on the first load; pageSize is fixed at 20.
				map.put("pageIndex", page + "");
				map.put("pageSize", "20");
				map.put("qymc", xmmc);
				map.put("title", search);
				map.put("wd", keyword);
				map.put("replayflg", replayflg);
				map.put("uid", uid);
				map.put("waitflg", waitflg);
				map.put("querytype", querytype);

				try {
					String rt = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
					// Turns each char of the returned text back into one byte with ISO-8859-1 and
					// decodes those bytes as UTF-8.
					json = new String(rt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "服务专线2：" + json);
					// Expects an object with page.totalCount and a body array. A response missing
					// either throws, is logged, and the catch sends message 1 with the rows read
					// so far.
					JSONObject r1 = new JSONObject(json);
					JSONObject r3 = r1.getJSONObject("page");
					QYXX_Bean ryxx_bean = new QYXX_Bean();
					ryxx_bean.setTotalCount(r3.getString("totalCount"));
					// QYXX_Bean only carries totalCount through to record.
					record = ryxx_bean.getTotalCount();
					JsonParser parser1 = new JsonParser();
					JsonObject jsonObject1 = parser1.parse(json).getAsJsonObject();
					// The same text is parsed again with Gson to walk the body array.
					JsonArray jsonArray1 = jsonObject1.getAsJsonArray("body");
					Gson gson1 = new Gson();
					for (JsonElement json : jsonArray1) {
						FWZX_Bean bean = new FWZX_Bean();
						// Each body element maps to one FWZX_Bean and is appended to the field
						// list, which the adapter receives in message 1.
						bean = gson1.fromJson(json, new TypeToken<FWZX_Bean>() {

						}.getType());
						list.add(bean);
					}
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}

			;
		}.start();
	}

	private void initStatusBar() {
		// From API 23, lets content run under the status bar with dark icons and sets the bar
		// colour; older versions are unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			YHF_list.this.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(YHF_list.this, R.color.btground);
		}
	}


	@Override
	public void onRefresh() {
		// Reset on the main thread before the worker starts, so the request asks for the first
		// page.
		page = 1;
		new Thread() {
			public void run() {
				Map<String, String> map1 = new HashMap<String, String>();
				// This local list shadows the field, so the rows on screen stay as they are until
				// message 2 swaps it in.
				List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();
				map1.put("adminid", departmentId);
				map1.put("adminkey", loginkey);
				map1.put("admintype", "departapp");
				map1.put("bmid", departmentId);
				map1.put("finishflg", finishflg);
				map1.put("pageIndex", page + "");
				map1.put("pageSize", "20");
				map1.put("qymc", xmmc);
				map1.put("title", search);
				map1.put("wd", keyword);
				map1.put("replayflg", replayflg);
				map1.put("uid", uid);
				map1.put("waitflg", waitflg);
				map1.put("querytype", querytype);

				try {
					String rt = UploadUtil.post(AppConfig.fwzxnstr2, map1, null);
					json = new String(rt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "刷新服务专线2："+ json);
					JSONObject r1 = new JSONObject(json);
					JSONObject r3 = r1.getJSONObject("page");
					QYXX_Bean ryxx_bean = new QYXX_Bean();
					ryxx_bean.setTotalCount(r3.getString("totalCount"));
					record = ryxx_bean.getTotalCount();
					JsonParser parser1 = new JsonParser();
					JsonObject jsonObject1 = parser1.parse(json).getAsJsonObject();
					JsonArray jsonArray1 = jsonObject1.getAsJsonArray("body");
					Gson gson1 = new Gson();
					for (JsonElement json : jsonArray1) {
						FWZX_Bean bean = new FWZX_Bean();
						bean = gson1.fromJson(json, new TypeToken<FWZX_Bean>() {
						}.getType());
						list.add(bean);
					}
					Message message = new Message();
					message.what = 2;
					message.obj = list;
					handler.sendMessage(message);

				} catch (Exception e) {
					e.printStackTrace();
					// On failure only the refresh animation stops; the rows shown stay as they
					// were.
					handler.sendEmptyMessage(4);
				}
			}

			;
		}.start();
	}

	@Override
	public void onLoadMore() {
		// Raised before the worker reads it: after the first load, the next request asks for
		// pageIndex 2.
		page = page + 1;
		// Holds only this page's rows; the worker fills it and hands it over as message 3's obj.
		final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
		
		new Thread() {
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("adminid", departmentId);
				map.put("adminkey", loginkey);
				map.put("admintype", "departapp");
				map.put("bmid", departmentId);
				map.put("finishflg", finishflg);
				map.put("pageIndex", page + "");
				map.put("pageSize", "20");
				map.put("qymc", xmmc);
				map.put("title", search);
				map.put("wd", keyword);
				map.put("replayflg", replayflg);
				map.put("uid", uid);
				map.put("waitflg", waitflg);
				map.put("querytype", querytype);

				try {
					String rt = UploadUtil.post(AppConfig.fwzxnstr2, map, null);
					json = new String(rt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "加载服务专线2："+ json);
					if (json != null) {
						JSONObject r1 = new JSONObject(json);
						JSONObject r3 = r1.getJSONObject("page");
						QYXX_Bean ryxx_bean = new QYXX_Bean();
						ryxx_bean.setTotalCount(r3.getString("totalCount"));
						record = ryxx_bean.getTotalCount();
						JsonParser parser1 = new JsonParser();
						JsonObject jsonObject1 = parser1.parse(json).getAsJsonObject();
						JsonArray jsonArray1 = jsonObject1.getAsJsonArray("body");
						Gson gson1 = new Gson();
						for (JsonElement json : jsonArray1) {
							FWZX_Bean bean = new FWZX_Bean();
							bean = gson1.fromJson(json, new TypeToken<FWZX_Bean>() {
							}.getType());
							// Collects the page apart. Message 3 appends it to the shown list
							// on the main thread and re-applies it to the adapter.
							more.add(bean);
						}
					}
					Message message = new Message();
					message.what = 3;
					message.obj = more;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					// Rows already collected into more are not shown when parsing fails partway.
					handler.sendEmptyMessage(5);
				}
			}

			;
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void bt_back(View v) {
		// Takes a View so it can serve as a click handler; closes this list.
		finish();
	}
}
