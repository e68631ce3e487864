/*
 * Fills two editable fields from the check-in passed in, and on save checks that both are
 * non-empty. It then calls the web service on a worker thread, sending the record's other stored
 * values with the edited text and the user's stored login values. The worker keeps the reply in
 * json and posts an empty message. The handler, on the main thread, closes the dialog; on the
 * exact reply "ok" it refreshes an open QDList and closes, otherwise it stays with a failure
 * toast.
 */
package com.example.THJJWGH.ld.qd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.WebServiceUtil;

/**
 * Edits one's own check-in (extra "model", a QDModel from QDList): the reception person and the
 * service item, saved through QDNew1 with the record's id (a new check-in sends id "0").
 */
public class QD_BJ extends AppCompatActivity {
    /**
     * Read once from the intent in onCreate; save() sends its other fields back unchanged, so only
     * the two edited values differ.
     */
    private QDModel model;
    private EditText e1, e2;
    /**
     * Written by the worker thread and read by the handler only after the worker's message
     * arrives.
     */
    private String json;
    private LoadingDialog dialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismiss();
            // The literal comes first so a null reply counts as a failure instead of throwing.
            if ("ok".equals(json)) {
                Toast.makeText(QD_BJ.this, "修改成功", Toast.LENGTH_SHORT).show();
                // listact is a static reference that is null when no QDList is open; the refresh
                // runs before finish so the list shows the edit.
                if (QDList.listact != null) {
                    QDList.listact.onRefresh();
                }
                finish();
            } else {
                Toast.makeText(QD_BJ.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qd_bj);
        StatusBarUtils.setStatusBarColor(this, R.color.btground);
        model = (QDModel) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.t2)).setText(model.getQDXX_XMMC());
        ((TextView) findViewById(R.id.t4)).setText("打卡时间: " + model.getQDXX_QDSJ());
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e1.setText(model.getQDXX_XMKH());
        e2.setText(model.getQDXX_SX());
        ((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected; a value made of spaces passes.
                if (e1.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入接待人员", Toast.LENGTH_SHORT).show();
                } else if (e2.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入服务事项", Toast.LENGTH_SHORT).show();
                } else {
                    save();
                }
            }
        });
    }

    private void save() {
        // Not cancelable, so it stays up and blocks further taps on save until the handler
        // dismisses it.
        dialog = new LoadingDialog.Builder(this).setMessage("保存中...").setCancelable(false).create();
        dialog.show();
        SharedPreferences sp = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        final String spname = sp.getString("spname", "");
        final String did = sp.getString("did", "");
        final String dname = sp.getString("dname", "");
        // The edited text is read here on the main thread, since views are not to be touched from
        // the worker.
        final String receptionPerson = e1.getText().toString();
        final String serviceItem = e2.getText().toString();
        new Thread() {
            @Override
            public void run() {
                // did must hold decimal text, as it is sent both parsed to an int and as the
                // string itself.
                json = WebServiceUtil.QDNew1(model.getQDXX_ID(), model.getQDXX_JD(), model.getQDXX_WD(),
                        model.getQDXX_DZ(), model.getQDXX_Image(), spname, android.os.Build.MODEL, spname,
                        Integer.parseInt(did), dname, did, serviceItem, "", "", model.getQDXX_XMMC(),
                        receptionPerson, "", "", "", "0");
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    public void bt_back(View v) {
        finish();
    }
}
