/*
 * Lists the people recorded on one MYRW_Bean that arrives in the intent under "LanGongGao",
 * together with a "which" status string. onCreate copies each YylistItem's six fields into a
 * QS_Bean2, keeps them in a LinkedList, and shows them through AnimalAdapter. Nothing is bound
 * when the list is null or empty. Each row shows the name, the time and the DZGGYYR_IP value, and
 * its R1 area is visible only when that value equals which.
 */
package com.example.THJJWGHNew3.NEW;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew3.NEW.model.MYRW_Bean;
import com.example.THJJWGHNew3.NEW.model.QS_Bean2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 预约人列表
 */
public class ZQYZT_TZGG extends Activity {

    // 布局控件
    private Context mContext;
    private Button serch;
    private ListView listView;

    private String searchstr = "";
    /**
     * The default is overwritten in onCreate by the "which" extra. If that extra is absent it
     * becomes null, equals then returns false for every row, and R1 stays hidden on all of them.
     */
    private String which = "未完成";

    private MYRW_Bean email;

    List<String> appNames = new ArrayList<String>();
    private List<QS_Bean2> mData = null;
    private AnimalAdapter mAdapter = null;
    private Boolean iswebbing = false;

    /**
     * 加载
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zqyzt_tzgg);
        initStatusBar();

        // The intent must carry a MYRW_Bean under "LanGongGao"; getYylist is called on it without
        // a null check.
        email = (MYRW_Bean) getIntent().getSerializableExtra("LanGongGao");
        which = getIntent().getStringExtra("which");

        listView = (ListView) findViewById(R.id.listView1);
        List<MYRW_Bean.YylistItem> yy_list = email.getYylist();
        if (yy_list != null && yy_list.size() > 0) {
            mData = new LinkedList<>();
            for (int i = 0; i < yy_list.size(); i++) {
                mData.add(new QS_Bean2(yy_list.get(i).getDZGGYYR_ID(), yy_list
                        .get(i).getDZGGYYR_GGID(), yy_list.get(i)
                        .getDZGGYYR_YYRID(), yy_list.get(i).getDZGGYYR_YYRMC(),
                        yy_list.get(i).getDZGGYYR_SJ(), yy_list.get(i)
                        .getDZGGYYR_IP()));
            }
            // The cast holds because mData was just assigned a LinkedList a few lines above.
            mAdapter = new AnimalAdapter((LinkedList<QS_Bean2>) mData, mContext);
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * 每条 列表适配器
     */
    public class AnimalAdapter extends BaseAdapter {

        private LinkedList<QS_Bean2> mData;
        private Context mContext;


        public AnimalAdapter(LinkedList<QS_Bean2> mData, Context mContext) {
            this.mData = mData;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @SuppressWarnings("unused")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // convertView is ignored, so each call inflates a fresh row from the application
            // context instead of reusing a scrolled-off one.
            final View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.listitem_tzggl, parent, false);
            TextView content = (TextView) view.findViewById(R.id.titleItem); // 标题

            TextView bk = (TextView) view.findViewById(R.id.bkItem);
            TextView ip_adress = (TextView) view.findViewById(R.id.text3);
            TextView time = (TextView) view.findViewById(R.id.t2); // 日期
            RelativeLayout R1 = (RelativeLayout) view.findViewById(R.id.R1);

            content.setText(mData.get(position).getDZGGYYR_YYRMC()); // 预约人名称
            time.setText(mData.get(position).getDZGGYYR_SJ()); // 预约时间
            ip_adress.setText(mData.get(position).getDZGGYYR_IP()); // 预约状态
            // The bkItem view is hidden on every row.
            bk.setVisibility(View.GONE);

            // 判断接口返回的状态是否与传入的 which 一致
            if (mData.get(position).getDZGGYYR_IP().equals(which))
                R1.setVisibility(View.VISIBLE);

            else
                R1.setVisibility(View.GONE);
            // The equals call runs on DZGGYYR_IP, so a row whose value is null throws here instead
            // of returning a view.
            return view;

        }
    }

    /**
     * This is the same status-bar setup as the task list: from API 23, dark icons, layout under
     * the bar, and the btground bar color.
     */
    private void initStatusBar() {
        //Android6.0以上设置状态栏字体为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * 主页标题栏的返回按钮
     */
    public void bt_back(View view) {
        this.finish();
    }

}
