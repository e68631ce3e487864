/*
 * Shows one project's schedule records as a pull-to-refresh list and opens a record's detail
 * screen on tap. The records are loaded page by page from a web service. getInfo, onRefresh and
 * onLoadMore each call ZDXMJDGetList1 on a new thread with the current page, parse the JSON reply
 * into JDXXitem rows, and post a message that handler applies on the main thread. Each reply
 * element carries a pmodel object string, wrapped into a one-element array before parsing, and a
 * tp array string of attachments whose fields are joined with commas into the item. The first load
 * and load-more append to the shared list field from their worker threads, while a refresh builds
 * its own list and hands it over in the message, so the swap happens on the main thread. page is
 * shared state: refresh resets it to 1, load-more raises it and message 4 lowers it again.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.NetHelper;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.xlistview.XListViewFooter;
import com.example.THJJWGHNew2.wtbb.xmfw.adapter.JDAdapter;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JDXXitem;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JDXX_list extends Activity implements AdapterView.OnItemClickListener,XListView.IXListViewListener {
	/**
	 * Project bean read from the "JDXX" intent extra in initView. Its seq is parsed to an int for
	 * every request and forwarded to the add and detail screens under the key "JBXX".
	 */
	private XMXX_Bean JDXX;
	private Button add,b1,b2,b3;
	/**
	 * Raw reply of the latest request, written by whichever worker thread ran last; each thread
	 * reads it back right after assigning it.
	 */
	private String json;
	/**
	 * pmodel text of the reply element being parsed, rewritten in place into array form before it
	 * is parsed.
	 */
	private String json2;
	/**
	 * tp text of the reply element being parsed, rewritten in place into an object with a "tp" key
	 * before it is parsed.
	 */
	private String json3;
	/**
	 * Stays empty in this class and is sent as the search argument of every request.
	 */
	private String searchstr = "";
	private XListViewFooter footer;
	/**
	 * Created in getInfo and dismissed either by handler message 1 or directly by getInfo when
	 * there is no network.
	 */
	LoadingDialog dialog1;
	private boolean webbing = false;
	private String spname;
	private XListView mListView;
	private JDAdapter adapter;
	private ListView XKGListView;
	/**
	 * Rows behind the adapter. The first load and load-more append to this same object, and a
	 * refresh replaces the reference with a new list.
	 */
	private List<JDXXitem> list = new ArrayList<JDXXitem>();
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static JDXX_list listact;
	/**
	 * 1-based page number sent with each request; refresh sets it to 1 and load-more adds 1 before
	 * asking.
	 */
	private int page = 1;
	/**
	 * Passed unchanged as an argument of every ZDXMJDGetList1 call.
	 */
	private String x = "2";
	/**
	 * Value of the "method" intent extra, passed unchanged as an argument of every request.
	 */
	private String wantto;
	/**
	 * Formats the refresh-time label as month-day hour:minute; it is only used inside handler, so
	 * only the main thread touches it.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * Runs on the main thread and applies the results of the worker threads. Message 1 means the
	 * first load finished. Message 2 means a refresh finished, with the new list in obj. Message 3
	 * means load-more finished, with rows already appended to list. Messages 2 and 3 call adapter,
	 * which exists only after message 1 has run setData. Message 4 means load-more got no rows.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// The non-cancelable loading dialog opened in getInfo is dismissed here, or by
				// getInfo itself when there is no network.
				dialog1.dismiss();
				// The list footer's hint text is hidden after every successful load so no leftover
				// footer message stays visible.
				TextView hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				hint_textview.setVisibility(View.GONE);
				setData(list);

			} else if (msg.what == 2) {
				// The old list object is emptied before the field points at the refreshed rows
				// from msg.obj, which the worker built in a separate list.
				list.clear();
				list = (List<JDXXitem>) msg.obj;
				// Hands the new list object to the existing adapter, because the old reference no
				// longer matches the field.
				adapter.setmes(list);
				mListView.stopRefresh();
				// 设置刷新时间
				mListView.setRefreshTime("更新于："
						+ dateFormat.format(new Date(System
								.currentTimeMillis())));
				adapter.notifyDataSetChanged();
				TextView hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				hint_textview.setVisibility(View.GONE);
			}else if (msg.what == 3) {
				// The worker has already appended the new page to list, the same object the
				// adapter holds, so the adapter only needs to be told to redraw.
				adapter.setmes(list);
				adapter.notifyDataSetChanged();
				mListView.stopLoadMore();
				TextView hint_textview = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
				hint_textview.setVisibility(View.GONE);
			}else if (msg.what == 4) {
				// The failed page is asked for again on the next load-more.
				page--;
				// Closes the load-more footer without touching the rows on screen.
				mListView.stopLoadMore();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: the listener and flags are set before any load, and initView must run
		// before getInfo because the worker thread in getInfo reads JDXX, which initView assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jdgzdqr);
		listact = this;
		Intent intent = this.getIntent();
		wantto = intent.getStringExtra("method");
		// XListView is the pull-to-refresh list; this activity is its listener for both onRefresh
		// and onLoadMore.
		mListView = (XListView) findViewById(R.id.XKListView2);
		mListView.setXListViewListener(this);
		// Pull-to-load is switched off here and nothing in this class switches it on, so load-more
		// is not offered by the footer.
		mListView.setPullLoadEnable(false);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		// adapter is still null at this point; the real adapter is attached by setData when
		// message 1 arrives.
		mListView.setAdapter(adapter);
		// spname comes from the "sdlxLogin" preferences, defaults to an empty string and is sent
		// with every request.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"sdlxLogin", Context.MODE_PRIVATE);// 私有数据
		spname=sharedPreferences.getString("spname", "");
		
		initView();
		getInfo();
		initStatusBar();
	}
	/**
	 * 设置状态栏Android6.0以上版本 调用此函数
	 */
	private void initStatusBar() {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older devices keep the default
		// status bar and color.
		if(Build.VERSION.SDK_INT>=23){
		getWindow().getDecorView().setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		StatusBarUtils.setStatusBarColor(this,R.color.background);
        }
	}
	private void initView() {
		// Read before the add button is wired, so the click handler and the load thread both see
		// the bean.
		JDXX = (XMXX_Bean) getIntent().getSerializableExtra("JDXX");

		add = (Button) this.findViewById(R.id.add);
		// The add button opens JDXX_Add for the same project, passing the bean under "JBXX".
		add.setVisibility(View.VISIBLE);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JDXX_list.this,
						JDXX_Add.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("JBXX", JDXX);
				intent.putExtras(bundle);
				JDXX_list.this.startActivity(intent);
			}
		});
	}


	public void bt_back(View v) {
		// Closes this screen and returns to the one below it in the back stack.
		this.finish();
	}
	private void postStopRefresh() {
		// Callers run on worker threads, so stopping the refresh header is posted to the main
		// thread through handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				mListView.stopRefresh();
			}
		});
	}
	// 设置列表数据
	private void setData(List<JDXXitem> entities) {
		// Builds the adapter over the list object itself, so later appends by load-more appear
		// after notifyDataSetChanged without a new adapter.
		adapter = new JDAdapter(this, entities);
		mListView.setAdapter(adapter);
	}

	/**
	 * Starts the first page load on a worker thread and shows a loading dialog until the handler
	 * receives message 1. Without a network connection, it is closed and only an alert is shown.
	 */
	private void getInfo() {
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog1.show();
		if (NetHelper.IsHaveInternet(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Set when a request starts and not cleared or read anywhere in this class.
					webbing = true;
					// The project seq must be numeric, since Integer.parseInt throws
					// NumberFormatException for anything else. A reply of null or "0" counts as no
					// data and still posts message 1.
					json = WebServiceUtil.ZDXMJDGetList1(page,
							Integer.parseInt(JDXX.getSeq()), searchstr,
							wantto, "", "", spname, x,"ZDXMJDGetList1");
					// String.valueOf keeps the log call from receiving a null reply.
					Log.d("dev:123123 ", String.valueOf(json));
					if (json != null && !json.equals("0")) {

						// If the reply is not a JSON array, array stays null and the loop guard
						// below skips parsing, so message 1 is still sent with an empty or
						// unchanged list.
						JSONArray array = null;
						try {
							array = new JSONArray(json);
						} catch (JSONException e) {

							e.printStackTrace();
						}
						try {
							for (int i = 0; array != null && i < array.length(); i++) {
								// opt returns the element as-is; the cast assumes each reply
								// element is a JSON object.
								JSONObject object = (JSONObject) array.opt(i);
								// getString throws JSONException when pmodel is missing, which
								// jumps to the outer catch and keeps only the rows added before
								// this element.
								if (object.getString("pmodel") != null) {
									json2 = object.getString("pmodel");

								}
								json3 = object.getString("tp");
								// Wraps the pmodel object text into a one-element array so it can
								// be parsed as a JSONArray. For example {"id":"7"} becomes
								// [{"id":"7"}]. Every brace is rewritten, including any inside
								// nested objects.
								json2 = json2.replace("{", "[{");
								json2 = json2.replace("}", "}]");
								JSONArray array1 = null;

								array1 = new JSONArray(json2);
								// Wraps the tp array text into an object under the key "tp". For
								// example [{"SJWSFJ_XH":"1"}] becomes {"tp":[{"SJWSFJ_XH":"1"}]}.
								json3 = json3.replace("[", "{\"tp\":[");
								json3 = json3.replace("]", "]}");
								// One item is created per reply element. The j loop fills it and
								// adds it to list, so a pmodel wrapped into a one-element array
								// yields one row.
								JDXXitem item = new JDXXitem();

								// Each field is read with getString, so any missing key throws
								// JSONException and stops the whole parse at this element.
								for (int j = 0; j < array1.length(); j++) {
									JSONObject object1 = (JSONObject) array1
											.opt(j);
									item.setId(object1.getString("id"));
									item.setProSeq(object1.getString("proSeq"));
									item.setProName(object1
											.getString("proName"));
									item.setYearND(object1.getString("yearND"));
									item.setYearYF(object1.getString("yearYF"));
									item.setYearPlanFundSum(object1
											.getString("yearPlanFundSum"));
									item.setTotalInvestFromBegin(object1
											.getString("totalInvestFromBegin"));
									item.setMonthInvest(object1.getString("monthInvest"));
									item.setLastInvestThisYear(object1.getString("lastInvestThisYear"));
									item.setZjsyLastyearInvestPercent(object1
											.getString("zjsyLastyearInvestPercent"));
									item.setFinishInvestThisYear(object1
											.getString("finishInvestThisYear"));
									item.setZjsyThisyearInvestPercent(object1
											.getString("zjsyThisyearInvestPercent"));
									item.setBuildStep(object1
											.getString("buildStep"));
									item.setApproSeq(object1
											.getString("approSeq"));
									item.setPreceiptCode(object1
											.getString("preceiptCode"));
									item.setBeginDatestr(object1.getString("beginDatestr"));
									item.setOverDate(object1.getString("overDate"));
									item.setDeferReason(object1.getString("deferReason"));
									item.setProSchedule(object1
											.getString("proSchedule"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setAdviseDo(object1
											.getString("adviseDo"));
									item.setChangeCondition(object1
											.getString("changeCondition"));
									item.setProLinkMan(object1
											.getString("proLinkMan"));
									item.setOfficeTel(object1
											.getString("officeTel"));
									item.setMobileTel(object1
											.getString("mobileTel"));
									item.setQqNumber(object1
											.getString("qqNumber"));
									item.setFax(object1.getString("fax"));
									item.setPmMonthScheduleBase_WFID(object1
											.getString("pmMonthScheduleBase_WFID"));
									item.setPmMonthScheduleBase_WFInst(object1
											.getString("pmMonthScheduleBase_WFInst"));
									item.setPmMonthScheduleBase_WPID(object1
											.getString("pmMonthScheduleBase_WPID"));
									item.setPmMonthScheduleBase_Awaiter(object1.getString("pmMonthScheduleBase_Awaiter"));
									item.setPmMonthScheduleBase_Handler(object1.getString("pmMonthScheduleBase_Handler"));
									item.setStime(object1.getString("stime"));
									item.setEtime(object1.getString("etime"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setZd1(object1
											.getString("zd1"));
									item.setZd2(object1
											.getString("zd2"));
									item.setZd3(object1
											.getString("zd3"));
									item.setZd4(object1
											.getString("zd4"));
									item.setZd5(object1
											.getString("zd5"));
									item.setZd6(object1
											.getString("zd6"));
									item.setZd7(object1
											.getString("zd7"));
									item.setZd8(object1.getString("zd8"));
									// The tp text is parsed on each pass of the j loop, giving the
									// item its own attachment array.
									JSONTokener jsonParser = new JSONTokener(
											json3);

									JSONObject jsonPerson = (JSONObject) jsonParser
											.nextValue();
									
									Log.d("devw", json3);

									JSONArray jsonOptions = jsonPerson
											.getJSONArray("tp");

									// 各附件字段以逗号拼接
									String SJWSFJ_GRPID = "";
									String SJWSFJ_XH = "";
									String SJWSFJ_FileName = "";
									String SJWSFJ_FileType = "";
									String SJWSFJ_FilePath = "";
									String SJWSFJ_WHRID = "";
									String SJWSFJ_WHR = "";
									String SJWSFJ_WHSJ = "";
									String SJWSFJ_FullName = "";
									String SJWSFJ_WJJ = "";
									String SJWSFJ_DID = "";
									String SJWSFJ_XID = "";
									// Each attachment adds one value to each of the twelve strings
									// below. For two attachments with SJWSFJ_XH values "1" and
									// "2", SJWSFJ_XH ends as "1,2". When no value contains a
									// comma, the k-th entry of every field belongs to the same
									// attachment.
									for (int k = 0; k < jsonOptions.length(); k++) {
										JSONObject jsonOption = (JSONObject) jsonOptions
												.opt(k);


										// The local starts as the literal "", so this identity
										// test is true only until the first append replaces it
										// with a new string. This means a comma goes before every
										// value except the first.
										if (SJWSFJ_GRPID =="") {
										}else {
											SJWSFJ_GRPID = SJWSFJ_GRPID+ "," ;
										}
										SJWSFJ_GRPID = SJWSFJ_GRPID
												+ jsonOption.getString("SJWSFJ_GRPID");
										if (SJWSFJ_XH =="") {
											
										}else {
											SJWSFJ_XH = SJWSFJ_XH+ "," ;
										}
										SJWSFJ_XH = SJWSFJ_XH
												+ jsonOption.getString("SJWSFJ_XH");

										
										if (SJWSFJ_FileName =="") {
											
										}else {
											SJWSFJ_FileName = SJWSFJ_FileName+ "," ;
										}
										SJWSFJ_FileName = SJWSFJ_FileName
												+ jsonOption.getString("SJWSFJ_FileName"); 
										if (SJWSFJ_FileType =="") {
											
										}else {
											SJWSFJ_FileType = SJWSFJ_FileType+ "," ;
										}
										SJWSFJ_FileType = SJWSFJ_FileType
												+ jsonOption.getString("SJWSFJ_FileType");
										if (SJWSFJ_FilePath =="") {
											
										}else {
											SJWSFJ_FilePath = SJWSFJ_FilePath+ "," ;
										}
										SJWSFJ_FilePath = SJWSFJ_FilePath
												+ jsonOption.getString("SJWSFJ_FilePath");
										if (SJWSFJ_WHRID =="") {
											
										}else {
											SJWSFJ_WHRID = SJWSFJ_WHRID+ "," ;
										}
										SJWSFJ_WHRID = SJWSFJ_WHRID
												+ jsonOption.getString("SJWSFJ_WHRID");
										if (SJWSFJ_WHR =="") {
										
										}else {
											SJWSFJ_WHR = SJWSFJ_WHR+ "," ;
										}
										SJWSFJ_WHR = SJWSFJ_WHR
												+ jsonOption.getString("SJWSFJ_WHR");
										if (SJWSFJ_WHSJ =="") {
								
										}else {
											SJWSFJ_WHSJ = SJWSFJ_WHSJ+ "," ;
										}
										SJWSFJ_WHSJ = SJWSFJ_WHSJ
												+ jsonOption.getString("SJWSFJ_WHSJ");
										if (SJWSFJ_FullName =="") {
									
										}else {
											SJWSFJ_FullName = SJWSFJ_FullName+ "," ;
										}
										SJWSFJ_FullName = SJWSFJ_FullName
												+ jsonOption.getString("SJWSFJ_FullName");
										if (SJWSFJ_WJJ =="") {
								
										}else {
											SJWSFJ_WJJ = SJWSFJ_WJJ+ "," ;
										}
										SJWSFJ_WJJ = SJWSFJ_WJJ
												+ jsonOption.getString("SJWSFJ_WJJ");
										if (SJWSFJ_DID =="") {
								
										}else {
											SJWSFJ_DID = SJWSFJ_DID+ "," ;
										}
										SJWSFJ_DID = SJWSFJ_DID
												+ jsonOption.getString("SJWSFJ_DID");
										if (SJWSFJ_XID =="") {
									
										}else {
											SJWSFJ_XID = SJWSFJ_XID+ "," ;
										}
										SJWSFJ_XID = SJWSFJ_XID
												+ jsonOption.getString("SJWSFJ_XID");
										

									}
									

									// All attachment fields are stored as comma-joined strings, or
									// as empty strings when tp is an empty array.
									item.setSJWSFJ_GRPID(SJWSFJ_GRPID);
									item.setSJWSFJ_XH(SJWSFJ_XH);
									item.setSJWSFJ_FileName(SJWSFJ_FileName);
									item.setSJWSFJ_FileType(SJWSFJ_FileType);
									item.setSJWSFJ_FilePath(SJWSFJ_FilePath);
									item.setSJWSFJ_WHRID(SJWSFJ_WHRID);
									item.setSJWSFJ_WHR(SJWSFJ_WHR);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_FullName(SJWSFJ_FullName);
									item.setSJWSFJ_WJJ(SJWSFJ_WJJ);
									item.setSJWSFJ_DID(SJWSFJ_DID);
									item.setSJWSFJ_XID(SJWSFJ_XID);

									 Log.d("devw",item.getSJWSFJ_FullName() );
									 Log.d("devw1",item.getSJWSFJ_XH() );
									// Appends to the shared list from this worker thread; the
									// adapter is only created after this loop, on message 1.
									list.add(item);
								}

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

						// Message 1 is posted even when parsing stopped early, so the loading
						// dialog always closes once a reply has arrived.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);

					} else {
						// A null or "0" reply still sends message 1, which closes the dialog and
						// attaches an adapter over the current list.
						handler.sendEmptyMessage(1);
					}
				}
			}).start();
		} else {

			// The dialog is closed right away because no worker thread will send message 1. The
			// alert's button only dismisses it, and no retry is started.
			dialog1.dismiss();
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// position counts XListView's header row at position 0, so subtracting 1 gives the index
		// into list.
		JDXXitem jd = new JDXXitem();
		jd = list.get(position -1);
		Intent intent = new Intent();
		intent.setClass(this, JD_JBXX.class);
		Bundle bundle = new Bundle();

		// The detail screen receives the tapped row under "JinDu" and the project bean under
		// "JBXX".
		bundle.putSerializable("JinDu", jd);
		bundle.putSerializable("JBXX", JDXX);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void onRefresh() {
		Log.d("dev", "刷新已经被执行到…………");
		// Refresh always restarts at page 1, and load-more continues from that page afterwards.
		page = 1;
		if (NetHelper.IsHaveInternet(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Rows go into a separate list, so the displayed list is untouched unless the
					// whole reply parses and message 2 swaps it in.
					List<JDXXitem> list1 = new ArrayList<JDXXitem>();

					webbing = true;
					// Same request as the first load, and the same parsing rules as getInfo apply
					// below.
					json = WebServiceUtil.ZDXMJDGetList1(page,
							Integer.parseInt(JDXX.getSeq()), searchstr,
							wantto, "", "", spname, x,"ZDXMJDGetList1");
					Log.d("dev:      ", String.valueOf(json));
					if (json != null && !json.equals("0")) {

						JSONArray array = null;
						try {
							array = new JSONArray(json);
						} catch (JSONException e) {

							e.printStackTrace();
							// A reply that is not a JSON array only stops the refresh header, and
							// the old rows stay on screen.
							postStopRefresh();
							return;
						}
						try {
							// array is never null here because a failed parse returned above.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = (JSONObject) array.opt(i);
								if (object.getString("pmodel") != null) {
									json2 = object.getString("pmodel");

								}
								json3 = object.getString("tp");
								json2 = json2.replace("{", "[{");
								json2 = json2.replace("}", "}]");

								JSONArray array1 = null;
								array1 = new JSONArray(json2);
								json3 = json3.replace("[", "{\"tp\":[");
								json3 = json3.replace("]", "]}");
								Log.d("tu",json3);
								// One item per reply element, filled by the j loop exactly as in
								// getInfo.
								JDXXitem item = new JDXXitem();

								for (int j = 0; j < array1.length(); j++) {
									JSONObject object1 = (JSONObject) array1
											.opt(j);

									item.setId(object1.getString("id"));
									Log.d("dev++++", object1.getString("id"));
									item.setProSeq(object1.getString("proSeq"));
									item.setProName(object1
											.getString("proName"));
									item.setYearND(object1.getString("yearND"));
									item.setYearYF(object1.getString("yearYF"));
									item.setYearPlanFundSum(object1
											.getString("yearPlanFundSum"));
									item.setTotalInvestFromBegin(object1
											.getString("totalInvestFromBegin"));
									item.setMonthInvest(object1.getString("monthInvest"));
									item.setLastInvestThisYear(object1.getString("lastInvestThisYear"));
									item.setZjsyLastyearInvestPercent(object1
											.getString("zjsyLastyearInvestPercent"));
									item.setFinishInvestThisYear(object1
											.getString("finishInvestThisYear"));
									item.setZjsyThisyearInvestPercent(object1
											.getString("zjsyThisyearInvestPercent"));
									item.setBuildStep(object1
											.getString("buildStep"));
									item.setApproSeq(object1
											.getString("approSeq"));
									item.setPreceiptCode(object1
											.getString("preceiptCode"));
									item.setBeginDatestr(object1.getString("beginDatestr"));
									item.setOverDate(object1.getString("overDate"));
									item.setDeferReason(object1.getString("deferReason"));
									item.setProSchedule(object1
											.getString("proSchedule"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setAdviseDo(object1
											.getString("adviseDo"));
									item.setChangeCondition(object1
											.getString("changeCondition"));
									item.setProLinkMan(object1
											.getString("proLinkMan"));
									item.setOfficeTel(object1
											.getString("officeTel"));
									item.setMobileTel(object1
											.getString("mobileTel"));
									item.setQqNumber(object1
											.getString("qqNumber"));
									item.setFax(object1.getString("fax"));
									item.setPmMonthScheduleBase_WFID(object1
											.getString("pmMonthScheduleBase_WFID"));
									item.setPmMonthScheduleBase_WFInst(object1
											.getString("pmMonthScheduleBase_WFInst"));
									item.setPmMonthScheduleBase_WPID(object1
											.getString("pmMonthScheduleBase_WPID"));
									item.setPmMonthScheduleBase_Awaiter(object1.getString("pmMonthScheduleBase_Awaiter"));
									item.setPmMonthScheduleBase_Handler(object1.getString("pmMonthScheduleBase_Handler"));
									item.setStime(object1.getString("stime"));
									item.setEtime(object1.getString("etime"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setZd1(object1
											.getString("zd1"));
									item.setZd2(object1
											.getString("zd2"));
									item.setZd3(object1
											.getString("zd3"));
									item.setZd4(object1
											.getString("zd4"));
									item.setZd5(object1
											.getString("zd5"));
									item.setZd6(object1
											.getString("zd6"));
									item.setZd7(object1
											.getString("zd7"));
									item.setZd8(object1.getString("zd8"));

									JSONTokener jsonParser = new JSONTokener(
											json3);

									JSONObject jsonPerson = (JSONObject) jsonParser
											.nextValue();
									

									// Attachment fields are joined with commas using the same
									// first-value identity test as in getInfo.
									JSONArray jsonOptions = jsonPerson
											.getJSONArray("tp");

									String SJWSFJ_GRPID = "";
									String SJWSFJ_XH = "";
									String SJWSFJ_FileName = "";
									String SJWSFJ_FileType = "";
									String SJWSFJ_FilePath = "";
									String SJWSFJ_WHRID = "";
									String SJWSFJ_WHR = "";
									String SJWSFJ_WHSJ = "";
									String SJWSFJ_FullName = "";
									String SJWSFJ_WJJ = "";
									String SJWSFJ_DID = "";
									String SJWSFJ_XID = "";
									for (int k = 0; k < jsonOptions.length(); k++) {
										JSONObject jsonOption = (JSONObject) jsonOptions
												.opt(k);

									
										if (SJWSFJ_GRPID =="") {
											
										}else {
											SJWSFJ_GRPID = SJWSFJ_GRPID+ "," ;
										}
										SJWSFJ_GRPID = SJWSFJ_GRPID
												+ jsonOption.getString("SJWSFJ_GRPID");
										if (SJWSFJ_XH =="") {
											
										}else {
											SJWSFJ_XH = SJWSFJ_XH+ "," ;
										}
										SJWSFJ_XH = SJWSFJ_XH
												+ jsonOption.getString("SJWSFJ_XH");
										if (SJWSFJ_FileName =="") {
											
										}else {
											SJWSFJ_FileName = SJWSFJ_FileName+ "," ;
										}
										SJWSFJ_FileName = SJWSFJ_FileName
												+ jsonOption.getString("SJWSFJ_FileName"); 
										if (SJWSFJ_FileType =="") {
											
										}else {
											SJWSFJ_FileType = SJWSFJ_FileType+ "," ;
										}
										SJWSFJ_FileType = SJWSFJ_FileType
												+ jsonOption.getString("SJWSFJ_FileType");
										if (SJWSFJ_FilePath =="") {
											
										}else {
											SJWSFJ_FilePath = SJWSFJ_FilePath+ "," ;
										}
										SJWSFJ_FilePath = SJWSFJ_FilePath
												+ jsonOption.getString("SJWSFJ_FilePath");
										if (SJWSFJ_WHRID =="") {
											
										}else {
											SJWSFJ_WHRID = SJWSFJ_WHRID+ "," ;
										}
										SJWSFJ_WHRID = SJWSFJ_WHRID
												+ jsonOption.getString("SJWSFJ_WHRID");
										if (SJWSFJ_WHR =="") {
								
										}else {
											SJWSFJ_WHR = SJWSFJ_WHR+ "," ;
										}
										SJWSFJ_WHR = SJWSFJ_WHR
												+ jsonOption.getString("SJWSFJ_WHR");
										if (SJWSFJ_WHSJ =="") {
									
										}else {
											SJWSFJ_WHSJ = SJWSFJ_WHSJ+ "," ;
										}
										SJWSFJ_WHSJ = SJWSFJ_WHSJ
												+ jsonOption.getString("SJWSFJ_WHSJ");
										if (SJWSFJ_FullName =="") {
										
										}else {
											SJWSFJ_FullName = SJWSFJ_FullName+ "," ;
										}
										SJWSFJ_FullName = SJWSFJ_FullName
												+ jsonOption.getString("SJWSFJ_FullName");
										if (SJWSFJ_WJJ =="") {
										
										}else {
											SJWSFJ_WJJ = SJWSFJ_WJJ+ "," ;
										}
										SJWSFJ_WJJ = SJWSFJ_WJJ
												+ jsonOption.getString("SJWSFJ_WJJ");
										if (SJWSFJ_DID =="") {
											
										}else {
											SJWSFJ_DID = SJWSFJ_DID+ "," ;
										}
										SJWSFJ_DID = SJWSFJ_DID
												+ jsonOption.getString("SJWSFJ_DID");
										if (SJWSFJ_XID =="") {
											
										}else {
											SJWSFJ_XID = SJWSFJ_XID+ "," ;
										}
										SJWSFJ_XID = SJWSFJ_XID
												+ jsonOption.getString("SJWSFJ_XID");
										

									}
									item.setSJWSFJ_GRPID(SJWSFJ_GRPID);
									item.setSJWSFJ_XH(SJWSFJ_XH);
									item.setSJWSFJ_FileName(SJWSFJ_FileName);
									item.setSJWSFJ_FileType(SJWSFJ_FileType);
									item.setSJWSFJ_FilePath(SJWSFJ_FilePath);
									item.setSJWSFJ_WHRID(SJWSFJ_WHRID);
									item.setSJWSFJ_WHR(SJWSFJ_WHR);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_FullName(SJWSFJ_FullName);
									item.setSJWSFJ_WJJ(SJWSFJ_WJJ);
									item.setSJWSFJ_DID(SJWSFJ_DID);
									item.setSJWSFJ_XID(SJWSFJ_XID);

									// Collected in list1 on this thread; the main thread swaps it
									// in on message 2.
									list1.add(item);

								}

							}
							// This is posted only when the whole response parsed. On a
							// JSONException only the refresh header is stopped, and the displayed
							// list stays as it was.
							Message msg = new Message();
							msg.what = 2;
							msg.obj = list1;
							handler.sendMessage(msg);

						} catch (JSONException e) {

							e.printStackTrace();
							postStopRefresh();
						}
					} else {
						// A null or "0" reply only stops the refresh header and keeps the current
						// rows.
						postStopRefresh();
					}
				}
			}).start();
		} else {

			// Without a network connection, only the alert is shown.
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		}

	}

	@Override
	public void onLoadMore() {
		Log.d("dev", "加载更多已经被执行到…………");
		// The page number advances before the network check. It is not rolled back when the
		// request is skipped; message 4 rolls it back when the reply is "0" or not a list.
		page = page + 1;

		// The network check runs after page has already been raised.
		if (NetHelper.IsHaveInternet(this)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					webbing = true;
					// page already holds the next page number. Because this thread reads the field
					// when it runs, a refresh in between would change which page is requested.
					json = WebServiceUtil.ZDXMJDGetList1(page,
							Integer.parseInt(JDXX.getSeq()), searchstr,
							wantto, "", "", spname, x,"ZDXMJDGetList1");
					// json is passed to Log.d directly here, unlike the String.valueOf wrapping
					// used in the other two loaders.
					Log.d("dev:      ", json);
					if (json != null && !json.equals("0")) {

						JSONArray array = null;
						try {
							array = new JSONArray(json);
						} catch (JSONException e) {

							e.printStackTrace();
							// A reply that is not a JSON array sends message 4, which lowers page
							// and closes the load-more footer.
							handler.sendEmptyMessage(4);
							return;
						}
						try {
							// array is never null here because a failed parse returned above.
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = (JSONObject) array.opt(i);
								if (object.getString("pmodel") != null) {
									json2 = object.getString("pmodel");

								}
								json3 = object.getString("tp");
								json2 = json2.replace("{", "[{");
								json2 = json2.replace("}", "}]");

								JSONArray array1 = null;
								array1 = new JSONArray(json2);
								Log.d("dev2", json2);
								json3 = json3.replace("[", "{\"tp\":[");
								json3 = json3.replace("]", "]}");
								// One item per reply element, filled by the j loop with the same
								// field mapping as getInfo.
								JDXXitem item = new JDXXitem();

								for (int j = 0; j < array1.length(); j++) {
									JSONObject object1 = (JSONObject) array1
											.opt(j);
									item.setId(object1.getString("id"));
									Log.d("dev++++", object1.getString("id"));
									item.setProSeq(object1.getString("proSeq"));
									item.setProName(object1
											.getString("proName"));
									item.setYearND(object1.getString("yearND"));
									item.setYearYF(object1.getString("yearYF"));
									item.setYearPlanFundSum(object1
											.getString("yearPlanFundSum"));
									item.setTotalInvestFromBegin(object1
											.getString("totalInvestFromBegin"));
									item.setMonthInvest(object1.getString("monthInvest"));
									item.setLastInvestThisYear(object1.getString("lastInvestThisYear"));
									item.setZjsyLastyearInvestPercent(object1
											.getString("zjsyLastyearInvestPercent"));
									item.setFinishInvestThisYear(object1
											.getString("finishInvestThisYear"));
									item.setZjsyThisyearInvestPercent(object1
											.getString("zjsyThisyearInvestPercent"));
									item.setBuildStep(object1
											.getString("buildStep"));
									item.setApproSeq(object1
											.getString("approSeq"));
									item.setPreceiptCode(object1
											.getString("preceiptCode"));
									item.setBeginDatestr(object1.getString("beginDatestr"));
									item.setOverDate(object1.getString("overDate"));
									item.setDeferReason(object1.getString("deferReason"));
									item.setProSchedule(object1
											.getString("proSchedule"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setAdviseDo(object1
											.getString("adviseDo"));
									item.setChangeCondition(object1
											.getString("changeCondition"));
									item.setProLinkMan(object1
											.getString("proLinkMan"));
									item.setOfficeTel(object1
											.getString("officeTel"));
									item.setMobileTel(object1
											.getString("mobileTel"));
									item.setQqNumber(object1
											.getString("qqNumber"));
									item.setFax(object1.getString("fax"));
									item.setPmMonthScheduleBase_WFID(object1
											.getString("pmMonthScheduleBase_WFID"));
									item.setPmMonthScheduleBase_WFInst(object1
											.getString("pmMonthScheduleBase_WFInst"));
									item.setPmMonthScheduleBase_WPID(object1
											.getString("pmMonthScheduleBase_WPID"));
									item.setPmMonthScheduleBase_Awaiter(object1.getString("pmMonthScheduleBase_Awaiter"));
									item.setPmMonthScheduleBase_Handler(object1.getString("pmMonthScheduleBase_Handler"));
									item.setStime(object1.getString("stime"));
									item.setEtime(object1.getString("etime"));
									item.setExistProblem(object1
											.getString("existProblem"));
									item.setZd1(object1
											.getString("zd1"));
									item.setZd2(object1
											.getString("zd2"));
									item.setZd3(object1
											.getString("zd3"));
									item.setZd4(object1
											.getString("zd4"));
									item.setZd5(object1
											.getString("zd5"));
									item.setZd6(object1
											.getString("zd6"));
									item.setZd7(object1
											.getString("zd7"));
									item.setZd8(object1
											.getString("zd8"));
									JSONTokener jsonParser = new JSONTokener(
											json3);

									JSONObject jsonPerson = (JSONObject) jsonParser
											.nextValue();

									JSONArray jsonOptions = jsonPerson
											.getJSONArray("tp");

									String SJWSFJ_GRPID = "";
									String SJWSFJ_XH = "";
									String SJWSFJ_FileName = "";
									String SJWSFJ_FileType = "";
									String SJWSFJ_FilePath = "";
									String SJWSFJ_WHRID = "";
									String SJWSFJ_WHR = "";
									String SJWSFJ_WHSJ = "";
									String SJWSFJ_FullName = "";
									String SJWSFJ_WJJ = "";
									String SJWSFJ_DID = "";
									String SJWSFJ_XID = "";
									// Attachment values are joined the same way as in getInfo. For
									// example, three attachments give three comma-separated
									// entries per field.
									for (int k = 0; k < jsonOptions.length(); k++) {
										JSONObject jsonOption = (JSONObject) jsonOptions
												.opt(k);

										
										if (SJWSFJ_GRPID =="") {
											
										}else {
											SJWSFJ_GRPID = SJWSFJ_GRPID+ "," ;
										}
										SJWSFJ_GRPID = SJWSFJ_GRPID
												+ jsonOption.getString("SJWSFJ_GRPID");
										if (SJWSFJ_XH =="") {
											
										}else {
											SJWSFJ_XH = SJWSFJ_XH+ "," ;
										}
										SJWSFJ_XH = SJWSFJ_XH
												+ jsonOption.getString("SJWSFJ_XH");
										if (SJWSFJ_FileName =="") {
											
										}else {
											SJWSFJ_FileName = SJWSFJ_FileName+ "," ;
										}
										SJWSFJ_FileName = SJWSFJ_FileName
												+ jsonOption.getString("SJWSFJ_FileName"); 
										if (SJWSFJ_FileType =="") {
											
										}else {
											SJWSFJ_FileType = SJWSFJ_FileType+ "," ;
										}
										SJWSFJ_FileType = SJWSFJ_FileType
												+ jsonOption.getString("SJWSFJ_FileType");
										if (SJWSFJ_FilePath =="") {
											
										}else {
											SJWSFJ_FilePath = SJWSFJ_FilePath+ "," ;
										}
										SJWSFJ_FilePath = SJWSFJ_FilePath
												+ jsonOption.getString("SJWSFJ_FilePath");
										if (SJWSFJ_WHRID =="") {
											
										}else {
											SJWSFJ_WHRID = SJWSFJ_WHRID+ "," ;
										}
										SJWSFJ_WHRID = SJWSFJ_WHRID
												+ jsonOption.getString("SJWSFJ_WHRID");
										if (SJWSFJ_WHR =="") {
								
										}else {
											SJWSFJ_WHR = SJWSFJ_WHR+ "," ;
										}
										SJWSFJ_WHR = SJWSFJ_WHR
												+ jsonOption.getString("SJWSFJ_WHR");
										if (SJWSFJ_WHSJ =="") {
									
										}else {
											SJWSFJ_WHSJ = SJWSFJ_WHSJ+ "," ;
										}
										SJWSFJ_WHSJ = SJWSFJ_WHSJ
												+ jsonOption.getString("SJWSFJ_WHSJ");
										if (SJWSFJ_FullName =="") {
										
										}else {
											SJWSFJ_FullName = SJWSFJ_FullName+ "," ;
										}
										SJWSFJ_FullName = SJWSFJ_FullName
												+ jsonOption.getString("SJWSFJ_FullName");
										if (SJWSFJ_WJJ =="") {
								
										}else {
											SJWSFJ_WJJ = SJWSFJ_WJJ+ "," ;
										}
										SJWSFJ_WJJ = SJWSFJ_WJJ
												+ jsonOption.getString("SJWSFJ_WJJ");
										if (SJWSFJ_DID =="") {
								
										}else {
											SJWSFJ_DID = SJWSFJ_DID+ "," ;
										}
										SJWSFJ_DID = SJWSFJ_DID
												+ jsonOption.getString("SJWSFJ_DID");
										if (SJWSFJ_XID =="") {
									
										}else {
											SJWSFJ_XID = SJWSFJ_XID+ "," ;
										}
										SJWSFJ_XID = SJWSFJ_XID
												+ jsonOption.getString("SJWSFJ_XID");
										

									}
									item.setSJWSFJ_GRPID(SJWSFJ_GRPID);
									item.setSJWSFJ_XH(SJWSFJ_XH);
									item.setSJWSFJ_FileName(SJWSFJ_FileName);
									item.setSJWSFJ_FileType(SJWSFJ_FileType);
									item.setSJWSFJ_FilePath(SJWSFJ_FilePath);
									item.setSJWSFJ_WHRID(SJWSFJ_WHRID);
									item.setSJWSFJ_WHR(SJWSFJ_WHR);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_WHSJ(SJWSFJ_WHSJ);
									item.setSJWSFJ_FullName(SJWSFJ_FullName);
									item.setSJWSFJ_WJJ(SJWSFJ_WJJ);
									item.setSJWSFJ_DID(SJWSFJ_DID);
									item.setSJWSFJ_XID(SJWSFJ_XID);
									// Appends straight to the shared list from this worker thread;
									// the adapter sees the rows once message 3 calls
									// notifyDataSetChanged.
									list.add(item);

								}

							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
						// Message 3 is posted even after a JSONException partway through, so rows
						// parsed before the failure stay appended and page stays raised.
						Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);

					} else {
						// A null or "0" reply counts as no more data; message 4 lowers page so the
						// same page is asked for next time.
						handler.sendEmptyMessage(4);
					}
				}
			}).start();
		} else {

			// Only the alert is shown here; page keeps the raised value.
			new AlertDialog.Builder(this).setMessage("请检查网络连接设置！")
					.setTitle("无网络连接")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();

		}

	}

}
