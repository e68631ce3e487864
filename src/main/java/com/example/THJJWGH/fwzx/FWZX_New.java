/*
 * Shows the service-line menu. onCreate sets the title texts, then a tap on R1 opens yjysq_new and
 * a tap on R2 opens MYSQ, each as a new activity on top of this one. bt_back closes this screen.
 * On API 23 and up, the status bar gets dark icons, the layout extends under it, and
 * StatusBarUtils colours it.
 */
package com.example.THJJWGH.fwzx;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.my.MYSQ;
import com.example.THJJWGH.util.StatusBarUtils;

/**
 * 服务专线: the enterprise's service centre. R1 files a new appeal (yjysq_new), R2 opens the appeals
 * it filed (MYSQ).
 */
public class FWZX_New extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwzx_new);
        RelativeLayout R1 = (RelativeLayout) findViewById(R.id.R1);
        RelativeLayout R2 = (RelativeLayout) findViewById(R.id.R2);
        ((TextView) findViewById(R.id.bt)).setText("服务专线");
        ((TextView) findViewById(R.id.t1)).setText("我要诉求");
        ((TextView) findViewById(R.id.qyname)).setText("我的诉求");
        R1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FWZX_New.this, yjysq_new.class));
            }
        });
        R2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FWZX_New.this, MYSQ.class));
            }
        });
        // Runs after setContentView, so the decor view already holds the layout. Below API 23 the
        // status bar stays as the theme sets it.
        initStatusBar();
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Has the public void (View) shape that a layout's android:onClick attribute needs.
     */
    public void bt_back(View view) {
        finish();
    }
}
