/*
 * Shows the YWGL news list (lx 要闻发布) one page at a time in an XListView. onCreate shows a loading
 * dialog and calls load(1). A pull to refresh resets page to 1 and calls load(2), and a load-more
 * raises page and calls load(3). load posts the request on a background thread and hands the
 * parsed rows to the main-thread handler under the same what. The handler builds the adapter on
 * the first load, swaps the list on a refresh and appends the rows on a load-more. The field page
 * is shared by both threads: the request reads it, and a failed load-more steps it back.
 */
package com.example.THJJWGHNew3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.model.DZGG;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew3.adapter.DZGGAdatper3_news;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 要闻发布: the news list of YWGL (lx "要闻发布"), page by page, with refresh and load-more.
 */
public class News extends AppCompatActivity implements XListView.IXListViewListener {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private XListView mListView;
    private DZGGAdatper3_news adapter;
    private List<DZGG> list = new ArrayList<DZGG>();
    /**
     * The page number sent as pageno. The background thread reads it when it builds a request, and
     * the main thread changes it in onRefresh, onLoadMore and after a failed load-more.
     */
    private int page = 1;
    LoadingDialog dialog1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On a first load (what 1) the thread has already added its rows to list, so the
            // adapter is built over that list here. A failed first load also arrives as 1: it
            // closes the dialog and shows an empty list.
            if (msg.what == 1) {
                dialog1.dismiss();
                adapter = new DZGGAdatper3_news(News.this, list);
                mListView.setAdapter(adapter);
            } else if (msg.what < 0) {
                if (msg.what == -3) {
                    // A failed load-more (-3) undoes the page++ of onLoadMore, so the next
                    // load-more asks for the same page again. For example, loading page 3 fails,
                    // page goes back to 2, and the next pull asks for 3 again.
                    page--;
                }
                mListView.stopRefresh();
                mListView.stopLoadMore();
            } else {
                if (msg.what == 2) {
                    // A refresh replaces list with the new first page, and setmes below points the
                    // adapter at this new object.
                    list = (List<DZGG>) msg.obj;
                    mListView.setRefreshTime("更新于：" + dateFormat.format(new Date(System.currentTimeMillis())));
                } else {
                    // A load-more appends to the same list object that the adapter already holds.
                    list.addAll((List<DZGG>) msg.obj);
                }
                adapter.setmes(list);
                adapter.notifyDataSetChanged();
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_bj);
        ((TextView) findViewById(R.id.bt)).setText("要闻发布");
        mListView = (XListView) findViewById(R.id.XKListView);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        dialog1 = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(false).create();
        dialog1.show();
        load(1);
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    // what 1 first load, 2 refresh, 3 load-more
    private void load(final int what) {
        new Thread() {
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("lx", "要闻发布");
                map.put("pageno", page + "");
                try {
                    String re = UploadUtil.post(AppConfig.YWGL, map, null);
                    // The reply's characters are taken back as ISO-8859-1 bytes and decoded as
                    // UTF-8, the same decoding the login test uses.
                    String json = new String(re.getBytes("ISO-8859-1"), "UTF-8");
                    JsonArray rows = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("body");
                    List<DZGG> got = new ArrayList<DZGG>();
                    for (JsonElement row : rows) {
                        got.add(new Gson().fromJson(row, DZGG.class));
                    }
                    // Only the first load fills list here, because the adapter does not exist yet.
                    // Refresh and load-more leave the list to the handler.
                    if (what == 1) {
                        list.addAll(got);
                    }
                    Message message = new Message();
                    message.what = what;
                    message.obj = got;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the request fails, a first load still sends 1 so the dialog closes.
                    // Refresh and load-more send -2 and -3, which only stop the header and footer
                    // animations.
                    handler.sendEmptyMessage(what == 1 ? 1 : -what);
                }
            }
        }.start();
    }

    @Override
    public void onRefresh() {
        page = 1;
        load(2);
    }

    @Override
    public void onLoadMore() {
        page++;
        load(3);
    }

    public void bt_back(View view) {
        finish();
    }
}
