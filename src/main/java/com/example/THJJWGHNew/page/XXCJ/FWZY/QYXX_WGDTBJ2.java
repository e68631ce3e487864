/*
 * Edits one stored unit record: its text fields, an area choice, a map position and two photo
 * grids, and posts changes to the server. The record passed in the intent seeds both photo grids,
 * the path strings imgs and imgs2, and the coordinates, while getxt fills the text fields and
 * getdz fills the area choices. Background threads do all network work and report to the handler
 * by Message code; the handler is the only place their results touch the views. The first grid
 * (detail) keeps its local files in email and its server paths in imgs2, and the second (detail2)
 * keeps them in email2 and imgs. Each pick re-uploads that grid's local files, a delete posts at
 * once through uodate2 or uodate22, and Save validates the form before uodate posts all of it.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.model.HQZC_JD_Bean;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.map.Map_poi;
import com.example.THJJWGH.model.MyBean;
import com.example.THJJWGH.util.AlbumActivity2;
import com.example.THJJWGH.util.AlbumActivity4;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.ImageUtil;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.MyGridAdapter;
import com.example.THJJWGH.util.MyGridAdapter_Four;
import com.example.THJJWGH.util.MyGridAdapter_ONE;
import com.example.THJJWGH.util.NoScrollGridView;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGH.util.photo.ImagePagerActivity;
import com.example.THJJWGH.util.photo.PhotoBitmapUtils;
import com.example.THJJWGH.util.widge.CustomDatePicker;
import com.example.THJJWGH.util.widge.CustomDatePicker.ResultHandler;
import com.example.THJJWGHNew.page.WGDT.WGDT_Map_new;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYXX_Bean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QYXX_WGDTBJ2 extends AppCompatActivity  implements AMapLocationListener {

	/**
	 * Record from the intent extra "DZGG", read in findview. Its Unit_JSFZRAQKHZH and Unit_JSFZR
	 * strings seed the two grids and imgs2 and imgs. Its Unit_FRDBLXFS seeds WD and JD.
	 */
	QD_QYlist ap;
	/**
	 * First photo grid. It is backed by email for local files and by imgs2, which is sent as
	 * Unit_JSFZRAQKHZH.
	 */
	private NoScrollGridView detail;
	/**
	 * Second photo grid. It is backed by email2 for local files and by imgs, which is sent as
	 * Unit_JSFZR.
	 */
	private NoScrollGridView detail2;
	private NoScrollGridView detail_bj;
	private CustomDatePicker datePicker;
	private CustomDatePicker datePicker2;
	/**
	 * Runs on the main thread. Each what code comes from one sender: 1 from saveqytp or saveqytp2,
	 * 2 from uodate, 3 from getxt, 4 from getdz, 5 from uodate2 and 6 from SBUplod. uodate22 sends
	 * none.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				if (imgs != null || imgs2 != null) {
					// dialog2 is the loading dialog that the most recent saveqytp or saveqytp2
					// call put in the field.
					dialog2.dismiss();
				}

			} else if (msg.what == 2) {
				// json is shared with getxt, SBUplod and uodate22, and each writes its own
				// response into it. uodate writes it just before sending 2. Success means the
				// success text appears anywhere in the body. On success this screen closes, any
				// open FWDX_XXCJ is closed too, and any open WGDT_Map_new is told to reload
				// through onRe.
				if (json.contains("操作成功")) {
					dialog1.dismiss();
					Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
					finish();
					if (FWDX_XXCJ.instance != null) {
						FWDX_XXCJ.instance.finish();
					}
					if (WGDT_Map_new.instance!=null){
						WGDT_Map_new.instance.onRe();
					}
				} else {
					// Also reached when uodate failed, because it then sets json to "" and sends
					// 2, so dialog1 is dismissed in both outcomes.
					dialog1.dismiss();
					Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
				}

			} else if (msg.what == 4) {
				// getdz sends 4 on failure as well, so list2 may hold only the rows parsed before
				// the error, or none. ta1 is appended to on each message 4.
				dialog3.dismiss();
				for (int i = 0; i < list2.size(); i++) {
					ta1.add(list2.get(i).getAreaname());
				}
				// e4 gets its picker only here, so taps before the area list arrives open nothing.
				e4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// bb is sized from list2, whose size equals ta1's after the single fill
						// above, so toArray fills bb itself.
						String[] bb = new String[list2.size()];

						final String[] mItems = ta1.toArray(bb);

						AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this);

						builder.setItems(mItems, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								e4.setText(mItems[which]);
							}
						});
						builder.create().show();

					}
				});

			} else if (msg.what == 5) {
				// jsoonxg is written only by uodate2. On success the first grid is rebuilt by
				// setfirstphoto. On failure nothing is shown.
				if (jsoonxg.contains("操作成功")) {
					setfirstphoto();
				}

			} else if (msg.what == 3 && !listmy.isEmpty()) {
				// Only the first record of the response is shown; an empty body shows nothing.
				// xt1 takes Unit_zd2 and xt2 takes Unit_zd1, and uodate mirrors this.
				e1.setText(listmy.get(0).getEnterprise());
				e2.setText(listmy.get(0).getTittle());
				e3.setText(listmy.get(0).getEno());
				e4.setText(listmy.get(0).getAreaname());
				e5.setText(listmy.get(0).getAddress());

				qydw.setText(listmy.get(0).getUnit_YYZZ());
				x1.setText(listmy.get(0).getName());

				clsj.setText(listmy.get(0).getUnit_ZCIP());

				x2.setText(listmy.get(0).getPhone());
				x3.setText(listmy.get(0).getLinkman());
				x4.setText(listmy.get(0).getLinkphone());
				zczb.setText(listmy.get(0).getUnit_QYBM());
				xt1.setText(listmy.get(0).getUnit_zd2());
				xt2.setText(listmy.get(0).getUnit_zd1());
				xt3.setText(listmy.get(0).getUnit_Email());
				xt4.setText(listmy.get(0).getUnit_DWXZ());
				xt5.setText(listmy.get(0).getUnit_zd3());
				t10.setText(listmy.get(0).getContent());

				// "9999" hides both the Save and Report buttons. "8888" and every other value show
				// them.
				if (listmy.get(0).getUnit_SHZT().equals("9999")) {
					save.setVisibility(View.GONE);
					sb.setVisibility(View.GONE);
				} else if (listmy.get(0).getUnit_SHZT().equals("8888")) {
					save.setVisibility(View.VISIBLE);
					sb.setVisibility(View.VISIBLE);
				} else {
					save.setVisibility(View.VISIBLE);
					sb.setVisibility(View.VISIBLE);
				}

			} else if (msg.what == 6) {
				// Sent by SBUplod. On failure nothing is shown and the screen stays open.
				if (json.contains("操作成功")) {
					finish();
					if (FWDX_XXCJ.instance != null) {
						FWDX_XXCJ.instance.finish();
					}
				}
			}
		}
	};
	/**
	 * Created and shown by uodate, and dismissed by handler case 2.
	 */
	LoadingDialog dialog1;
	/**
	 * Replaced by each saveqytp or saveqytp2 call. Case 1 dismisses whichever instance the field
	 * holds at that moment.
	 */
	LoadingDialog dialog2;
	/**
	 * Shown by getdz and dismissed by handler case 4.
	 */
	LoadingDialog dialog3;
	LoadingDialog dialogxg;
	private String dname;
	private String did;
	private String spname;
	private String Unit_ID;
	/**
	 * Set by photo, photo1 and photo2 just before the camera opens. It is read back by getRefresh,
	 * getRefreshbj_2 and getRefresh_2 when the result arrives. A second capture started before the
	 * first returns overwrites it.
	 */
	private String Camerapath;
	private String Unit_SHZT;
	private String Camerapath2;
	private String json2;
	/**
	 * Shared response buffer. getxt, uodate, uodate22 and SBUplod each write their own response
	 * here from their own thread.
	 */
	String json;
	String json3;
	private SharedPreferences sharedPreferences;
	private String name;
	private String time;
	private String request;
	private String request2;
	private String phone;
	private String officeTel;
	private String uid;
	private Button save;
	private String zw;
	private Button sb;
	LinearLayout dtr1;
	private String WD = "";
	int len;
	List<Integer> liv;
	/**
	 * Area names copied from list2 in handler case 4, in the same order, for the e4 picker.
	 */
	List<String> ta1 = new ArrayList<>();
	EditText qydw, zczb;
	TextView clsj;
	private RelativeLayout RSJ;

	/**
	 * email holds only the local file URLs of the first grid, without the add cell; email2 does
	 * the same for the second grid. Grid positions before the add cell index straight into these
	 * arrays, except in the case-5 grid, where the stored photos come first.
	 */
	private MyBean email = new MyBean();// 图片实体
	private MyBean email2 = new MyBean();// 图片实体
	/**
	 * Server paths, separated by "|": imgs belongs to the second grid and imgs2 to the first.
	 * saveqytp ends every path it adds with "|". The stored string from ap may or may not end that
	 * way.
	 */
	String imgs = "", imgs2 = "";
	String imgs3 = "";
	EditText e1, e2, e3, e4, e5;
	EditText x1, x2, x3, x4;
	EditText t10, xt1, xt2, xt3, xt4, xt5;
	/**
	 * JD holds the longitude and WD the latitude (see onLocationChanged). Both are sent together
	 * as "WD|JD" under Unit_FRDBLXFS.
	 */
	private String JD = "";
	private String wz = "";
	private String Unit_YYZZ;
	private String Unit_QYBM;
	private String Unit_ZCIP;
	private String Unit_FRDBLXFS;
	private String Unit_DWXZ;
	private String checkflg;
	private String jsoonxg;
	private String jiaose;
	private String enterprise;
	private String udqid;
	private String udqname;
	private String GGDH;
	private String loginkey;
	private String GGLD;
	private String utx;
	private String utype;
	/**
	 * Filled by getxt. Handler case 3 reads only its first element.
	 */
	private List<MYXX_Bean> listmy = new ArrayList<>();

	private AMapLocationClient mLocationClient = null;//定位发起端

	public AMapLocationClientOption mLocationOption = null;
	private List<HQZC_JD_Bean> list2 = new ArrayList<>();
	/**
	 * Set to the newest instance in onCreate. handleActivityResult writes the map pick through it.
	 */
	public static QYXX_WGDTBJ2 instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxcj_qyd_jb);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		instance=this;
		// All values come from the "sdlxLogin" preferences and default to "". uid and loginkey go
		// into SBUplod and the photo uploads. Unit_DWXZ is sent by uodate2 and uodate22.
		spname = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("spname", "");
		Unit_SHZT = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_SHZT", "");
		Unit_DWXZ = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("Unit_DWXZ", "");
		uid = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("uid", "");
		loginkey = getSharedPreferences("sdlxLogin", MODE_PRIVATE).getString("loginkey", "");
		initStatusBar();
		findview();
		setfirstphoto();
		setfirstphoto2();
		setdate();
		getdz();
		getxt();
		initPicker();
		// The literal text "null" is treated like a missing value, so imgs becomes "".
		if (ap.getUnit_JSFZR() != null && ap.getUnit_JSFZR().length() != 0 && !ap.getUnit_JSFZR().equals("null")) {
			imgs = ap.getUnit_JSFZR();
		} else {
			imgs = "";
		}
		if (ap.getUnit_JSFZRAQKHZH() != null && ap.getUnit_JSFZRAQKHZH().length() != 0
				&& !ap.getUnit_JSFZRAQKHZH().equals("null")) {
			imgs2 = ap.getUnit_JSFZRAQKHZH();
		} else {
			imgs2 = "";
		}
		// For example, "1.5|2.5" splits into WD "1.5" and JD "2.5". Any value that fails these
		// checks leaves both as "", so a later save sends just "|".
		if (ap.getUnit_FRDBLXFS() != null && ap.getUnit_FRDBLXFS().length() != 0
				&& !ap.getUnit_FRDBLXFS().equals("null") && !ap.getUnit_FRDBLXFS().equals("|") && ap.getUnit_FRDBLXFS().contains("|")) {
			String[] ss = ap.getUnit_FRDBLXFS().split("\\|");
			JD = ss[1];
			WD = ss[0];
		}
	}

	private void findview() {
		// Unit_ID is a separate intent extra. It is what getxt loads and what every update posts.
		ap = (QD_QYlist) getIntent().getSerializableExtra("DZGG");
		Unit_ID = getIntent().getStringExtra("Unit_ID");
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		save = (Button) findViewById(R.id.save);
		detail = (NoScrollGridView) findViewById(R.id.gridView);
		detail2 = (NoScrollGridView) findViewById(R.id.gridView2);
		e1 = (EditText) findViewById(R.id.e1);
		e2 = (EditText) findViewById(R.id.e2);
		e3 = (EditText) findViewById(R.id.e3);
		e4 = (EditText) findViewById(R.id.e4);
		e5 = (EditText) findViewById(R.id.e5);
		x1 = (EditText) findViewById(R.id.x1);
		x2 = (EditText) findViewById(R.id.x2);
		x3 = (EditText) findViewById(R.id.x3);
		x4 = (EditText) findViewById(R.id.x4);

		t10 = (EditText) findViewById(R.id.t10);
		xt1 = (EditText) findViewById(R.id.xt1);
		xt2 = (EditText) findViewById(R.id.xt2);
		xt3 = (EditText) findViewById(R.id.xt3);
		xt4 = (EditText) findViewById(R.id.xt4);
		xt5 = (EditText) findViewById(R.id.xt5);

		RSJ = (RelativeLayout) findViewById(R.id.RSJ);
		dtr1 = (LinearLayout) findViewById(R.id.dtr1);

		qydw = (EditText) findViewById(R.id.qydw);
		zczb = (EditText) findViewById(R.id.zczb);
		clsj = (TextView) findViewById(R.id.clsj);
		sb = (Button) findViewById(R.id.sb);

		// Unit_YYZZ, Unit_QYBM and Unit_ZCIP are still null here, which TextView shows as empty.
		// Handler case 3 fills these views later.
		qydw.setText(Unit_YYZZ);
		zczb.setText(Unit_QYBM);
		clsj.setText(Unit_ZCIP);

		sb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SBUplod();
			}
		});
		qydw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

					Intent intent = new Intent();
					intent.setClass(QYXX_WGDTBJ2.this, Map_poi.class);
					// The map screen is started through getParent(), so this activity has to run
					// inside a parent activity. Result 30 goes to that parent and reaches
					// handleActivityResult only if the parent passes it on.
					getParent().startActivityForResult(intent, 30);

			}
		});
		e2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choices come from R.array.hy, and the chosen item replaces e2's text.
				String[] mItems = getResources().getStringArray(R.array.hy);
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this, 3);

				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						e2.setText(mItems[which]);
					}
				});
				builder.create().show();
			}
		});
		clsj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// clsj and RSJ both open the same picker, which starts at the time captured once
				// in initPicker.
				datePicker.show(time);
			}
		});
		RSJ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				datePicker.show(time);
			}
		});

		xt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// xt2 picks from R.array.yyzt. xt3, xt4 and xt5 all pick from R.array.sf.
				String[] mItems = getResources().getStringArray(R.array.yyzt);
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this, 3);

				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						xt2.setText(mItems[which]);
					}
				});
				builder.create().show();
			}
		});
		xt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] mItems = getResources().getStringArray(R.array.sf);
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this, 3);

				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						xt3.setText(mItems[which]);
					}
				});
				builder.create().show();
			}
		});
		xt4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] mItems = getResources().getStringArray(R.array.sf);
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this, 3);

				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						xt4.setText(mItems[which]);
					}
				});
				builder.create().show();
			}
		});
		xt5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] mItems = getResources().getStringArray(R.array.sf);
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_WGDTBJ2.this, 3);

				builder.setItems(mItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						xt5.setText(mItems[which]);
					}
				});
				builder.create().show();
			}
		});

		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The position check runs before the required-field check. The literal text "null"
				// counts as empty in both checks.
				if (qydw.getText().toString().equals("") || qydw.getText().toString().equals("null")) {
					Toast.makeText(getApplicationContext(), "请选择地图信息位置", Toast.LENGTH_SHORT).show();
				} else {

					if (e1.getText().toString().equals("") || e1.getText().toString().equals("null")
							|| e2.getText().toString().equals("") || e2.getText().toString().equals("null")
							|| e3.getText().toString().equals("") || e3.getText().toString().equals("null")
							|| e4.getText().toString().equals("") || e4.getText().toString().equals("null")
							|| e5.getText().toString().equals("") || e5.getText().toString().equals("null")) {
						Toast.makeText(getApplicationContext(), "请填写必填项", Toast.LENGTH_SHORT).show();
					} else {
						uodate();
					}
				}

			}
		});

	}

	private void SBUplod() {
		// Posts ap's uid with the login id and key to AppConfig.fuzysb. The reply goes into json
		// and handler case 6 reads it. An exception sends no message, so the user sees nothing.
		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();
					Data.put("uid", ap.getUid());
					Data.put("adminid", uid);
					Data.put("adminkey", loginkey);
					Data.put("admintype", "userapp");

					String string = UploadUtil.post(AppConfig.fuzysb, Data, null);
					// Re-encodes the reply's characters as ISO-8859-1 bytes and decodes those
					// bytes as UTF-8. This gives readable text only if post decoded the body as
					// ISO-8859-1.
					json = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "服务专员信息上报：" + json);
					Message hMessage = new Message();
					hMessage.what = 6;
					handler.sendMessage(hMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void initPicker() {

		// 以当前时间初始化日期
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		// 通过日期字符串初始化日期，格式请用：yyyy-MM-dd HH:mm
		datePicker = new CustomDatePicker(this, "成立时间", new ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				// The picker returns "yyyy-MM-dd HH:mm", and only the part before the space is
				// kept, so clsj holds "yyyy-MM-dd".
				clsj.setText(time.split(" ")[0]);

			}
		}, "1900-01-01 00:00", "2097-12-31 23:59");
		datePicker.showSpecificTime(false); // 不显示时和分

		datePicker.setIsLoop(false); // 不允许循环滚动
		datePicker.setDayIsLoop(true);
		datePicker.setMonIsLoop(true);

	}

	private void uodate() {

		// The dialog cannot be cancelled, so it stays up until handler case 2 dismisses it.
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog1.show();

		// Collects every form field and posts it to AppConfig.qyxxUpdate. It then sends 2, and on
		// an exception it first sets json to "".
		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();

					Data.put("DQ_MC", e4.getText().toString());
					Data.put("Person_ZP", "");
					Data.put("Unit_JSFZRAQKHZH", imgs2);
					Data.put("Unit_JSFZR", imgs);
					Data.put("Unit_AQSCXKZBH", e2.getText().toString());
					Data.put("Unit_Addr", e5.getText().toString());
					Data.put("Unit_CZDH", x2.getText().toString());
					// This key is put again further down from xt4. HashMap.put replaces the value,
					// so xt4's text is what gets sent.
					Data.put("Unit_DWXZ", Unit_DWXZ);
					Data.put("Unit_FRDB", x1.getText().toString());
					Data.put("Unit_ID", Unit_ID);
					Data.put("Unit_JGZC", t10.getText().toString());
					Data.put("Unit_LXFS", x4.getText().toString());
					Data.put("Unit_LXR", x3.getText().toString());
					Data.put("Unit_Name", e1.getText().toString());
					Data.put("Unit_ZZJGDM", e3.getText().toString());
					Data.put("Unit_FRDBLXFS", WD + "|" + JD);
					Data.put("Unit_YYZZ", qydw.getText().toString());
					Data.put("Unit_QYBM", zczb.getText().toString());
					Data.put("Unit_ZCIP", clsj.getText().toString());
					// Unit_zd1 comes from xt2 and Unit_zd2 from xt1, the reverse of the view
					// names. Handler case 3 loads them the same crossed way.
					Data.put("Unit_zd1", xt2.getText().toString());
					Data.put("Unit_zd2", xt1.getText().toString());
					Data.put("Unit_zd3", xt5.getText().toString());
					Data.put("Unit_zd4", "");
					Data.put("Unit_zd5", "");
					Data.put("Unit_zd6", "");
					Data.put("Unit_zd7", "");
					Data.put("Unit_zd8", "");
					Data.put("Unit_sz1", "");
					Data.put("Unit_sz2", "");
					Data.put("Unit_sz3", "");
					Data.put("Unit_sz4", "");
					Data.put("Unit_sz5", "");
					Data.put("Unit_sz6", "");
					Data.put("Unit_sz7", "");
					Data.put("Unit_sz8", "");
					Data.put("Unit_sz9", "");
					Data.put("Unit_sz10", "");
					Data.put("Unit_DWXZ", xt4.getText().toString());
					Data.put("Unit_Email", xt3.getText().toString());

					String string = UploadUtil.post(AppConfig.qyxxUpdate, Data, null);
					json = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "修改：" + Data);
					Message hMessage = new Message();
					hMessage.what = 2;
					handler.sendMessage(hMessage);
				} catch (Exception e) {
					e.printStackTrace();
					// The empty json makes handler case 2 take its failure branch, which also
					// dismisses dialog1.
					json = "";
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}

	/**
	 * Loads the area list with empty admin credentials into list2. Handler case 4 then turns it
	 * into the e4 picker.
	 */
	private void getdz() {
		dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog3.show();

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();
					Data.put("adminid", "");
					Data.put("adminkey", "");
					Data.put("admintype", "userapp");

					String string = UploadUtil.post(AppConfig.hqzcjd, Data, null);
					json3 = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "注册地区：" + json3);

					// Expects a JSON object with a "body" array. A different shape throws, which
					// still sends 4.
					JsonArray arry = new JsonParser().parse(json3).getAsJsonObject().getAsJsonArray("body");
					Gson gson = new Gson();
					for (JsonElement jsonElement : arry) {
						// This local ap is an HQZC_JD_Bean and hides the QD_QYlist field of the
						// same name.
						HQZC_JD_Bean ap = new HQZC_JD_Bean();
						ap = gson.fromJson(jsonElement, new TypeToken<HQZC_JD_Bean>() {
						}.getType());
						list2.add(ap);
					}

					Message hMessage = new Message();
					hMessage.what = 4;
					handler.sendMessage(hMessage);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	/**
	 * Offers a camera shot (request 0) or an album pick through AlbumActivity4 (request 1) for the
	 * first grid. Both results empty imgs2 before uploading, so the stored paths are dropped and
	 * only email's local files remain. setfirstphoto wires this only when no paths are stored.
	 */
	private void photo() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍照", "从相册中选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					String key = format.format(date);
					// The file is named by the current second, so two captures in the same second
					// share one path.
					Camerapath = Environment.getExternalStorageDirectory().toString() + "/woyeapp/" + key + ".jpg";
					File Camera = new File(Camerapath);
					Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Camera));
					// Started through getParent(), so the result goes to the parent activity and
					// not to this one.
					getParent().startActivityForResult(intentCamera, 0);
				} else if (which == 1) {
					// 从手机相册中选择
					Intent intent = new Intent(QYXX_WGDTBJ2.this, AlbumActivity4.class);
					Bundle bundle = new Bundle();
					ArrayList<String> list = new ArrayList<String>();
					// The album starts with an empty "dataList", and the paths picked come back
					// under the same key.
					bundle.putStringArrayList("dataList", list);
					intent.putExtras(bundle);
					getParent().startActivityForResult(intent, 1);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Camera (request 2) or AlbumActivity2 (request 3) for the second grid. Both results empty
	 * imgs, which saveqytp2 then rebuilds from email2's uploads.
	 */
	private void photo1() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍照", "从相册中选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					String key = format.format(date);
					Camerapath = Environment.getExternalStorageDirectory().toString() + "/woyeapp/" + key + ".jpg";
					File Camera = new File(Camerapath);
					Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Camera));
					getParent().startActivityForResult(intentCamera, 2);
				} else if (which == 1) {
					// 从手机相册中选择
					Intent intent = new Intent(QYXX_WGDTBJ2.this, AlbumActivity2.class);
					Bundle bundle = new Bundle();
					ArrayList<String> list = new ArrayList<String>();
					bundle.putStringArrayList("dataList", list);
					intent.putExtras(bundle);
					getParent().startActivityForResult(intent, 3);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Camera (request 4) or AlbumActivity4 (request 5) for the first grid. Unlike photo, both
	 * results reset imgs2 to ap's stored paths, so new uploads are appended after them.
	 */
	private void photo2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "拍照", "从相册中选择" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
					String key = format.format(date);
					Camerapath = Environment.getExternalStorageDirectory().toString() + "/woyeapp/" + key + ".jpg";
					File Camera = new File(Camerapath);
					Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(Camera));
					getParent().startActivityForResult(intentCamera, 4);
				} else if (which == 1) {
					// 从手机相册中选择
					Intent intent = new Intent(QYXX_WGDTBJ2.this, AlbumActivity4.class);
					Bundle bundle = new Bundle();
					ArrayList<String> list = new ArrayList<String>();
					bundle.putStringArrayList("dataList", list);
					intent.putExtras(bundle);
					getParent().startActivityForResult(intent, 5);
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Public so that results arriving at the parent can be handed in. Codes 0, 1, 4 and 5 feed the
	 * first grid and imgs2, codes 2 and 3 feed the second grid and imgs, and 30 is the map pick.
	 * Each photo case updates a grid first and then starts an upload that appends server paths.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case 0:
			// 拍照返回
			if (resultCode == RESULT_OK) {
				// 检查sd card是否插入
				String sdStatus = Environment.getExternalStorageState();

				// An unmounted card returns early, so super.onActivityResult is skipped for this
				// result.
				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用

					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();

					return;

				}
				// RESULT_OK is -1, so this repeats the outer check and is always true here.
				if (resultCode == -1 && requestCode == 0) {
					getRefresh();
					// Emptied before saveqytp, so imgs2 ends up holding only the paths for email's
					// files, uploaded again together with the new shot.
					imgs2 = "";
					saveqytp();

				}
			} else {
				Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
			}

			break;
		case 4:
			// 拍照返回
			if (resultCode == RESULT_OK) {
				// 检查sd card是否插入
				String sdStatus = Environment.getExternalStorageState();

				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用

					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();

					return;

				}
				if (resultCode == -1) {
					getRefreshbj_2();
					// For example, a stored "a.jpg|" plus one upload that returns "b.jpg" gives
					// "a.jpg|b.jpg|". Literal "null" text is removed first.
					imgs2 = ap.getUnit_JSFZRAQKHZH().replace("null", "");
					saveqytp();

				}
			} else {
				Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
			}

			break;
		case 2:
			// 拍照返回
			if (resultCode == RESULT_OK) {
				// 检查sd card是否插入
				String sdStatus = Environment.getExternalStorageState();

				if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用

					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();

					return;

				}
				if (resultCode == -1) {
					getRefresh_2();
					imgs = "";
					saveqytp2();
				}
			} else {
				Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
			}

			break;
		case 3:
			// 相册返回
			if (resultCode == -1) {
				// Appends the album paths after email2's current files. With 2 files and 3 picks,
				// uri has 5 entries, uri2 has 6, and p = 5 is the trailing cell.
				ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("dataList");
				int len = 0;
				if (list != null) {
					if (email2.getUrls() != null && email2.getUrls().length > 0) {
						len = email2.getUrls().length;
					}

					String[] uri = new String[list.size() + len];
					String[] uri2 = new String[list.size() + len + 1];

					if (len != 0) {
						for (int i = 0; i < len; i++) {
							uri[i] = email2.getUrls()[i];
							uri2[i] = email2.getUrls()[i];
						}
					}
					for (int i = 0; i < list.size(); i++) {
						uri[i + len] = "file://" + list.get(i);
						uri2[i + len] = "file://" + list.get(i);
					}

					// The trailing cell here is "" and not the add icon, but a tap on it still
					// calls photo1 because p is its index.
					uri2[len + list.size()] = "";
					email2.setUrls(uri);
					final int p = uri2.length - 1;
					detail2.setVisibility(View.VISIBLE);
					detail2.setAdapter(new MyGridAdapter_ONE(uri2, this));
					detail2.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (position == p) {

								photo1();

							} else {
								// Grid positions before p match email2's indices, since uri2
								// starts with email2's array.
								imageBrower(position, email2.getUrls());
							}
						}
					});
					detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
							if (position == p) {
							} else {
								AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
								alterDialog.setMessage("删除此照片！");
								alterDialog.setTitle("注意");
								alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										deletepic2(position, email2.getUrls());
										// imgs is emptied but not posted. The next saveqytp2
										// rebuilds it from email2.
										imgs = "";

									}
								});
								alterDialog.show();
							}
							return true;
						}
					});
				}

				// This runs even when the album returned no list, in which case saveqytp2
				// re-uploads whatever email2 already holds.
				imgs = "";
				saveqytp2();

			}
			break;
		case 1:
			// 相册返回
			if (resultCode == -1 && requestCode == 1) {
				ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("dataList");
				int len = 0;
				if (list != null) {
					if (email.getUrls() != null && email.getUrls().length > 0) {
						len = email.getUrls().length;
					}

					// Same merge as case 3, but for email and detail, with the add icon as the
					// last cell.
					String[] uri = new String[list.size() + len];
					String[] uri2 = new String[list.size() + len + 1];

					if (len != 0) {
						for (int i = 0; i < len; i++) {
							uri[i] = email.getUrls()[i];
							uri2[i] = email.getUrls()[i];
						}
					}
					for (int i = 0; i < list.size(); i++) {
						uri[i + len] = "file://" + list.get(i);
						uri2[i + len] = "file://" + list.get(i);
					}

					uri2[len + list.size()] = "assets://photoadd.png";
					email.setUrls(uri);
					final int p = uri2.length - 1;
					detail.setVisibility(View.VISIBLE);
					detail.setAdapter(new MyGridAdapter_Four(uri2, this));
					detail.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							if (position == p) {

								photo();

							} else {
								imageBrower(position, email.getUrls());
							}
						}
					});
					detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
							if (position == p) {
							} else {
								AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
								alterDialog.setMessage("删除此照片！");
								alterDialog.setTitle("注意");
								alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// deletepic shrinks email. imgs2 and the grid position are
										// then passed to ImageUtil.dropPath, and its result is
										// kept.
										deletepic(position, email.getUrls());
										imgs2 = ImageUtil.dropPath(imgs2, position);

									}
								});
								alterDialog.show();
							}
							return true;
						}
					});

				}
				// As in case 0, imgs2 is rebuilt only from the uploads of email's files.
				imgs2 = "";
				saveqytp();

			}
			break;
		case 5:
			// 相册返回
			if (resultCode == -1) {
				ArrayList<String> list = (ArrayList<String>) data.getExtras().getSerializable("dataList");
				int len = 0;
				if (list != null) {
					if (email.getUrls() != null && email.getUrls().length > 0) {
						len = email.getUrls().length;
					}

					// 已保存的图片地址
					String[] uri22 = (ap.getUnit_JSFZRAQKHZH() + "|").split("\\|");
					String[] oldUrls = new String[uri22.length + 5];

					if (uri22.length > 0 && !uri22[0].equals("")) {
						for (int i = 0; i < uri22.length; i++) {
							uri22[i] = WebServiceUtil.SERVICE_URL2 + uri22[i];
							oldUrls[i] = uri22[i];
						}

					}

					String[] uri = new String[list.size() + len];
					String[] uri2 = new String[list.size() + len + 1];

					if (len != 0) {
						for (int i = 0; i < len; i++) {
							uri[i] = email.getUrls()[i];
							uri2[i] = email.getUrls()[i];
						}
					}
					for (int i = 0; i < list.size(); i++) {
						uri[i + len] = "file://" + list.get(i);
						uri2[i + len] = "file://" + list.get(i);
					}

					// 已保存的图片在前，新选的图片在后，最后一格为添加按钮
					String[] newTP_urls2 = new String[uri22.length + uri2.length];
					System.arraycopy(uri22, 0, newTP_urls2, 0, uri22.length);
					System.arraycopy(uri2, 0, newTP_urls2, uri22.length, uri2.length);
					System.out.println("123123123" + Arrays.toString(newTP_urls2));
					// uri2's last slot was never filled, and it becomes the add cell here.
					newTP_urls2[newTP_urls2.length - 1] = "assets://photoadd.png";

					email.setUrls(uri);
					final int p = newTP_urls2.length - 1;
					detail.setVisibility(View.VISIBLE);
					detail.setAdapter(new MyGridAdapter_Four(newTP_urls2, this));
					detail.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Only the add cell answers a tap in this grid. Tapping a photo opens
							// nothing.
							if (position == p) {

								photo2();

							}
						}
					});
					detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
						@Override
						public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
							// The add cell and stored photos cannot be deleted here. In the
							// example above, a long press on position 2 removes email index 2 − 2
							// = 0.
							if (position == p || position < uri22.length) {
							} else {
								AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
								alterDialog.setMessage("删除此照片！");
								alterDialog.setTitle("注意");
								alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
								alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// dropNewPath reads email's count before deletepic shrinks
										// it, so this order matters. deletepic then redraws the
										// grid from email alone, without the stored photos.
										imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position - uri22.length);
										deletepic(position - uri22.length, email.getUrls());
										uodate2();

									}
								});
								alterDialog.show();
							}
							return true;
						}
					});

				}
				imgs2 = "";
				// saveqytp appends the new uploads after the stored paths, as in case 4.
				imgs2 = ap.getUnit_JSFZRAQKHZH().replace("null", "");
				saveqytp();

			}
			break;
		case 30:
			// 座标 选择返回
			try {

				// Written through instance, while qydw is filled from this object's wz. The two
				// match while instance is this activity. A missing intent or any other exception
				// is swallowed and leaves the fields as they were.
				instance.setJD(data.getStringExtra("JD"));
				instance.setWD(data.getStringExtra("WD"));
				instance.setWz(data.getStringExtra("WZ"));
				qydw.setText(wz);
			} catch (Exception e) {

			}

			break;
		default:
			break;
		}

		// Also passes the result to the framework's onActivityResult.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uploads every file in email, not just the newest, and appends each returned path plus "|" to
	 * imgs2. It then sends handler code 1 to dismiss dialog2.
	 */
	private void saveqytp() {

		dialog2 = new LoadingDialog.Builder(QYXX_WGDTBJ2.this).setMessage("加载中...").setCancelable(false).create();
		dialog2.show();

		new Thread() {
			@Override
			public void run() {

				// Message 1 is sent only inside this check, so when email is empty, dialog2 is
				// never dismissed.
				if (email.getUrls() != null && email.getUrls().length > 0) {
					for (int a = 0; a < email.getUrls().length; a++) {
						// A failed upload skips only that file. The loop goes on and its path is
						// simply missing from imgs2.
						try {

							Date date = new Date();
							SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
							String key = format.format(date);

							Map<String, String> Data = new HashMap<>();
							// Every upload takes its name from the current second, and the "type"
							// value is always "2".
							Data.put("filename", key + ".png");
							Data.put("userid", uid);
							Data.put("type", "2");
							Map<String, File> File = new HashMap<>();
							File.put("uploadfile", yaosuo(email.getUrls()[a].substring(6, email.getUrls()[a].length())));

							request = UploadUtil
									.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", Data, File);

							Log.d("dd2", request);

							// The reply is an XML string element. Removing line breaks, the XML
							// header with the opening tag, and the closing tag leaves the bare
							// server path, for example "x.jpg", which is added as "x.jpg|".
							imgs2 = imgs2 + request
									.replace("\r\n", "").replace(
											"<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">",
											"")
									.replace("</string>", "") + "|";
							// Records the count of files just uploaded.
							len = email.getUrls().length;
							Log.d("imgs2", imgs2);

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Message hMessage = new Message();
					hMessage.what = 1;
					// 将事件加入消息队列
					handler.sendMessage(hMessage);
				}

			}
		}.start();

	}

	/**
	 * Mirrors saveqytp for email2, building imgs. It starts from imgs as the caller left it, and
	 * every caller shown first empties it.
	 */
	private void saveqytp2() {

		dialog2 = new LoadingDialog.Builder(QYXX_WGDTBJ2.this).setMessage("加载中...").setCancelable(false).create();
		dialog2.show();

		new Thread() {
			@Override
			public void run() {

				if (email2.getUrls() != null && email2.getUrls().length > 0) {
					for (int a = 0; a < email2.getUrls().length; a++) {
						try {

							Date date = new Date();
							SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
							String key = format.format(date);

							Map<String, String> Data = new HashMap<>();
							Data.put("filename", key + ".png");
							Data.put("userid", uid);
							Data.put("type", "2");

							Map<String, File> File = new HashMap<>();
							File.put("uploadfile", yaosuo(email2.getUrls()[a].substring(6, email2.getUrls()[a].length())));

							request2 = UploadUtil
									.post(WebServiceUtil.getURL() + "/IOSZLQMUpload", Data, File);

							Log.d("dd2", request2);
							// Same stripping as saveqytp; paths are joined with "|" between them, so a
							// single photo stays a bare path.
							imgs = (imgs.length() == 0 ? "" : imgs + "|") + request2
									.replace("\r\n", "").replace(
											"<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">",
											"")
									.replace("</string>", "");

							len = email2.getUrls().length;
							Log.d("imgs", imgs);

						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					Message hMessage = new Message();
					hMessage.what = 1;
					// 将事件加入消息队列
					handler.sendMessage(hMessage);
				}

			}
		}.start();

	}

	private void imageBrower(int position, String[] urls) {

		// Callers pass arrays whose indices match grid positions, because a tapped position
		// indexes urls directly.
		if (urls[position].contains(".mp4")) {

			File outputimage = new File(urls[position].replace("file://", ""));
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(outputimage), "video/*");

			startActivity(intent);

		} else {

			Intent intent = new Intent(this, ImagePagerActivity.class);
			intent.putExtra("image_urls", urls);
			intent.putExtra("image_index", position);
			startActivity(intent);

		}
	}

	/**
	 * Adds the captured file from Camerapath to email and redraws the first grid with the add cell
	 * last. For example, with 2 files email grows to 3, the grid holds 4 cells, and p = 3. The add
	 * cell opens photo, which empties imgs2 on return.
	 */
	public void getRefresh() {

		// Whatever path amendRotatePhoto returns is what gets stored and shown.
		String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);

		String[] uri2;
		if (email.getUrls() != null && email.getUrls().length > 0) {
			String[] uri = new String[email.getUrls().length + 1];
			uri2 = new String[email.getUrls().length + 2];
			for (int i = 0; i < email.getUrls().length; i++) {
				uri[i] = email.getUrls()[i];
				uri2[i] = email.getUrls()[i];
			}
			uri[email.getUrls().length] = "file://" + path;
			uri2[email.getUrls().length] = "file://" + path;
			uri2[email.getUrls().length + 1] = "assets://photoadd.png";
			email.setUrls(uri);
		} else {
			uri2 = new String[2];
			String[] uri1 = new String[1];
			uri1[0] = "file://" + path;
			uri2[0] = "file://" + path;
			uri2[1] = "assets://photoadd.png";
			email.setUrls(uri1);
		}
		final int p = uri2.length - 1;
		detail.setVisibility(View.VISIBLE);
		detail.setAdapter(new MyGridAdapter_Four(uri2, this));
		detail.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == p) {

					photo();

				} else {
					imageBrower(position, email.getUrls());
				}
			}
		});
		detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (position == p) {
				} else {
					AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
					alterDialog.setMessage("删除此照片！");
					alterDialog.setTitle("注意");
					alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After the removal, imgs2 and the position are passed to
							// ImageUtil.dropPath, and uodate2 posts the result at once.
							deletepic(position, email.getUrls());
							imgs2 = ImageUtil.dropPath(imgs2, position);
							uodate2();
						}
					});
					alterDialog.show();
				}
				return true;
			}
		});

	}


	/**
	 * Same as getRefresh, except the add cell opens photo2, so later picks keep ap's stored paths.
	 */
	public void getRefreshbj_2() {

		String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);

		String[] uri2;
		if (email.getUrls() != null && email.getUrls().length > 0) {
			String[] uri = new String[email.getUrls().length + 1];
			uri2 = new String[email.getUrls().length + 2];
			for (int i = 0; i < email.getUrls().length; i++) {
				uri[i] = email.getUrls()[i];
				uri2[i] = email.getUrls()[i];
			}
			uri[email.getUrls().length] = "file://" + path;
			uri2[email.getUrls().length] = "file://" + path;
			uri2[email.getUrls().length + 1] = "assets://photoadd.png";
			email.setUrls(uri);
		} else {
			uri2 = new String[2];
			String[] uri1 = new String[1];
			uri1[0] = "file://" + path;
			uri2[0] = "file://" + path;
			uri2[1] = "assets://photoadd.png";
			email.setUrls(uri1);
		}
		final int p = uri2.length - 1;
		detail.setVisibility(View.VISIBLE);
		detail.setAdapter(new MyGridAdapter_Four(uri2, this));
		detail.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == p) {

					photo2();

				} else {
					imageBrower(position, email.getUrls());
				}
			}
		});
		detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (position == p) {
				} else {
					AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
					alterDialog.setMessage("删除此照片！");
					alterDialog.setTitle("注意");
					alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The count is read before deletepic removes the file, so the two
							// calls must stay in this order. uodate2 then posts the new imgs2.
							imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
							deletepic(position, email.getUrls());
							uodate2();
						}
					});
					alterDialog.show();
				}
				return true;
			}
		});

	}

	/**
	 * Removes one file from email and redraws the first grid. For example, [a, b, c] at position 1
	 * becomes [a, c], drawn as [a, c, add] with p = 2. The add cell here always opens photo,
	 * whichever builder drew the grid before.
	 */
	private void deletepic(int position, String[] urls) {
		if (urls.length == 1) {
			// Removing the last file sets email to null and leaves only the add cell, which
			// saveqytp treats as nothing to upload.
			email.setUrls(null);
			detail.setOnItemLongClickListener(null);
			detail.setVisibility(View.VISIBLE);
			detail.setAdapter(new MyGridAdapter(new String[] { "assets://photoadd.png" }, this));
			detail.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					photo();
				}
			});
		} else {
			String[] newArrayList = new String[urls.length - 1];
			for (int i = 0; i < position; i++) {
				newArrayList[i] = urls[i];
			}
			for (int i = position; i < newArrayList.length; i++) {
				newArrayList[i] = urls[i + 1];
			}
			email.setUrls(newArrayList);
			String[] newArrayList1 = new String[newArrayList.length + 1];
			for (int i = 0; i < newArrayList.length; i++) {
				newArrayList1[i] = newArrayList[i];
			}
			newArrayList1[newArrayList.length] = "assets://photoadd.png";
			final int p = newArrayList1.length - 1;
			detail.setVisibility(View.VISIBLE);
			detail.setAdapter(new MyGridAdapter(newArrayList1, this));
			detail.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == p) {

						photo();

					} else {
						imageBrower(position, email.getUrls());
					}
				}
			});

			detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					if ((position == p)) {
					} else {
						AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
						alterDialog.setMessage("删除此照片！");
						alterDialog.setTitle("注意");
						alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Deleting from this redrawn grid updates imgs2 and email but
								// posts nothing. It happens again before each redraw.
								imgs2 = ImageUtil.dropNewPath(imgs2, email.getUrls().length, position);
								deletepic(position, email.getUrls());

							}
						});
						alterDialog.show();
					}
					return true;
				}
			});
		}
	}

	/**
	 * Mirror of deletepic for email2 and the second grid. Its add cell opens photo1.
	 */
	private void deletepic2(int position, String[] urls) {
		if (urls.length == 1) {
			email2.setUrls(null);
			detail2.setOnItemLongClickListener(null);
			detail2.setVisibility(View.VISIBLE);
			detail2.setAdapter(new MyGridAdapter_ONE(new String[] { "assets://photoadd.png" }, this));
			detail2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					photo1();
				}
			});
		} else {
			String[] newArrayList = new String[urls.length - 1];
			for (int i = 0; i < position; i++) {
				newArrayList[i] = urls[i];
			}
			for (int i = position; i < newArrayList.length; i++) {
				newArrayList[i] = urls[i + 1];
			}
			email2.setUrls(newArrayList);
			String[] newArrayList1 = new String[newArrayList.length + 1];
			for (int i = 0; i < newArrayList.length; i++) {
				newArrayList1[i] = newArrayList[i];
			}
			newArrayList1[newArrayList.length] = "assets://photoadd.png";
			final int p = newArrayList1.length - 1;
			detail2.setVisibility(View.VISIBLE);
			detail2.setAdapter(new MyGridAdapter_ONE(newArrayList1, this));
			detail2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == p) {

						photo1();

					} else {
						imageBrower(position, email2.getUrls());
					}
				}
			});

			detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					if ((position == p)) {
					} else {
						AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
						alterDialog.setMessage("删除此照片！");
						alterDialog.setTitle("注意");
						alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
						alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deletepic2(position, email2.getUrls());
								// uodate22 always sends Unit_JSFZR as "", so this second-grid
								// field is cleared on the server whatever photos remain.
								uodate22();
								imgs = "";

							}
						});
						alterDialog.show();
					}
					return true;
				}
			});
		}
	}

	/**
	 * Draws the first grid from ap's stored Unit_JSFZRAQKHZH. It runs at startup and again after
	 * each successful uodate2.
	 */
	private void setfirstphoto() {
		if (ap.getUnit_JSFZRAQKHZH() != null && ap.getUnit_JSFZRAQKHZH().length() != 0
				&& !ap.getUnit_JSFZRAQKHZH().equals("null")) {
			// Paths arrive relative, and each one is prefixed with WebServiceUtil.SERVICE_URL2 so
			// it can be loaded.
			String[] uri2 = (ap.getUnit_JSFZRAQKHZH() + "|").split("\\|");

			// The array has one spare slot. With 2 stored photos it is [u0, u1, add], and p
			// = length - 1 = 2 points at the add cell.
			String[] newTP_urls2 = new String[uri2.length + 1];

			if (uri2.length > 0 && !uri2[0].equals("")) {
				for (int i = 0; i < uri2.length; i++) {
					uri2[i] = WebServiceUtil.SERVICE_URL2 + uri2[i];
				}
			}

			if (uri2.length > 0 && !uri2[0].equals("")) {

				int length1 = uri2.length;

				for (int i = 0; i < length1; i++) {
					newTP_urls2[i] = uri2[i];
				}

				int leng1 = uri2.length;
				newTP_urls2[leng1] = "assets://photoadd.png";
				final int p = newTP_urls2.length - 1;
				detail.setVisibility(View.VISIBLE);
				detail.setAdapter(new MyGridAdapter_Four(newTP_urls2, this));
				detail.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == p) {
							// With stored photos, the add cell opens photo2, whose results keep
							// those stored paths.
							photo2();
						} else {
							// Taps index uri2, which lines up with the grid before the add cell.
							imageBrower(position, uri2);
						}
					}
				});
			} else {
				String[] newTP_urls3 = new String[1];
				newTP_urls3[0] = "assets://photoadd.png";
				detail.setVisibility(View.VISIBLE);
				detail.setAdapter(new MyGridAdapter_Four(newTP_urls3, this));
				detail.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						photo2();
					}
				});
			}

			detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					// The add cell and anything past the stored photos are ignored.
					if (position >= uri2.length) {
						return true;
					}

					AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
					alterDialog.setMessage("删除此照片！");
					alterDialog.setTitle("注意");
					alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Rebuilds the list from ap's original string, not from imgs2. For
							// example, "a|b|" with position 1 removed gives imgs2 "a|".
							List list = Arrays.asList((ap.getUnit_JSFZRAQKHZH() + "|").split("\\|"));
							List<String> relist = new ArrayList<String>(list);
							relist.remove(position);
							System.out.println(relist);
							imgs2 = "";
							imgs3 = "";
							for (int i = 0; i < relist.size(); i++) {
								String a = relist.get(i);
								imgs3 = imgs3 + a + "|";
							}

							imgs2 = imgs3;
							// uodate2 posts imgs2 and, on success, sends 5, which runs
							// setfirstphoto again.
							uodate2();
							getinfo();
							String[] uri2 = imgs2.split("\\|");
							if (uri2.length > 0 && !uri2[0].equals("")) {
								for (int i = 0; i < uri2.length; i++) {
									uri2[i] = WebServiceUtil.SERVICE_URL2 + uri2[i];
								}
							}

							// The redrawn grid has no add cell, so its taps only open photos. An
							// empty result shows just the add cell, which opens photo2.
							if (uri2.length > 0 && !uri2[0].equals("")) {
								detail.setVisibility(View.VISIBLE);
								detail.setAdapter(new MyGridAdapter_Four(uri2, QYXX_WGDTBJ2.this));

								detail.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										imageBrower(position, uri2);
									}
								});
							} else {
								String[] newTP_urls3 = new String[1];
								newTP_urls3[0] = "assets://photoadd.png";
								detail.setVisibility(View.VISIBLE);
								detail.setAdapter(new MyGridAdapter_Four(newTP_urls3, QYXX_WGDTBJ2.this));
								detail.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										photo2();
									}
								});

							}

						}
					});
					alterDialog.show();

					return true;
				}
			});
		} else {
			// With nothing stored, the add cell opens photo, whose results empty imgs2.
			String[] uri2 = new String[1];
			uri2[0] = "assets://photoadd.png";
			detail.setVisibility(View.VISIBLE);
			detail.setAdapter(new MyGridAdapter_ONE(uri2, this));
			detail.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					photo();
				}
			});
		}

	}

	/**
	 * Draws the second grid from ap's stored Unit_JSFZR. When photos exist there is no add cell,
	 * so taps only open them.
	 */
	private void setfirstphoto2() {

		if (ap.getUnit_JSFZR() != null && ap.getUnit_JSFZR().length() != 0 && !ap.getUnit_JSFZR().equals("null")) {
			String[] uri2 = (ap.getUnit_JSFZR() + "|").split("\\|");

			if (uri2.length > 0 && !uri2[0].equals("")) {
				for (int i = 0; i < uri2.length; i++) {
					uri2[i] = WebServiceUtil.SERVICE_URL2 + uri2[i];
				}
			}

			if (uri2.length > 0 && !uri2[0].equals("")) {
				detail2.setVisibility(View.VISIBLE);
				detail2.setAdapter(new MyGridAdapter_ONE(uri2, this));

				detail2.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						imageBrower(position, uri2);
					}
				});
			} else {
				String[] newTP_urls3 = new String[1];
				newTP_urls3[0] = "assets://photoadd.png";
				detail2.setVisibility(View.VISIBLE);
				// An empty split, such as a stored "|", shows just the add cell through
				// MyGridAdapter.
				detail2.setAdapter(new MyGridAdapter(newTP_urls3, this));
				detail2.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						photo1();
					}
				});
			}

			// Set in both branches above, so a long press on the lone add cell also offers
			// deletion. Confirming clears the whole grid, not one photo.
			detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
					alterDialog.setMessage("删除此照片！");
					alterDialog.setTitle("注意");
					alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String[] newTP_urls3 = new String[1];
							newTP_urls3[0] = "assets://photoadd.png";
							// Posts Unit_JSFZR as "" and leaves only the add cell, which opens
							// photo1.
							uodate22();
							imgs = "";
							detail2.setVisibility(View.VISIBLE);
							detail2.setAdapter(new MyGridAdapter_ONE(newTP_urls3, QYXX_WGDTBJ2.this));
							detail2.setOnItemClickListener(new OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									photo1();
								}
							});

						}
					});
					alterDialog.show();

					return true;
				}
			});
		} else {
			// Nothing stored: the single add cell opens photo1.
			String[] uri2 = new String[1];
			uri2[0] = "assets://photoadd.png";
			detail2.setVisibility(View.VISIBLE);
			detail2.setAdapter(new MyGridAdapter_ONE(uri2, this));
			detail2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					photo1();
				}
			});
		}

	}

	private void setdate() {

	}

	private void getinfo() {

	}

	/**
	 * Returns the file at path, or null if it does not exist. Files of 1025 KB or more
	 * (available()/1024 > 1024 with integer division) are decoded at inSampleSize 4, a quarter of
	 * each side, so 4000x3000 becomes 1000x750. They are then written as JPEG quality 100 to the
	 * cache folder under the same name, and that copy is returned; the picked or captured original
	 * stays as it is. If shrinking fails, the original file is returned.
	 */
	private File yaosuo(String path) {
		File file = new File(path);
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				// 大于1M的图片压缩后另存到缓存目录，原文件不动
				if (fis.available() / 1024 > 1024) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);
					if (bitmap == null) {
						return file;
					}
					try {
						File copy = new File(getCacheDir(), file.getName());
						BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(copy));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						bos.close();
						file = copy;
					} catch (IOException e) {
					}
				}
			} catch (Exception e) {
			}
			return file;
		}
		return null;
	}

	private void initStatusBar() {
		// API 23 and later lets the layout reach under the status bar, makes the status bar icons
		// dark, and sets the status bar color.
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}

	public void bt_back(View view) {
		// Closes the screen without posting anything.
		finish();
	}

	/**
	 * Second-grid version of getRefresh: it adds Camerapath's file to email2, and its add cell
	 * opens photo1.
	 */
	public void getRefresh_2() {

		String path = PhotoBitmapUtils.amendRotatePhoto(Camerapath, this);

		String[] uri2;
		if (email2.getUrls() != null && email2.getUrls().length > 0) {
			String[] uri = new String[email2.getUrls().length + 1];
			uri2 = new String[email2.getUrls().length + 2];
			for (int i = 0; i < email2.getUrls().length; i++) {
				uri[i] = email2.getUrls()[i];
				uri2[i] = email2.getUrls()[i];
			}
			uri[email2.getUrls().length] = "file://" + path;
			uri2[email2.getUrls().length] = "file://" + path;
			uri2[email2.getUrls().length + 1] = "assets://photoadd.png";
			email2.setUrls(uri);
		} else {
			uri2 = new String[2];
			String[] uri1 = new String[1];
			uri1[0] = "file://" + path;
			uri2[0] = "file://" + path;
			uri2[1] = "assets://photoadd.png";
			email2.setUrls(uri1);
		}
		final int p = uri2.length - 1;
		detail2.setVisibility(View.VISIBLE);
		detail2.setAdapter(new MyGridAdapter_ONE(uri2, this));
		detail2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == p) {

					photo1();

				} else {
					imageBrower(position, email2.getUrls());
				}
			}
		});
		detail2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				if (position == p) {
				} else {
					AlertDialog.Builder alterDialog = new AlertDialog.Builder(QYXX_WGDTBJ2.this);
					alterDialog.setMessage("删除此照片！");
					alterDialog.setTitle("注意");
					alterDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});
					alterDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							deletepic2(position, email2.getUrls());
							// Posts at once through uodate22, which sends Unit_JSFZR as "".
							uodate22();
							imgs = "";
						}
					});
					alterDialog.show();
				}
				return true;
			}
		});

	}

	/**
	 * Posts the trimmed form with imgs2 and an empty Unit_JSFZR to AppConfig.qyxxUpdate. Unlike
	 * uodate, it leaves out the Unit_zd and Unit_sz keys and Unit_Email, and it takes Unit_DWXZ
	 * from preferences. The reply goes into json, and no message is sent, so the user sees no
	 * result.
	 */
	private void uodate22() {

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();

					Data.put("DQ_MC", e4.getText().toString().trim());
					Data.put("Person_ZP", "");
					Data.put("Unit_JSFZRAQKHZH", imgs2);
					Data.put("Unit_JSFZR", "");
					Data.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
					Data.put("Unit_Addr", e5.getText().toString().trim());
					Data.put("Unit_CZDH", x2.getText().toString().trim());
					Data.put("Unit_DWXZ", Unit_DWXZ);
					Data.put("Unit_FRDB", x1.getText().toString().trim());
					Data.put("Unit_ID", Unit_ID);
					Data.put("Unit_JGZC", t10.getText().toString().trim());
					Data.put("Unit_LXFS", x4.getText().toString().trim());
					Data.put("Unit_LXR", x3.getText().toString().trim());
					Data.put("Unit_Name", e1.getText().toString().trim());
					Data.put("Unit_ZZJGDM", e3.getText().toString().trim());
					Data.put("Unit_FRDBLXFS", WD + "|" + JD);
					Data.put("Unit_YYZZ", qydw.getText().toString());
					Data.put("Unit_QYBM", zczb.getText().toString().trim());
					Data.put("Unit_ZCIP", clsj.getText().toString().trim());

					String string = UploadUtil.post(AppConfig.qyxxUpdate, Data, null);
					json = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "修222改：" + Data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Same request as uodate22, but it sends imgs as Unit_JSFZR. The reply goes into jsoonxg and
	 * code 5 to the handler. An exception sends nothing.
	 */
	private void uodate2() {
		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();

					Data.put("DQ_MC", e4.getText().toString().trim());
					Data.put("Person_ZP", "");
					Data.put("Unit_JSFZRAQKHZH", imgs2);
					Data.put("Unit_JSFZR", imgs);
					Data.put("Unit_AQSCXKZBH", e2.getText().toString().trim());
					Data.put("Unit_Addr", e5.getText().toString().trim());
					Data.put("Unit_CZDH", x2.getText().toString().trim());
					Data.put("Unit_DWXZ", Unit_DWXZ);
					Data.put("Unit_FRDB", x1.getText().toString().trim());
					Data.put("Unit_ID", Unit_ID);
					Data.put("Unit_JGZC", t10.getText().toString().trim());
					Data.put("Unit_LXFS", x4.getText().toString().trim());
					Data.put("Unit_LXR", x3.getText().toString().trim());
					Data.put("Unit_Name", e1.getText().toString().trim());
					Data.put("Unit_ZZJGDM", e3.getText().toString().trim());
					Data.put("Unit_FRDBLXFS", WD + "|" + JD);
					Data.put("Unit_YYZZ", qydw.getText().toString());
					Data.put("Unit_QYBM", zczb.getText().toString().trim());
					Data.put("Unit_ZCIP", clsj.getText().toString().trim());

					String string = UploadUtil.post(AppConfig.qyxxUpdate, Data, null);
					jsoonxg = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "修改：" + Data);

					Message hMessage = new Message();
					hMessage.what = 5;
					handler.sendMessage(hMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * These accessors are what handleActivityResult calls through instance for request 30.
	 */
	public String getWD() {
		return WD;
	}

	public void setWD(String WD) {
		this.WD = WD;
	}

	public String getJD() {
		return JD;
	}

	public void setJD(String JD) {
		this.JD = JD;
	}

	public String getWz() {
		return wz;
	}

	public void setWz(String wz) {
		this.wz = wz;
	}



	/**
	 * Each successful fix (error code 0) overwrites JD with the longitude, WD with the latitude,
	 * and qydw with the address. The remaining getter calls have no effect. On an error, only a
	 * log entry is written.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				amapLocation.getLocationType(); // 获取当前定位结果来源
				JD = String.valueOf(amapLocation.getLongitude());
				WD = String.valueOf(amapLocation.getLatitude());
				amapLocation.getAccuracy(); // 获取精度信息
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				df.format(date);

				amapLocation.getAddress(); // 地址
				amapLocation.getCountry(); // 国家信息
				amapLocation.getProvince(); // 省信息
				amapLocation.getCity(); // 城市信息
				amapLocation.getDistrict(); // 城区信息
				amapLocation.getStreet(); // 街道信息
				amapLocation.getStreetNum(); // 街道门牌号信息
				wz = amapLocation.getAddress();
				qydw.setText(wz);
				System.out.println("uuuuuuu:" + wz);
				amapLocation.getCityCode(); // 城市编码
				amapLocation.getAdCode(); // 地区编码

			} else {
				//显示错误信息ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());


			}
		}
	}

	/**
	 * Starts high-accuracy, continuous location updates every 2000 ms, with addresses and without
	 * mock locations. Each update goes to onLocationChanged.
	 */
	private void initLocal() {
		mLocationClient = new AMapLocationClient(getApplicationContext());
		//设置定位回调监听
		mLocationClient.setLocationListener(this);
		//初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mLocationOption.setNeedAddress(true);

		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);

		//启动定位
		mLocationClient.startLocation();
	}
	/**
	 * Loads the record for Unit_ID from AppConfig.myxx into listmy and sends 3. An exception sends
	 * nothing, so the fields stay empty.
	 */
	private void getxt() {

		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> Data = new HashMap<>();
					Data.put("id", Unit_ID);
					String string = UploadUtil.post(AppConfig.myxx, Data, null);
					json = new String(string.getBytes("ISO-8859-1"), "UTF-8");

					Log.d("yin", "我的信息：" + Data);

					JsonArray arry = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
					Gson gson = new Gson();
					for (JsonElement jsonElement : arry) {
						// This local ap is a MYXX_Bean and hides the QD_QYlist field of the same
						// name.
						MYXX_Bean ap = new MYXX_Bean();
						ap = gson.fromJson(jsonElement, new TypeToken<MYXX_Bean>() {
						}.getType());
						listmy.add(ap);
					}

					Message hMessage = new Message();
					hMessage.what = 3;
					handler.sendMessage(hMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

}
