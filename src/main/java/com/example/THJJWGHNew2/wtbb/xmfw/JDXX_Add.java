/*
 * Collects a progress entry for one project, requires the progress field, and posts every field
 * with the logged-in user's stored ids to the ZDXMJDAdd endpoint on a worker thread. handler
 * receives the reply on the UI thread and closes the loading dialog. On a reply containing "ok" it
 * refreshes the list screen if there is one and closes this screen; anything else shows a failure
 * dialog.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.util.WebServiceUtil;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增进度信息: a progress entry of the project passed under "JBXX" (from JDXX_list). Saved through
 * WebService.asmx/ZDXMJDAdd; the entry then waits at the first workflow step, and the list reloads.
 */
public class JDXX_Add extends AppCompatActivity {
	private XMXX_Bean JBXX;
	private String spname, name;
	private EditText e1, e2, e3, e4, e5, e6, e7;
	private CheckBox sfgq, sfld;
	private LoadingDialog dialog1;

	/**
	 * Built on the UI thread, so handleMessage may touch views. A failed request leaves msg.obj
	 * null, so a network error and a refusal show the same dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dialog1.dismiss();
			String reply = (String) msg.obj;
			if (reply != null && reply.contains("ok")) {
				Toast.makeText(JDXX_Add.this, "保存成功", Toast.LENGTH_SHORT).show();
				// The static listact may be null; then nothing refreshes, but this screen still
				// closes.
				if (JDXX_list.listact != null) {
					JDXX_list.listact.onRefresh();
				}
				finish();
			} else {
				new AlertDialog.Builder(JDXX_Add.this).setTitle("注意").setMessage("保存失败").setPositiveButton("确定", null).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jdxx_add);
		// Mode 0 is MODE_PRIVATE. Without a stored login, empty strings are sent as userid and
		// qqNumber.
		SharedPreferences prfs = getSharedPreferences("sdlxLogin", 0);
		spname = prfs.getString("spname", "");
		name = prfs.getString("name", "");
		// The Intent must carry an XMXX_Bean under "JBXX", or the next line throws a
		// NullPointerException.
		JBXX = (XMXX_Bean) getIntent().getSerializableExtra("JBXX");
		((TextView) findViewById(R.id.title)).setText(JBXX.getProName());
		e1 = findViewById(R.id.e1);
		e2 = findViewById(R.id.e2);
		e3 = findViewById(R.id.e3);
		e4 = findViewById(R.id.e4);
		e5 = findViewById(R.id.e5);
		e6 = findViewById(R.id.e6);
		e7 = findViewById(R.id.e7);
		sfgq = findViewById(R.id.sfgq);
		sfld = findViewById(R.id.sfld);
		Button save = findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		initStatusBar();
	}

	private void save() {
		// Only e5 is checked, after trimming, so "  " counts as empty. The other fields may be
		// blank and are sent untrimmed.
		if (e5.getText().toString().trim().equals("")) {
			new AlertDialog.Builder(this).setTitle("注意").setMessage("请填写项目进度！").setPositiveButton("确定", null).show();
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("proSeq", JBXX.getSeq());
		params.put("userid", spname);
		params.put("qqNumber", name);
		params.put("yearND", e1.getText().toString());
		params.put("yearYF", e2.getText().toString());
		params.put("zd1", sfgq.isChecked() ? "1" : "0");
		params.put("zd2", sfld.isChecked() ? "1" : "0");
		params.put("deferReason", e3.getText().toString());
		params.put("approSeq", e4.getText().toString());
		params.put("proSchedule", e5.getText().toString());
		params.put("changeCondition", e6.getText().toString());
		params.put("existProblem", e7.getText().toString());
		// Not cancelable, so save cannot be tapped again until handler dismisses it.
		dialog1 = new LoadingDialog.Builder(this).setMessage("保存中...").setCancelable(false).create();
		dialog1.show();
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					String t = UploadUtil.post(WebServiceUtil.getURL() + "/ZDXMJDAdd", params, null);
					// Re-encoding with ISO-8859-1 returns one byte per char, and decoding those
					// bytes as UTF-8 restores UTF-8 text that had been decoded as Latin-1. A null
					// reply throws here instead.
					msg.obj = new String(t.getBytes("ISO-8859-1"), "UTF-8");
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void bt_back(View v) {
		finish();
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			StatusBarUtils.setStatusBarColor(this, R.color.btground);
		}
	}
}
