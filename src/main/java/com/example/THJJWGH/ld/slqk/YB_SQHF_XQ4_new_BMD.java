/*
 * Adds department-side actions to the inherited appeal detail screen: it shows the reply box and
 * the reply, transfer, assist and joint-handling buttons, hides two others, and wires each button
 * to a request built from the inherited params() map. Transfer and assist share one path.
 * departments() fetches the department list on a worker thread and hands url, title and list to
 * bmHandler. bmHandler shows a picker on the main thread and posts the chosen department to that
 * url. Long-pressing a reply asks to delete it, and the plain row tap is removed.
 */
package com.example.THJJWGH.ld.slqk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;

import org.json.JSONArray;

import java.util.Map;

/**
 * 诉求办理 (department): the same detail, with reply (sqhfhf), transfer (sqhfzjry, sqhfzj), assistance
 * (xiezu), joint handling (tqhb), sending back to the office (THUIH1) and deleting a reply (DeleteReplay).
 */
public class YB_SQHF_XQ4_new_BMD extends YB_SQHF_XQ4_new {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since findViewById and the inherited et_hf, lv_hf and list used below
        // depend on the layout and fields the parent sets up.
        super.onCreate(savedInstanceState);
        et_hf.setVisibility(View.VISIBLE);
        // These visibility calls run after the parent's setup, so they override whatever it chose
        // for these buttons.
        findViewById(R.id.b_cb).setVisibility(View.GONE);
        findViewById(R.id.b_jj).setVisibility(View.GONE);
        findViewById(R.id.b_hf).setVisibility(View.VISIBLE);
        findViewById(R.id.b_zj).setVisibility(View.VISIBLE);
        findViewById(R.id.b_xz).setVisibility(View.VISIBLE);
        findViewById(R.id.b_hb).setVisibility(View.VISIBLE);
        findViewById(R.id.b_hf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is tested, so a whitespace-only reply is rejected, but the
                // untrimmed text is what gets sent.
                if (et_hf.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入回复内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each click takes a fresh map from params() and adds only the reply content to
                // it.
                Map<String, String> map = params();
                map.put("content", et_hf.getText().toString());
                post(AppConfig.sqhfhf, map);
            }
        });
        findViewById(R.id.b_zj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Transfer and assist differ only in the target url and the picker title; both
                // offer the department list from sqhfzjry.
                departments(AppConfig.sqhfzj, "请选择转交部门");
            }
        });
        findViewById(R.id.b_xz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departments(AppConfig.xiezu, "请选择协助部门");
            }
        });
        findViewById(R.id.b_hb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joint handling sends just the base params, behind a confirmation.
                confirm("确定提请会办？", AppConfig.tqhb, params());
            }
        });
        // b_th's visibility is not changed here, and its content may be empty because no check is
        // made before sending.
        findViewById(R.id.b_th).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = params();
                map.put("content", et_hf.getText().toString());
                confirm("确定退回该诉求？", AppConfig.THUIH1, map);
            }
        });
        // Passing null removes the tap handler the parent installed on the reply list.
        lv_hf.setOnItemClickListener(null);
        lv_hf.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> map = params();
                // The list position is used directly as the index into the inherited list to pick
                // the reply id to delete.
                map.put("id", list.get(position).getId());
                confirm("是否确定删除这条回复?", AppConfig.DeleteReplay, map);
                // Returning true marks the long press as handled.
                return true;
            }
        });
    }

    /** Picks a department (sqhfzjry) and sends the appeal to url with its bmid and bmname. */
    private void departments(final String url, final String title) {
        // The request runs off the main thread because Android forbids network calls there; the
        // result returns through bmHandler.
        new Thread() {
            public void run() {
                try {
                    String reString = UploadUtil.post(AppConfig.sqhfzjry, params(), null);
                    // The reply is re-read as UTF-8 from its ISO-8859-1 bytes, which restores
                    // Chinese text decoded as Latin-1. It must be a JSON object with a "body"
                    // array.
                    JSONArray body = new org.json.JSONObject(new String(reString.getBytes("ISO-8859-1"), "UTF-8"))
                            .getJSONArray("body");
                    Message message = new Message();
                    // The handler reads this array by position: 0 is the url, 1 the title and 2
                    // the department list.
                    message.obj = new Object[]{url, title, body};
                    bmHandler.sendMessage(message);
                } catch (Exception e) {
                    // On a failure only the stack trace is logged; no picker appears and the user
                    // sees nothing.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created without a looper on the main thread, so handleMessage runs there and may build the
     * dialog.
     */
    private Handler bmHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final Object[] obj = (Object[]) msg.obj;
            final JSONArray body = (JSONArray) obj[2];
            // names has the same order as body, so the picker's which index addresses both arrays.
            final String[] names = new String[body.length()];
            for (int i = 0; i < names.length; i++) {
                names[i] = body.optJSONObject(i).optString("dname");
            }
            new AlertDialog.Builder(YB_SQHF_XQ4_new_BMD.this).setTitle((String) obj[1])
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, String> map = params();
                            // The chosen row's did becomes bmid, and its shown dname becomes
                            // bmname.
                            map.put("bmid", body.optJSONObject(which).optString("did"));
                            map.put("bmname", names[which]);
                            // The qualified this calls the activity's post, not a member of the
                            // listener.
                            YB_SQHF_XQ4_new_BMD.this.post((String) obj[0], map);
                        }
                    }).show();
        }
    };
}
