/*
 * Shows the details of one enterprise, passed in the launching Intent as a QYXX_Bean under "DZGG".
 * onCreate reads the login values, then findview binds views and click handlers, then getinfo
 * posts the enterprise's uid to AppConfig.qyxxxq on a background thread. That thread fills the
 * shared json and list fields and signals the main-thread handler with what == 1. The handler
 * dismisses the loading dialog. Only when the reply contains "操作成功" and list is non-empty does it
 * copy the bean fields into the TextViews, wire the dial and map clicks and feed image URLs to the
 * carousel.
 */
package com.example.THJJWGH.ld.qycx;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Subbody_Bean;
import com.example.THJJWGH.ld.Adapter.YB_SQHFAdapter_N;
import com.example.THJJWGH.ld.qd.Mapactivity;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_WQFW;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ListViewForScrollView;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.ImageCycleView;
import com.example.THJJWGH.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QYXX_XQ extends AppCompatActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * Assigned in onCreate to the screen being created.
	 */
	public static QYXX_XQ instance = null;
	private String spname;
	private String udqname;
	private String name;
	private String phone;
	private String enterprise;
	private String uid;
	private String loginkey;
	private String utype;
	private String ujs;
	private String did;

	private TextView bt;
	/**
	 * Raw reply text from the server, written by the background thread and read by the handler. It
	 * is set to "" on failure, so the handler's contains check is false instead of dereferencing
	 * null.
	 */
	private String json;
	private String json2;
	private String json3;
	private String json4;
	EditText e2;
	private Button savehf;
	private Button save;
	ImageView im1;
	ImageCycleView imageCycleView;
	private TextView t1;
	private TextView t2;
	private TextView t3;
	private TextView t4;
	private TextView t5;
	private TextView t6;
	private TextView t7;
	private TextView t8;
	private TextView t9;
	private TextView t10;
	private TextView t1_1;
	private TextView t2_1;
	private TextView t3_1;
	private TextView t4_1;
	private TextView t5_1;
	private TextView t6_1;
	private TextView t7_1;
	private TextView t8_1;
	private TextView t9_1;
	private TextView sqjl;
	private TextView fwjl;
	private TextView t4_1_1;
	private TextView t4_1_2;
	private TextView t4_1_3;
	private TextView t4_1_4;
	private TextView zczb;
	private TextView clsj;
	private TextView tssqy_1;
	private TextView tzdqy_1;

	private String bm = "";
	private String Linkphone = "";
	private String Ggldphone = "";
	private Button sjz;
	private YB_SQHFAdapter_N listViewAdapter;
	private ListViewForScrollView mListView;
	// 数据
	List<String> fhlist = new ArrayList<String>();
	private Message message;

	RelativeLayout R1;
	RelativeLayout R2;
	RelativeLayout R3;
	RelativeLayout R4;
	RelativeLayout R5;
	RelativeLayout R6;
	RelativeLayout R7;
	RelativeLayout R8;
	RelativeLayout R9;
	LoadingDialog dialog1;
	private static final int DIALOG = 1;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qyxq);
		instance = this;

		//设置键盘不自动弹出
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Every key defaults to "" when absent, so the later equals calls on spname and ujs never
		// see null.
		spname = getSharedPreferences("sdlxLogin", 0).getString("spname", "");
		phone = getSharedPreferences("sdlxLogin", 0).getString("phone", "");
		enterprise = getSharedPreferences("sdlxLogin", 0).getString(
				"enterprise", "");
		udqname = getSharedPreferences("sdlxLogin", 0).getString("udqname", "");
		name = getSharedPreferences("sdlxLogin", 0).getString("name", "");
		uid = getSharedPreferences("sdlxLogin", 0).getString("uid", "");
		loginkey = getSharedPreferences("sdlxLogin", 0)
				.getString("loginkey", "");
		utype = getSharedPreferences("sdlxLogin", 0).getString("utype", "");
		ujs = getSharedPreferences("sdlxLogin", 0).getString("ujs", "");
		did = getSharedPreferences("sdlxLogin", 0).getString("did", "");

		// findview must run before getinfo because it assigns ap, and getinfo reads ap.getUid() to
		// build its request.
		findview();
		getinfo();
		initialize();
		initStatusBar();

	}

	private void setData(List<FWZX_Subbody_Bean> ap) {
		listViewAdapter = new YB_SQHFAdapter_N(QYXX_XQ.this, ap);
		mListView.setAdapter(listViewAdapter);
	}

	private void findview() {
		// 轮播
		ap = (QYXX_Bean) getIntent().getSerializableExtra("DZGG");// 不要忘记转换；

		imageCycleView = (ImageCycleView) findViewById(R.id.imageCycle);

		bt = (TextView) findViewById(R.id.bt);
		bt.setText("企业详情");
		savehf = (Button) findViewById(R.id.savehf);
		save = (Button) findViewById(R.id.save);
		im1 = (ImageView) findViewById(R.id.imageView1);
		t1_1 = (TextView) findViewById(R.id.t1_1);
		t2_1 = (TextView) findViewById(R.id.t2_1);
		t3_1 = (TextView) findViewById(R.id.t3_1);
		t4_1 = (TextView) findViewById(R.id.t4_1);
		t5_1 = (TextView) findViewById(R.id.t5_1);
		t6_1 = (TextView) findViewById(R.id.t6_1);
		t7_1 = (TextView) findViewById(R.id.t7_1);
		t8_1 = (TextView) findViewById(R.id.t8_1);
		t9_1 = (TextView) findViewById(R.id.t9_1);
		t1 = (TextView) findViewById(R.id.t1);
		t2 = (TextView) findViewById(R.id.t2);
		t3 = (TextView) findViewById(R.id.t3);
		t4 = (TextView) findViewById(R.id.t4);
		t5 = (TextView) findViewById(R.id.t5);
		t6 = (TextView) findViewById(R.id.t6);
		t7 = (TextView) findViewById(R.id.t7);
		t8 = (TextView) findViewById(R.id.t8);
		t9 = (TextView) findViewById(R.id.t9);
		t10 = (TextView) findViewById(R.id.t10);
		sqjl = (TextView) findViewById(R.id.sqjl);
		fwjl = (TextView) findViewById(R.id.fwjl);
		t4_1_1 = (TextView) findViewById(R.id.t4_1_1);
		t4_1_2 = (TextView) findViewById(R.id.t4_1_2);
		t4_1_3 = (TextView) findViewById(R.id.t4_1_3);
		t4_1_4 = (TextView) findViewById(R.id.t4_1_4);

		zj = (TextView) findViewById(R.id.zj);
		e2 = (EditText) findViewById(R.id.e2);

		R1 = (RelativeLayout) findViewById(R.id.R1);
		R2 = (RelativeLayout) findViewById(R.id.R2);
		R3 = (RelativeLayout) findViewById(R.id.R3);
		R4 = (RelativeLayout) findViewById(R.id.R4);
		R5 = (RelativeLayout) findViewById(R.id.R5);
		R6 = (RelativeLayout) findViewById(R.id.R6);
		R7 = (RelativeLayout) findViewById(R.id.R7);
		R8 = (RelativeLayout) findViewById(R.id.R8);
		R9 = (RelativeLayout) findViewById(R.id.R9);

		zczb = (TextView) findViewById(R.id.zczb);
		clsj = (TextView) findViewById(R.id.clsj);
		tssqy_1 = (TextView) findViewById(R.id.tssqy_1);
		tzdqy_1 = (TextView) findViewById(R.id.tzdqy_1);
		
		sjz = (Button) findViewById(R.id.sjz);
		sjz.setVisibility(View.VISIBLE);

		// Opens QY_QDList for this enterprise, keyed by its enterprise name as "xmmc".
		fwjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(QYXX_XQ.this, QY_QDList.class);
				intent.putExtra("xmmc", ap.getEnterprise());
				startActivity(intent);
			}
		});

		sqjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Users whose spname is "为企服务办" go to GOGAO_SL_WQFW. Both remaining branches build
				// the same GOGAO_SL_GGLD intent, with page "0" and an empty "wd", so every other
				// user ends up there.
				if (spname.equals("为企服务办")) {
					Intent intent = new Intent();
					intent.setClass(QYXX_XQ.this, GOGAO_SL_WQFW.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page", "0");
					startActivity(intent);
				} else if (ujs.equals("区直部门")) {
					Intent intent = new Intent();
					intent.setClass(QYXX_XQ.this, GOGAO_SL_GGLD.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page", "0");
					intent.putExtra("wd", "");
					startActivity(intent);
				} else if (!spname.equals("为企服务办") && !ujs.equals("区直部门")) {
					Intent intent = new Intent();
					intent.setClass(QYXX_XQ.this, GOGAO_SL_GGLD.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page", "0");
					intent.putExtra("wd", "");
					startActivity(intent);
				}
			}
		});

		// Always visible; opens QCC_XX with the enterprise name as "xmmc".
		sjz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(QYXX_XQ.this, QCC_XX.class);
				intent.putExtra("xmmc", ap.getEnterprise());
				startActivity(intent);
			}
		});
	}

	QYXX_Bean ap;

	private TextView zj;
	/**
	 * Appended to by the background thread and never cleared. getinfo runs once from onCreate, so
	 * the list holds only the body entries of that one reply.
	 */
	private List<QYXX_Bean> list = new ArrayList<QYXX_Bean>();

	/**
	 * Shows a non-cancelable dialog, then requests and parses on a background thread. A
	 * completed parse posts what == 1; a thrown exception prints its trace, clears json and also
	 * posts what == 1.
	 */
	private void getinfo() {
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog1.show();
		new Thread() {
			@Override
			public void run() {


				// The login uid and loginkey from preferences authenticate the request, and "id"
				// selects the enterprise.
				Map<String, String> params = new HashMap<>();
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				params.put("id", ap.getUid());

				try {
					String json = UploadUtil.post(AppConfig.qyxxxq,
							params, null);

					// Turns each char back into one byte through ISO-8859-1 and decodes those
					// bytes as UTF-8. The Chinese text comes out right only when UploadUtil.post
					// decoded the body as ISO-8859-1.
					json = new String(json.getBytes("ISO-8859-1"), "UTF-8");
					// The local json shadows the field, so the field has to be assigned explicitly
					// for the handler to see it.
					QYXX_XQ.this.json = json;

					Log.d("yin","诉求详情：" + json);
					JsonElement je = new JsonParser().parse(QYXX_XQ.this.json);
					JsonObject rootObj = je.getAsJsonObject();
					// Expects a top-level object with a "body" array. If "body" is missing, the
					// for loop throws on null, and the catch below still clears json and signals
					// the handler.
					JsonArray flagsArray = rootObj.getAsJsonArray("body");
					Gson mgson = new Gson();
					for (JsonElement obj : flagsArray) {
						QYXX_Bean app = new QYXX_Bean();
						// Each array element becomes one QYXX_Bean; the TypeToken here resolves to
						// the plain QYXX_Bean class.
						app = mgson.fromJson(obj,
								new TypeToken<QYXX_Bean>() {
								}.getType());
						list.add(app);
					}

					// 判断
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					QYXX_XQ.this.json = "";
					handler.sendEmptyMessage(1);
				}
			};
		}.start();
	}

	/**
	 * Built during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views. Both the success path and the failure path send what == 1, so the dialog is
	 * dismissed either way.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {

				dialog1.dismiss();

				// 详情
				if (json.contains("操作成功") && !list.isEmpty()) {

					// Every pass writes to the same views, so with several entries the last one's
					// values remain. The "null" tests and the dial numbers below read entry 0
					// instead.
					for (int i = 0; i < list.size(); i++) {
						t1_1.setText(list.get(i).getEnterprise());
						t2_1.setText(list.get(i).getTittle());
						t3_1.setText(list.get(i).getAreaname());
						t5_1.setText(list.get(i).getLinkman());
						t6_1.setText(list.get(i).getLinkphone());
						t7_1.setText(list.get(i).getGGLD());
						t8_1.setText(list.get(i).getGGDH());
						t9_1.setText(list.get(i).getZRBM());
						t10.setText(list.get(i).getContent());

						
						// 注册资本及成立时间
						zczb.setText(list.get(i).getUnit_QYBM());
						clsj.setText(list.get(i).getUnit_ZCIP());


						// 法人代表及联系方式
						t4_1.setText(list.get(i).getAddress());
						t4_1_2.setText(list.get(i).getName());
						t4_1_3.setText(list.get(i).getPhone());
						t4_1_4.setText(list.get(i).getEno());

						// A null, empty or literal "null" value shows "否". For example, Unit_DWXZ
						// "null" gives "否", while "是" is shown as is.
						if (list.get(0).getUnit_DWXZ() == null
								|| list.get(0).getUnit_DWXZ().length() == 0
								|| list.get(0).getUnit_DWXZ().equals("null")) {
							tssqy_1.setText("否");
						} else {
							tssqy_1.setText(list.get(i).getUnit_DWXZ());
						}

						if (list.get(0).getUnit_Email() == null
								|| list.get(0).getUnit_Email().length() == 0
								|| list.get(0).getUnit_Email().equals("null")) {
							tzdqy_1.setText("否");
						} else {
							tzdqy_1.setText(list.get(i).getUnit_Email());
						}

						// The value holds "lat|lng"; for example, "31.5|118.1" gives lat 31.5 and
						// lng 118.1. The pipe is escaped because split takes a regex. A value
						// without both halves opens no map.
						if (list.get(i).getUnit_FRDBLXFS() != null) {
							t4_1_1.setText(list.get(i).getUnit_YYZZ());// 营业执照

							String string = list.get(i).getUnit_FRDBLXFS();
							String[] jwd = string.split("\\|");

							// jwd is captured by the listener, and each loop pass replaces the
							// previous listener.
							t4_1_1.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (jwd.length < 2) return;
									Intent intent = new Intent();
									intent.setClass(QYXX_XQ.this,
											Mapactivity.class);
									intent.putExtra("lat", jwd[0]);
									intent.putExtra("lng", jwd[1]);
									startActivity(intent);
								}
							});

						}
					}

					t4_1_3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// ACTION_DIAL opens the dialer with the number filled in but does not
							// place the call.
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + list.get(0).getPhone()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});

					t6_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + list.get(0).getLinkphone()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});

					t8_1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:" + list.get(0).getGGDH()));
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					});

					// 安全考核证明
					if (list.get(0).getUnit_JSFZRAQKHZH() == null
							|| list.get(0).getUnit_JSFZRAQKHZH().length() == 0
							|| list.get(0).getUnit_JSFZRAQKHZH().equals("null")) {

					} else {

						// The value is a "|"-separated list of image paths, each prefixed with
						// WebServiceUtil.SERVICE_URL2. For "a.jpg|b.jpg", setImageUrl is called
						// first with one URL and then with both, so the final call carries the
						// whole list.
						String json = list.get(0).getUnit_JSFZRAQKHZH();

						String[] imgList = json.split("\\|");
						final ArrayList<String> imgLists = new ArrayList<String>();
						for (int j = 0; j < imgList.length; j++) {
							imgList[j] = WebServiceUtil.SERVICE_URL2
									+ imgList[j];
							imgLists.add(imgList[j]);
							imageCycleView.setImageUrl(imgLists);
						}
					}

				}

			}
		}
	};


	/**
	 * This and the next two callbacks are left empty, so refresh, load-more and item clicks have
	 * no effect on this screen.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	private void initStatusBar() {
		// SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark status-bar icons, exists only from API
		// 23, so older devices keep the default bar.
		if (Build.VERSION.SDK_INT >= 23) {
			// 设置状态栏底色白色
			getWindow().getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}

	/**
	 * Has the public void (View) shape that an XML android:onClick attribute requires.
	 */
	public void bt_back(View v) {
		this.finish();
	}

	private void initialize() {
	}

	/**
	 * bm starts as "" and changes only through setBm.
	 */
	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}
}
