/*
 * Shows a paged, searchable list of items fetched from one server endpoint, with pull-to-refresh
 * and load-more. onCreate reads the login fields from the "sdlxLogin" preferences and wires up the
 * XListView, then getinfo loads page 1 behind a loading dialog. getinfo, onRefresh and onLoadMore
 * each post the same parameters with the current page and search text on a worker thread, parse
 * the JSON, and send a Message to the main-thread handler, which updates the list, adapter and
 * total label. The page counter, search text, record total and json fields are shared between the
 * UI thread and these workers.
 */
package com.example.THJJWGHNew.page.FWBB.WTTS;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 诉求推送列表
 */
public class SQTS_list extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final int DIALOG = 1;
	/**
	 * Formats the "updated at" label as month-day plus 24-hour hour:minute.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private XListView mListView;
	private SQTSAdapter2 listViewAdapter;
	/**
	 * Holds the most recently created instance and is assigned in onCreate.
	 */
	public static SQTS_list instance = null;
	private TextView bt, zs;
	/**
	 * search is sent as the "title" parameter on every request and stays "" until the search
	 * dialog sets it; record holds the last totalCount string.
	 */
	private String replayflg="", spname, xmmc = "", record = "", search = "", wd = "", finishflg, waitflg, phone, enterprise, udqname, name, uid, loginkey, utype, did;
	/**
	 * A 1-based page index: refresh resets it to 1, load-more raises it before its request, and a
	 * failed load-more lowers it again.
	 */
	private int page = 1;
	private Message message;
	LoadingDialog dialog1;
	private String json;
	/**
	 * Keeps a second tap from opening another search dialog while one is open; cancel, negative
	 * and positive all clear it.
	 */
	private Boolean iswebbing = false;
	/**
	 * getinfo fills this list from its worker thread before sending message 1; messages 2 and 3
	 * later replace or extend it on the main thread.
	 */
	private List<FWZX_Bean> list = new ArrayList<>();
	private ImageView chat;
	RelativeLayout title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.listview2);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 屏蔽输入法
		// Any key missing from the preferences reads as "", and that value is then sent as-is in
		// the request parameters.
		spname= this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("spname", "");
		phone = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("phone", "");
		enterprise = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("enterprise", "");
		udqname = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("udqname", "");
		name = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("name", "");
		uid = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("uid", "");
		loginkey = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("loginkey", "");
		utype = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("utype", "");
		did = this.getSharedPreferences("sdlxLogin", this.MODE_PRIVATE).getString("did", "");
		// ListView初始化
		mListView = (XListView) findViewById(R.id.XKListView);
		// listViewAdapter is not yet created at this point; setData installs the adapter once
		// message 1 arrives.
		mListView.setAdapter(listViewAdapter);
		// 设置监听器
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		// findview runs before getinfo so zs exists by the time the handler writes the total into
		// it.
		findview();
		getinfo();
		initStatusBar();
	}

	/**
	 * Builds a fresh adapter over the given list; refresh and load-more later go through setmes on
	 * this adapter instead of building a new one.
	 */
	private void setData(List<FWZX_Bean> list) {
		listViewAdapter = new SQTSAdapter2(SQTS_list.this, list);
		mListView.setAdapter(listViewAdapter);
	}

	private void findview(){
		title= (RelativeLayout) findViewById(R.id.title);
		title.setVisibility(View.GONE);
		bt=(TextView) findViewById(R.id.bt);
		zs=(TextView) findViewById(R.id.zs);
		bt.setText("诉求推送");
		chat=(ImageView) findViewById(R.id.chat);
		chat.setVisibility(View.VISIBLE);
		chat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iswebbing == false) {
					iswebbing = true;
					// A new EditText is created on each tap, so the dialog opens empty rather than
					// showing the previous search.
					final EditText inputServer = new EditText(SQTS_list.this);
					AlertDialog.Builder builder = new AlertDialog.Builder(SQTS_list.this)
							.setTitle("请输入企业名称、服务专员或诉求标题查询")
							.setView(inputServer)
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									iswebbing = false;
								}
							})
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									iswebbing = false;
								}
							})
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int i) {
									// Empty input is allowed and sends an empty title, which
									// searches with no filter text.
									search = inputServer.getText().toString();
									// onRefresh resets page to 1, so the new search starts from
									// the first page.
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

	private void getinfo(){
		// The dialog cannot be cancelled; it closes only on message 1, which both the success path
		// and the catch block send.
		dialog1 = new LoadingDialog.Builder(SQTS_list.this).setMessage("加载中...").setCancelable(false).create();
		dialog1.show();
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// All three requests use this same parameter set, with did as adminid, name as
				// userid and a page size of 20.
				params.put("adminid", did);
				params.put("adminkey", loginkey);
				params.put("admintype", "departapp");
				params.put("pageIndex", page + "");
				params.put("pageSize", "20");
				params.put("userid", name);
				params.put("title", search);
				try {
					String welcomt = UploadUtil.post(AppConfig.sqtslist, params, null);//诉求列表
					// Takes the response's chars back as ISO-8859-1 bytes and decodes them as
					// UTF-8, which restores UTF-8 text that was read as Latin-1.
					json = new String(welcomt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","服务待办："+json);
					JSONObject jsonObject = new JSONObject(json);
					// A missing "page" object or "totalCount" key throws here. The catch prints
					// the trace and sends message 1, which dismisses the loading dialog.
					JSONObject indata = jsonObject.getJSONObject("page");
					QYXX_Bean rec = new QYXX_Bean();
					rec.setTotalCount(indata.getString("totalCount"));
					record = rec.getTotalCount();
					JsonParser parser = new JsonParser();
					// The same text is parsed a second time with Gson to get the "body" array; if
					// that key is absent the loop below throws and the catch sends message 1.
					JsonObject jsonobj = parser.parse(json).getAsJsonObject();
					JsonArray customs = jsonobj.getAsJsonArray("body");
					// With this factory, JSON null strings become "" here; onRefresh and
					// onLoadMore use a plain Gson, so nulls stay null in their pages.
					Gson gson = new GsonBuilder().registerTypeAdapterFactory(
							new NullStringEmptyTypeAdapterFactory<FWZX_Bean>()).create();
					for (JsonElement aJsonArray : customs) {
						FWZX_Bean bean1 = new FWZX_Bean();
						bean1 = gson.fromJson(aJsonArray,
								new TypeToken<FWZX_Bean>() {
								}.getType());
						// Appends straight to the shared field, so the first load adds to whatever
						// the list already holds.
						list.add(bean1);
					}
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}

	private void initStatusBar(){
		// The light status bar flag exists only from API 23, so older devices keep their default
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//布局延伸到状态栏，并设置状态栏文字颜色及图标为深色
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			//设置状态栏底色颜色
			StatusBarUtils.setStatusBarColor(this,R.color.btground);
		}

	}

	/**
	 * Created on the main thread, so handleMessage runs on the UI thread, where the views and
	 * adapter may be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes are 1 for the first load, 2 for a pull refresh, 3 for load-more, 4 for a
			// failed refresh and 5 for a failed load-more.
			// Only code 1 dismisses the loading dialog.
			if (msg.what == 1) {
				dialog1.dismiss();
				// The adapter receives the field's own list object, so the two share one list
				// until a refresh replaces the field.
				setData(list);
				zs.setText("总数：" + record + "条");
			} else if (msg.what == 2) {
				// This clears the list object the first adapter was built with, before the field
				// is pointed at the new page.
				list.clear();
				// The fresh page-1 list replaces the accumulated one, so a later load-more page
				// is appended to the refreshed results.
				list = (List<FWZX_Bean>) msg.obj;
				listViewAdapter.setmes((List<FWZX_Bean>) msg.obj);
				// The refresh header is stopped here after a refresh succeeds. If the request
				// throws, no message 2 is sent and message 4 stops it instead.
				mListView.stopRefresh();
				// Stamps the refresh header with the current time in dateFormat's pattern.
				mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
				listViewAdapter.notifyDataSetChanged();
				zs.setText("总数：" + record + "条");
			} else if (msg.what == 3) {
				// The new page goes onto the end of the field, so after pages 1 and 2 the list
				// holds both in order.
				list.addAll((List<FWZX_Bean>) msg.obj);
				listViewAdapter.setmes(list);
				listViewAdapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				zs.setText("总数：" + record + "条");
			} else if (msg.what == 4) {
				// A failed refresh only stops the header; the list and page number stay as they
				// were.
				mListView.stopRefresh();
			} else if (msg.what == 5) {
				// The failed page is asked for again on the next load-more.
				page--;
				mListView.stopLoadMore();
			}

		}
	};

	@Override
	public void onRefresh() {
		// Reset on the UI thread before the worker starts, so the worker reads page 1.
		page = 1;
		new Thread() {
			@Override
			public void run() {
				// This local list shadows the field and reaches the handler only as msg.obj.
				List<FWZX_Bean> list = new ArrayList<FWZX_Bean>();
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid",did);
				params.put("adminkey",loginkey);
				params.put("admintype","departapp");
				params.put("pageIndex", page + "");
				params.put("pageSize", "20");
				params.put("userid",name);
				params.put("title",search);
				try {
					String welcomt = UploadUtil.post(AppConfig.sqtslist, params, null);
					json = new String(welcomt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","刷新服务专线2："+json);
					JSONObject jsonObject = new JSONObject(json);
					JSONObject indata = jsonObject.getJSONObject("page");
					QYXX_Bean rec = new QYXX_Bean();
					rec.setTotalCount(indata.getString("totalCount"));
					record = rec.getTotalCount();
					JsonParser parser = new JsonParser();
					JsonObject jsonobj = parser.parse(json).getAsJsonObject();
					JsonArray customs = jsonobj.getAsJsonArray("body");
					Gson gson = new Gson();
					for (JsonElement aJsonArray : customs) {
						FWZX_Bean bean1 = new FWZX_Bean();
						bean1 = gson.fromJson(aJsonArray,
								new TypeToken<FWZX_Bean>() {
								}.getType());
						list.add(bean1);
					}
					Message message = new Message();
					message.what = 2;
					message.obj = list;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	@Override
	public void onLoadMore() {
		// After the first load page is 1, so this asks for page 2; if that request fails, message
		// 5 sets page back to 1.
		page++;
		// Declared final so the worker thread can capture it.
		final List<FWZX_Bean> more = new ArrayList<FWZX_Bean>();
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("adminid",did);
				params.put("adminkey",loginkey);
				params.put("admintype","departapp");
				params.put("pageIndex", page + "");
				params.put("pageSize", "20");
				params.put("userid",name);
				params.put("title",search);
				try {
					String welcomt = UploadUtil.post(AppConfig.sqtslist, params, null);
					json = new String(welcomt.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","加载服务专线2："+json);
					if (json != null) {
						JSONObject jsonObject = new JSONObject(json);
						JSONObject indata = jsonObject.getJSONObject("page");
						QYXX_Bean rec = new QYXX_Bean();
						rec.setTotalCount(indata.getString("totalCount"));
						record = rec.getTotalCount();
						JsonParser parser = new JsonParser();
						JsonObject jsonobj = parser.parse(json).getAsJsonObject();
						JsonArray customs = jsonobj.getAsJsonArray("body");
						Gson gson = new Gson();
						for (JsonElement aJsonArray : customs) {
							FWZX_Bean bean1 = new FWZX_Bean();
							bean1 = gson.fromJson(aJsonArray,
									new TypeToken<FWZX_Bean>() {
									}.getType());
							// Load-more collects its page apart. Message 3 appends it to the
							// shared list field on the main thread and hands that list to the
							// adapter.
							more.add(bean1);
						}
					}
					Message message = new Message();
					message.what = 3;
					message.obj = more;
					// An empty body still sends message 3 with an empty list, which stops the
					// footer and leaves the list unchanged.
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(5);
				}
			}
		}.start();
	}

	/**
	 * Finishes the activity; the public (View) signature is the form an android:onClick attribute
	 * requires.
	 */
	public void bt_back(View v) {
		this.finish();
	}

	/**
	 * Returns a StringNullAdapter for String types and null for all others, and a null return
	 * tells Gson to use its default adapter for that type.
	 */
	public class NullStringEmptyTypeAdapterFactory<T> implements TypeAdapterFactory {

		@SuppressWarnings("unchecked")
		@Override
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
			Class<T> rawType = (Class<T>) type.getRawType();
			if (rawType != String.class) {
				return null;
			}
			return (TypeAdapter<T>) new StringNullAdapter();
		}
	}


	/**
	 * For example, {"name":null} reads into the bean as "", while a Java null is written back out
	 * as JSON null.
	 */
	public class StringNullAdapter extends TypeAdapter<String> {
		@Override
		public String read(JsonReader reader) throws IOException {
			// JSON null 读作空字符串
			if (reader.peek() == JsonToken.NULL) {
				reader.nextNull();
				return "";
			}
			// nextString also accepts a JSON number and returns its text, so 12 reads as "12".
			return reader.nextString();
		}

		@Override
		public void write(JsonWriter writer, String value) throws IOException {
			if (value == null) {
				writer.nullValue();
				return;
			}
			writer.value(value);
		}
	}
}
