/*
 * Shows a menu of entries, each of which opens another screen: the service-object list, company
 * info, ZSXD_New, SJFXActivity and BBS_list. The role values spname and jiaose are read from the
 * "sdlxLogin" preferences before the views are wired, because they decide whether the SJFXActivity
 * entry R3 is shown. On API 23 and later the status bar is switched to light icons with the app's
 * btground color.
 */
package com.example.THJJWGH.ld.fwcx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.BBS_list;
import com.example.THJJWGH.ld.qycx.FWDX;
import com.example.THJJWGH.ld.qycx.QYXX;
import com.example.THJJWGH.ld.zsxd.ZSXD_New;
import com.example.THJJWGH.util.StatusBarUtils;

public class FWCXActivity extends AppCompatActivity {

    private Button b1;
    private RelativeLayout R1, R1_1, R2, R3;
    RelativeLayout R4;
    /**
     * Both values default to empty strings, so the equals checks in findview never meet a null.
     */
    private String spname;
    private String jiaose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwcxactivity);
        spname=getSharedPreferences("sdlxLogin",
                MODE_PRIVATE).getString("spname","");
        jiaose=getSharedPreferences("sdlxLogin",
                MODE_PRIVATE).getString("jiaose","");
        // findview has to run after the two preference reads, since it uses spname and jiaose to
        // set R3's visibility.
        findview();

        initStatusBar();

    }

    private void findview() {

        R1 = (RelativeLayout) findViewById(R.id.R1);
        R2 = (RelativeLayout) findViewById(R.id.R2);
        R3 = (RelativeLayout) findViewById(R.id.R3);
        R4=(RelativeLayout)findViewById(R.id.R4);
        R1_1=(RelativeLayout)findViewById(R.id.R1_1);

        // Example: spname "为企服务办" with any jiaose, or jiaose "1001" with any spname, shows R3;
        // empty stored values hide it.
        if (spname.equals("为企服务办") || jiaose.equals("1001") ) {
            R3.setVisibility(View.VISIBLE);
        } else {
            R3.setVisibility(View.GONE);
        }


        R1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity.this, FWDX.class);
                startActivity(it);

            }
        });
        R1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity.this, QYXX.class);
                startActivity(it);

            }
        });

        R2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity.this, ZSXD_New.class);
                startActivity(it);

            }
        });
        // R3 stays GONE for other roles, and a GONE view receives no taps, so this listener only
        // fires when the role check showed it.
        R3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity.this, SJFXActivity.class);
                startActivity(it);
            }
        });
        R4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity.this, BBS_list.class);
                startActivity(it);
            }
        });

    }

    private void initStatusBar() {
        // The light status bar flag exists only from API 23, so older devices keep the default bar
        // and color.
        if (android.os.Build.VERSION.SDK_INT >= 23) {      // sdk>=23 调用原生态
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);    //设置状态栏颜色
        }
    }


    /**
     * Closes this screen and returns to the one below it; the View argument is not used.
     */
    public void bt_back(View view) {
        finish();
    }
}
