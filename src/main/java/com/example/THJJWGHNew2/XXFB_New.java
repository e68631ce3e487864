/*
 * Menu screen titled 信息发布 with two entries: the first opens XXSD and the second opens HQZC. Each
 * is passed the saved "dname" as "did" and "isshow" set to "no". dname is read from the
 * "sdlxLogin" preferences once in onCreate and defaults to "". The click handlers read the field
 * when they are clicked.
 */
package com.example.THJJWGHNew2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.page.HQZC.HQZC;

public class XXFB_New extends AppCompatActivity {
    private RelativeLayout R1;
    private RelativeLayout R2;
    private TextView bt;
    private TextView t1;
    private TextView t2;
    private String dname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwzx_new);
        dname = getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).getString("dname", "");
        findview();
        initStatusBar();
    }

    private void findview() {
        R1 = (RelativeLayout)findViewById(R.id.R1);
        R2 = (RelativeLayout)findViewById(R.id.R2);
        bt = (TextView) findViewById(R.id.bt);
        t1 = (TextView) findViewById(R.id.t1);
        // t2 is the view with id qyname. All three labels are set in code here.
        t2 = (TextView) findViewById(R.id.qyname);
        t1.setText("信息速递");
        t2.setText("惠企政策");
        bt.setText("信息发布");

        R1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXFB_New.this, XXSD.class);
                intent.putExtra("did", dname);
                intent.putExtra("isshow", "no");
                startActivity(intent);

            }
        });

        R2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXFB_New.this, HQZC.class);
                intent.putExtra("did", dname);
                intent.putExtra("isshow", "no");
                startActivity(intent);

            }
        });

    }

    /**
     * 让状态栏的颜色和activity的背景色相同
     */
    private void initStatusBar() {
        // The light status-bar flag needs API 23, so older devices keep the default bar.
        // LAYOUT_FULLSCREEN lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();//获取视图
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//按位或设置样式状态亮色
            StatusBarUtils.setStatusBarColor(this, R.color.btground);//设置状态栏颜色

        }
    }

    /**
     * Takes a View to match the signature of an XML onClick handler, and only closes this screen.
     */
    public void bt_back(View view) {
        finish();
    }
}
