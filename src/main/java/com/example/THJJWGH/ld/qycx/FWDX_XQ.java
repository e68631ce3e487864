/*
 * Shows one enterprise's details. The enterprise chosen on the previous screen arrives as a
 * QD_QYlist extra, and its id is posted with the login credentials from the sdlxLogin preferences.
 * A worker thread parses the reply's body array into QYXX_Bean objects, fills list and json, then
 * sends message 1. The handler runs on the main thread, closes the loading dialog and copies the
 * bean fields into the text views, the dial and map click listeners and the image carousel. The
 * record, service and web-info buttons open further screens, each passing the enterprise name as
 * xmmc.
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
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.Mapactivity;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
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

public class FWDX_XQ extends AppCompatActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	/* 加载框 */
	LoadingDialog dialog1;
	/**
	 * uid and loginkey are sent as adminid and adminkey with the details request; like the other
	 * login fields, each is an empty string when its preference is absent.
	 */
	private String uid;
	private String loginkey;
	private String utype;
	private static final int DIALOG = 1;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private String phone;
	private String enterprise;
	private String name;
	private String spname;
	private String udqname;
	private String ujs;
	private String did;
	private String json, json2, json3, json4;
	private Message message;
	private TextView bt,fwjl,sqjl,zczb,clsj,yyzt,jymj,sfld,sfgq,
	t1, t2, t3, t4, t5, t6, t7, t8, t9, t10,tssqy_1,
	t1_1, t2_1, t3_1, t4_1_1,t4_1_2,t4_1_3,t4_1_4, t4_1, t5_1, t6_1, t7_1, t8_1, t9_1,tzdqy_1,zj;// 文字描述
	EditText e2;// 回复
	private Button save, sjz;
	ImageView im1;
	RelativeLayout R1,R2,R3,R4,R5,R6,R7,R8,R9;
	private String bm = "";
	private String Linkphone = "";
	private String Ggldphone="";
	private TextView tit;

	private ListViewForScrollView mListView;
	private YB_SQHFAdapter_N listViewAdapter;
	private Button savehf;
	ImageCycleView imageCycleView;/*轮播广告*/
	/**
	 * Holds the most recently created instance; it is set in onCreate and never cleared in this
	 * class.
	 */
	public static FWDX_XQ instance = null;
	/**
	 * The enterprise passed in under the DZGG extra. Its uid selects the record to fetch and its
	 * enterprise name goes to every child screen, so the launching intent must carry it.
	 */
	QD_QYlist ap;
	List<String> fhlist = new ArrayList<>();


	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qyxq);
		instance = this;
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// spname and ujs decide which record screen the sqjl button opens.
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
		// findview must run before getinfo, because it sets ap, whose uid the request thread
		// reads, and it binds the views the handler later fills.
		findview();
		getinfo();
		initStatusBar();
	}

	private void setData(List<FWZX_Subbody_Bean> l) {
		listViewAdapter = new YB_SQHFAdapter_N(FWDX_XQ.this, l);
		mListView.setAdapter(listViewAdapter);
	}

	/**
	 * Filled by the request thread and read by the handler only after message 1 arrives; it is
	 * never cleared, so appended beans stay for the activity's life.
	 */
	private List<QYXX_Bean> list = new ArrayList<>();

	private void findview() {
		ap = (QD_QYlist) getIntent().getSerializableExtra("DZGG");

		/* 轮播广告 */
		imageCycleView = (ImageCycleView) findViewById(R.id.imageCycle);
        /*标题*/
		bt = (TextView) findViewById(R.id.bt);
		bt.setText("企业详情");
        /*回复*/
		savehf = (Button) findViewById(R.id.savehf);
		/*保存*/
		save = (Button) findViewById(R.id.save);

		im1 = (ImageView) findViewById(R.id.imageView1);
		/*企业名称*/
		t1_1 = (TextView) findViewById(R.id.t1_1);
		t2_1 = (TextView) findViewById(R.id.t2_1);
		t3_1 = (TextView) findViewById(R.id.t3_1);
		/*地址*/
		t4_1 = (TextView) findViewById(R.id.t4_1);
		/*联系人*/
		t5_1 = (TextView) findViewById(R.id.t5_1);
		/*联系人电话*/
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
		/*申请记录*/
		sqjl = (TextView) findViewById(R.id.sqjl);
		/*服务记录*/
		fwjl = (TextView) findViewById(R.id.fwjl);
		zj = (TextView) findViewById(R.id.zj);
		e2 = (EditText) findViewById(R.id.e2);
		/*执照编号*/
		t4_1_1 = (TextView) findViewById(R.id.t4_1_1);
		/*法人姓名*/
		t4_1_2 = (TextView) findViewById(R.id.t4_1_2);
		/*法人电话*/
		t4_1_3 = (TextView) findViewById(R.id.t4_1_3);
		t4_1_4 = (TextView) findViewById(R.id.t4_1_4);



		R1=(RelativeLayout) findViewById(R.id.R1);
		R2=(RelativeLayout) findViewById(R.id.R2);
		R3=(RelativeLayout) findViewById(R.id.R3);
		R4=(RelativeLayout) findViewById(R.id.R4);
		R5=(RelativeLayout) findViewById(R.id.R5);
		R6=(RelativeLayout) findViewById(R.id.R6);
		R7=(RelativeLayout) findViewById(R.id.R7);
		R8=(RelativeLayout) findViewById(R.id.R8);
		R9=(RelativeLayout) findViewById(R.id.R9);



		/*企业编码*/
		zczb = (TextView) findViewById(R.id.zczb);
		/*注册时间*/
		clsj = (TextView) findViewById(R.id.clsj);
		/*企业信息网页*/
		sjz=(Button) findViewById(R.id.sjz);
		sjz.setVisibility(View.VISIBLE);

		tssqy_1 = (TextView) findViewById(R.id.tssqy_1);
		tzdqy_1 = (TextView) findViewById(R.id.tzdqy_1);
		yyzt = (TextView) findViewById(R.id.yyzt);
		jymj = (TextView) findViewById(R.id.jymj);
		sfld = (TextView) findViewById(R.id.sfld);
		sfgq = (TextView) findViewById(R.id.sfgq);
		// Opens the service record list for this enterprise, looked up by its name.
		fwjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(FWDX_XQ.this, QY_QDList.class);
				intent.putExtra("xmmc", ap.getEnterprise());
				FWDX_XQ.this.startActivity(intent);
			}
		});
		sqjl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Routing order: an spname of 为企服务办 wins first, then a ujs of 区直部门, otherwise the
				// GGLD list, which also gets an empty wd extra; every branch starts at page "0".
				if(spname.equals("为企服务办")) {
					Intent intent = new Intent();
					intent.setClass(FWDX_XQ.this, GOGAO_SL_WQFW.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page","0");
					FWDX_XQ.this.startActivity(intent);
				}else if(ujs.equals("区直部门")) {
					Intent intent = new Intent();
					intent.setClass(FWDX_XQ.this, GOGAO_SL_QZBM.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page","0");
					FWDX_XQ.this.startActivity(intent);
				}else if(spname.equals("为企服务办")||ujs.equals("区直部门")) {

				}else{
					Intent intent = new Intent();
					intent.setClass(FWDX_XQ.this, GOGAO_SL_GGLD.class);
					intent.putExtra("xmmc", ap.getEnterprise());
					intent.putExtra("page","0");
					intent.putExtra("wd", "");
					FWDX_XQ.this.startActivity(intent);
				}
			}
		});
		// Opens the web information screen, which builds its page address from xmmc.
		sjz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
					intent.setClass(FWDX_XQ.this, QCC_XX.class);
				intent.putExtra("xmmc", ap.getEnterprise());
				FWDX_XQ.this.startActivity(intent);
			}
		});
	}

	private void getinfo() {
		// Not cancelable; it is dismissed only in the handler's case 1, sent after a response has
		// been parsed or, with json cleared, from the catch when the request fails.
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...")
				.setCancelable(false).create();
		dialog1.show();
		// The request runs off the main thread; its results reach the UI only through the handler.
		new Thread() {
			public void run() {
				Map<String, String> m = new HashMap<String, String>();
				m.put("adminid", uid);
				m.put("adminkey", loginkey);
				m.put("admintype", "userapp");
				// The record is chosen by the enterprise's uid from ap, and admintype is fixed to
				// userapp.
				m.put("id", ap.getUid());
				try {
					String r = UploadUtil.post(AppConfig.qyxxxq, m, null);
					// Turns the reply's characters back into ISO-8859-1 bytes and reads those
					// bytes as UTF-8, which yields readable Chinese only when the reply text was
					// decoded byte for byte as Latin-1.
					json = new String(r.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin", "诉求详情：" + json);
					JsonParser p = new JsonParser();// 解析json
					// The reply must be a JSON object with a "body" array, or the parse throws and
					// the catch clears json and sends message 1.
					JsonObject obj = p.parse(json).getAsJsonObject();
					JsonArray body = obj.getAsJsonArray("body");
					Gson gson = new Gson();

					// Each element of body becomes one bean appended to list; an empty body array
					// leaves list empty, and the handler then shows nothing.
					for (JsonElement e : body) {
						QYXX_Bean bean = new QYXX_Bean();
						bean = gson.fromJson(e,
								new TypeToken<QYXX_Bean>() {
								}.getType());
						list.add(bean);
					}
					// Sent only after the whole body is parsed, so the handler never reads a
					// half-filled list.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					json = "";
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	/**
	 * Created during field initialisation on the main thread, so it is bound to the main looper
	 * and may touch views.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);

			switch (message.what) {
				case 1: {
					dialog1.dismiss();
					// Success is detected by searching the raw JSON text for "操作成功", not by
					// reading a status field, and the rows below need at least one bean.
					if (json.contains("操作成功") && !list.isEmpty()) {
						// Every bean writes to the same views, so the last one wins; with two
						// beans the screen shows the second's values, while the dial listeners
						// below read the first bean.
						for (int j = 0; j < list.size(); j++) {
							t1_1.setText(list.get(j).getEnterprise());
							t2_1.setText(list.get(j).getTittle());
							t3_1.setText(list.get(j).getAreaname());
							t4_1.setText(list.get(j).getAddress());
							t5_1.setText(list.get(j).getLinkman());
							t6_1.setText(list.get(j).getLinkphone());
							t7_1.setText(list.get(j).getGGLD());
							t8_1.setText(list.get(j).getGGDH());
							t9_1.setText(list.get(j).getZRBM());
							t10.setText(list.get(j).getContent());

							zczb.setText(list.get(j).getUnit_QYBM());
							clsj.setText(list.get(j).getUnit_ZCIP());
							t4_1_2.setText(list.get(j).getName());
							t4_1_3.setText(list.get(j).getPhone());
							t4_1_4.setText(list.get(j).getEno());
							yyzt.setText(list.get(j).getUnit_zd1());
							jymj.setText(list.get(j).getUnit_zd2());
							sfgq.setText(list.get(j).getUnit_zd3());

							// Checks the first bean: a null, empty or literal "null" value shows 否
							// instead.
							if (list.get(0).getUnit_DWXZ() != null && list.get(0).getUnit_DWXZ().length() != 0 && !list.get(0).getUnit_DWXZ().equals("null")) {
								tssqy_1.setText(list.get(j).getUnit_DWXZ());
							} else {
								tssqy_1.setText("否");
							}
							if (list.get(0).getUnit_Email() != null && list.get(0).getUnit_Email().length() != 0 && !list.get(0).getUnit_Email().equals("null")) {
								tzdqy_1.setText(list.get(j).getUnit_Email());
							} else {
								tzdqy_1.setText("否");
							}
							// FRDBLXFS holds "lat|lng", for example "31.8|117.2" gives lat 31.8
							// and lng 117.2. A value without both halves opens no map when the
							// user taps.
							if(list.get(j).getUnit_FRDBLXFS()!=null) {
								// The licence number view doubles as the map button, using the
								// coordinates split out below.
								t4_1_1.setText(list.get(j).getUnit_YYZZ());
								final String[] jwd=list.get(j).getUnit_FRDBLXFS().split("\\|");
								t4_1_1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										if (jwd.length < 2) return;
										Intent intent = new Intent();
										intent.setClass(FWDX_XQ.this, Mapactivity.class);
										intent.putExtra("lat",jwd[0]);
										intent.putExtra("lng",jwd[1]);
										FWDX_XQ.this.startActivity(intent);
									}
								});
							}
						}
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						t4_1_3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(0).getPhone()));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						t6_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(0).getLinkphone()));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						t8_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(0).getGGDH()));
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						});
						// The field is a "|"-separated list of image paths; for example
						// "a.jpg|b.jpg" yields two carousel URLs. A null, empty or "null" value
						// leaves the carousel unset.
						if (list.get(0).getUnit_JSFZRAQKHZH() != null && list.get(0).getUnit_JSFZRAQKHZH().length() != 0 && !list.get(0).getUnit_JSFZRAQKHZH().equals("null")) {
							String[] s = list.get(0).getUnit_JSFZRAQKHZH().split("\\|");
							ArrayList<String> imageUrlList = new ArrayList<>();
							for (int i = 0; i < s.length; i++) {
								// Each relative path is prefixed with WebServiceUtil.SERVICE_URL2
								// to form a full URL.
								s[i]=WebServiceUtil.SERVICE_URL2 + s[i];
								imageUrlList.add(s[i]);
								imageCycleView.setImageUrl(imageUrlList);
							}
						}
					}
				}
			}
		}
	};

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * From API 23, content is laid out under the status bar with dark icons, then the bar is
	 * tinted btground; older versions keep the default bar.
	 */
	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
	/**
	 * Public with a single View parameter, the form an XML android:onClick handler takes; it
	 * closes this screen.
	 */
	public void bt_back(View view) {
		finish();
	}

}
