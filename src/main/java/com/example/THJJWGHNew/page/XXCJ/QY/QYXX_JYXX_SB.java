/*
 * Android screen that shows one monthly operating-information record passed in the intent and lets
 * the user edit it, filling running totals as monthly values are typed. It can send three
 * requests, save, confirm-report and delete, each on a background thread. Each request stores its
 * decoded reply in its own field and posts message 1, 2 or 3 to the main-thread handler. The
 * handler closes that request's loading dialog and, if the reply contains the success text,
 * finishes the screen and tells any open list screens to reload. onCreate loads the login values
 * before findview because findview reads ujs.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.ld.qd.QD_XJ;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWZY_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class QYXX_JYXX_SB extends AppCompatActivity {
	/**
	 * Static handle to the live screen, set in onCreate and never cleared here.
	 */
	public static  QYXX_JYXX_SB instance;
	/**
	 * Record from the "DZGG" extra; findview reads it at once, so the extra must be present. It
	 * supplies the ids and the earlier cumulative values (sz7, sz9).
	 */
	JYXX_NDBean.BodyBean.JYXXBean ap;
	private EditText e1,e2,e3,e4,e5,e6,e7;
	private Button save,sb,bj;
	private  String uid,loginkey,utype,ujs;
	LoadingDialog dialog1,dialog2,dialog3;
	/**
	 * One reply field per request (save, confirm, delete). A worker thread writes it before
	 * posting its message, so the handler reads the finished reply.
	 */
	private  String  json,json2,json3;
	DecimalFormat df = new DecimalFormat("######0.00");
	/**
	 * Last unrounded totals from the text watchers; the e2 watcher writes allcount and the e4
	 * watcher writes allcount2.
	 */
	Double allcount,allcount2;
	LinearLayout ljtdh_jt;
	/**
	 * Created while the activity is built on the main thread, so handleMessage runs where dialogs
	 * may be dismissed and finish may be called.
	 */
	private  Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				dialog1.dismiss();
				// Success is a substring match on the reply; after a failed request the reply is
				// "", so the dialog closes but the screen stays open.
				if (json.contains("操作成功")) {
					finish();
					// Each other screen is refreshed only if its static reference is currently
					// set.
					if( QYXX_JYXX_ND.instance!=null)
					{
						QYXX_JYXX_ND.instance.onRefresh();;
					}
					if( FWZY_JYXX_ND.instance!=null)
					{
						FWZY_JYXX_ND.instance.onRefresh();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}

				}
			} else if (msg.what == 2) {
				dialog2.dismiss();
				if (json2.contains("操作成功")) {
					finish();
					if( QYXX_JYXX_ND.instance!=null)
					{
						QYXX_JYXX_ND.instance.onRefresh();;
					}
					if( FWZY_JYXX_ND.instance!=null)
					{
						FWZY_JYXX_ND.instance.onRefresh();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}
				}
			}
			else if (msg.what == 3) {
				dialog3.dismiss();
				if (json3.contains("操作成功")) {
					finish();
					if( QYXX_JYXX_ND.instance!=null)
					{
						QYXX_JYXX_ND.instance.onRefresh();;
					}
					if( FWZY_JYXX_ND.instance!=null)
					{
						FWZY_JYXX_ND.instance.onRefresh();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}
					if( QD_XJ.list_Act!=null)
					{
						QD_XJ.list_Act.getJYXX();
					}
				}
			}

		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xxcj_qyd_jyxx);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );//自动隐藏输入法
		instance = this;
		SharedPreferences sp = getSharedPreferences("sdlxLogin",
				Context.MODE_PRIVATE);
		// Missing keys fall back to "", so ujs is never null when findview compares it.
		uid =sp.getString("uid","");
		loginkey = sp.getString("loginkey","");
		utype = sp.getString("utype","");
		ujs = sp.getString("ujs","");
		findview();
		initStatusBar();//设置状态栏颜色
	}


	private void findview() {
		Intent intent = getIntent();
		ap = (JYXX_NDBean.BodyBean.JYXXBean)intent.getSerializableExtra("DZGG");
		bj = findViewById(R.id.bj);
		sb = findViewById(R.id.sb);
		save = findViewById(R.id.save);
		e1 = findViewById(R.id.e1);
		e2 = findViewById(R.id.e2);
		e3 = findViewById(R.id.e3);
		e4 = findViewById(R.id.e4);
		e5 = findViewById(R.id.e5);
		e6 = findViewById(R.id.e6);
		e7 = findViewById(R.id.e7);
		ljtdh_jt = findViewById(R.id.ljtdh_jt);


		// Shows the record's year (sz1) and month (sz2) joined with year and month markers.
		e1.setText(ap.getUnitJY_sz1()+"年"+ap.getUnitJY_sz2()+"月");
		// sz10 counts as set only when it is non-null, non-empty and not the literal text "null".
		// In that case the delete button appears and a notice tells the user to delete and
		// re-enter the month to change it.
		if(ap.getUnitJY_sz10()!=null&&ap.getUnitJY_sz10().length()!=0&&!ap.getUnitJY_sz10().equals("null"))
		{
			bj.setVisibility(View.VISIBLE);
			bj.setText("删除");
			AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
			builder.setTitle("提示");
			builder.setMessage("如需修改“请删除已上报数据，重新填报当月数据”");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			builder.create().show();
		}else
		{
			bj.setVisibility(View.GONE);
		}

		e2.setText(ap.getUnitJY_sz6());
		e4.setText(ap.getUnitJY_sz8());
		e6.setText(ap.getUnitJY_sz3());
		e7.setText(ap.getUnitJY_zd1());
		if(ujs.equals("服务专员"))
		{
			sb.setVisibility(View.GONE);
		}else
		{
			sb.setVisibility(View.GONE);
		}

		// Checked in order: a value containing 9999 hides both save and confirm, and one
		// containing 8888 shows save and hides confirm. Any other set value leaves the visibility
		// set above unchanged.
		if(ap.getUnitJY_sz10()!=null&&ap.getUnitJY_sz10().length()!=0&&!ap.getUnitJY_sz10().equals("null"))
		{
			if(ap.getUnitJY_sz10().contains("9999"))
			{
				save.setVisibility(View.GONE);
				sb.setVisibility(View.GONE);
			}else
			if(ap.getUnitJY_sz10().contains("8888"))
			{
				save.setVisibility(View.VISIBLE);
				sb.setVisibility(View.GONE);
			}
		}
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// e2 to e6 are required; e7 may be left empty.
				if (e2.getText().toString().equals("") || e3.getText().toString().equals("")
						|| e4.getText().toString().equals("") || e5.getText().toString().equals("")
						|| e6.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
				}else {

					uodate();
				}
			}
		});
		sb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (e2.getText().toString().equals("") || e3.getText().toString().equals("")
						|| e4.getText().toString().equals("") || e5.getText().toString().equals("")
						|| e6.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请填完必填项", Toast.LENGTH_SHORT).show();
				}else {
					uodateSB();
				}
			}
		});

		bj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(QYXX_JYXX_SB.this, 5);
				builder.setTitle("提示");
				builder.setMessage("是否确定删除?");
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The delete request starts only after the user confirms this dialog.
						Delete();
					}
				});
				builder.create().show();
			}
		});
		//本月值加上已有累计值，填入累计值（e3）
		e2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {

			}

			// Runs after every edit of e2 and writes this month's value plus the stored total sz7
			// into e3. Example: e2 "12.5" with sz7 "100" gives 112.5, which is rounded half-up to
			// two places and shown as "112.5". An empty or non-numeric entry throws, the throw is
			// swallowed, and e3 keeps its last value.
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try {
					if (ap.getUnitJY_sz7()!=null&&ap.getUnitJY_sz7().length()!=0&&!ap.getUnitJY_sz7().equals("null") ){
						allcount = Double.parseDouble(e2.getText().toString())
								+ Double.parseDouble(ap.getUnitJY_sz7());
					}	else{
						allcount = Double.parseDouble(e2.getText().toString());
					}

					// This local variable shadows the field of the same name, so the field is not
					// changed here.
					Double   allcount2 = new BigDecimal(allcount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					e3.setText(String.valueOf(allcount2));
				}catch (Exception e){

				}
			}
		});
		//本月值加上已有累计值，填入累计值（e5）
		e4.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
										  int arg3) {
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				try {
					// Same rule for e4: this month's value plus the stored total sz9, rounded
					// half-up to two places, goes into e5; parse errors are swallowed the same
					// way.
					if (ap.getUnitJY_sz9()!=null&&ap.getUnitJY_sz9().length()!=0&&!ap.getUnitJY_sz9().equals("null") ){
						 allcount2 = Double.parseDouble(e4.getText().toString())
								+ Double.parseDouble(ap.getUnitJY_sz9());
					} else{
						 allcount2 = Double.parseDouble(e4.getText().toString());
					}
					Double   allcount3 = new BigDecimal(allcount2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
					e5.setText(String.valueOf(allcount3));
				}catch (Exception e){

				}
			}
		});

		}
	/**
	 * Takes a View so it matches the click-handler signature, and just closes the screen.
	 */
	public void bt_back(View v) {
		finish();
	}
	private void uodate() {
		// Cannot be cancelled, so it stays up until the handler dismisses it on message 1.
		dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog1.show();
		// The network call runs off the main thread, and the reply returns only through the
		// handler.
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				// Ids, year and month come unchanged from the record. sz4, sz5, sz10 and zd2 to
				// zd4 are always sent as "0", so a save also sends sz10 as "0".
				params.put("UnitJY_ID",ap.getUnitJY_ID() );
				params.put("UnitJY_UnitID",ap.getUnitJY_UnitID());
				params.put("UnitJY_sz1",ap.getUnitJY_sz1());
				params.put("UnitJY_sz2", ap.getUnitJY_sz2());
				params.put("UnitJY_sz3",e6.getText().toString().trim());
				params.put("UnitJY_sz4","0");
				params.put("UnitJY_sz5","0");
				params.put("UnitJY_sz6", e2.getText().toString().trim());
				params.put("UnitJY_sz7", e3.getText().toString().trim());
				params.put("UnitJY_sz8", e4.getText().toString().trim());
				params.put("UnitJY_sz9", e5.getText().toString().trim());
				params.put("UnitJY_sz10","0");
				params.put("UnitJY_zd1", e7.getText().toString().trim());
				params.put("UnitJY_zd2", "0");
				params.put("UnitJY_zd3","0");
				params.put("UnitJY_zd4","0");
				params.put("UnitJY_zd5",ap.getUnitJY_zd5());
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				try {
					String result = UploadUtil.post(AppConfig.jyxxsb, params,
							null);
					// Converts the reply back to bytes as ISO-8859-1 and reads them again as
					// UTF-8. This recovers UTF-8 text that was first read as single-byte
					// characters.
					json = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					// Logs a copy of the parameters with the login key removed.
					Map<String, String> logParams = new HashMap<String, String>(params);
					logParams.remove("adminkey");
					Log.d("yin","经营信息上报："+logParams);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// On any failure the reply is emptied and message 1 is still sent, so the
					// loading dialog always closes.
					json = "";
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	/**
	 * Sends only the record id and login values to the delete endpoint, and reports back through
	 * message 3 and dialog3.
	 */
	private void Delete() {
		dialog3 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog3.show();
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("jyid",ap.getUnitJY_ID() );
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				try {
					String result = UploadUtil.post(AppConfig.jyxxdelete, params,
							null);
					json3 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","经营信息删除："+json3);
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					json3 = "";
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}
	/**
	 * Confirms the report for this record with the same id-only parameters as delete, and reports
	 * back through message 2 and dialog2.
	 */
	private void uodateSB() {
		dialog2 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
		dialog2.show();
		new Thread() {
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("jyid",ap.getUnitJY_ID() );
				params.put("adminid", uid);
				params.put("adminkey", loginkey);
				params.put("admintype", "userapp");
				try {
					String result = UploadUtil.post(AppConfig.jyxxqrsb, params,
							null);
					json2 = new String(result.getBytes("ISO-8859-1"), "UTF-8");
					Log.d("yin","经营信息上报："+json2);
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
					json2 = "";
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}


	/**
	 * The light status-bar flag needs API 23, so older devices keep the default status bar.
	 */
	private void initStatusBar() {
		//布局延伸到状态栏下，使用浅色状态栏样式，并设置状态栏颜色
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this,R.color.btground);
		}
	}
}
