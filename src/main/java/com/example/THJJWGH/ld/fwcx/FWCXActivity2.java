/*
 * Shows a menu of entries that open other screens: BLSX, FWTD_New, ZSXD_New, XMFW_list, FWDX_XXCJ,
 * QYXX and ZTXX_list. The jiaose role is read from the "sdlxLogin" preferences in onCreate before
 * findview, which hides some entries per role: "1007" hides R5 and R8, "1004" hides R6, and "1011"
 * hides R6 and R8. Any other role, including the empty default, sees every entry. Only the
 * XMFW_list entry passes extras; the others start their screens with no data.
 */
package com.example.THJJWGH.ld.fwcx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.THJJWGH.R;
import com.example.THJJWGH.blsx.BLSX;
import com.example.THJJWGH.fwtd.FWTD_New;
import com.example.THJJWGH.ld.qycx.QYXX;
import com.example.THJJWGH.ld.zsxd.ZSXD_New;
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew.page.XXCJ.FWZY.FWDX_XXCJ;
import com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX.ZTXX_list;
import com.example.THJJWGHNew2.wtbb.xmfw.XMFW_list;

public class FWCXActivity2 extends AppCompatActivity {

    private Button b1;
    private RelativeLayout R1, R2, R3, R4,R5,R6,R7,R8;
    private String spname;
    private String jiaose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fwcxactivity2);
        spname=getSharedPreferences("sdlxLogin",
                MODE_PRIVATE).getString("spname","");
        jiaose=getSharedPreferences("sdlxLogin",
                MODE_PRIVATE).getString("jiaose","");
        // findview depends on jiaose being loaded first, and the empty default means no role
        // branch matches, so every entry stays visible.
        findview();

        initStatusBar();

    }

    private void findview() {

        R1 = (RelativeLayout) findViewById(R.id.R1);
        R2 = (RelativeLayout) findViewById(R.id.R2);
        R3 = (RelativeLayout) findViewById(R.id.R3);
        R4=(RelativeLayout)findViewById(R.id.R4);
        R5=(RelativeLayout)findViewById(R.id.R5);
        R6=(RelativeLayout)findViewById(R.id.R6);
        R7=(RelativeLayout)findViewById(R.id.R7);
        R8=(RelativeLayout)findViewById(R.id.R8);

        // 按角色隐藏入口
        if (jiaose.equals("1007")){
            // Role "1007" loses the XMFW_list entry R5 and the ZTXX_list entry R8.
            R5.setVisibility(View.GONE);
            R8.setVisibility(View.GONE);
        }
        // The three checks are independent, but one jiaose string can match at most one of them;
        // example: "1011" hides R6 and R8 and leaves R5 visible.
        if (jiaose.equals("1004")){
            R6.setVisibility(View.GONE);
        }
        if (jiaose.equals("1011")){
            R6.setVisibility(View.GONE);
            R8.setVisibility(View.GONE);
        }


        // Listeners are attached to every entry, including hidden ones; a GONE view takes no
        // touches, so hiding it is what keeps a role from opening that screen.
        R1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity2.this, BLSX.class);
                startActivity(it);

            }
        });

        R2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity2.this, FWTD_New.class);
                startActivity(it);

            }
        });
        R3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity2.this, ZSXD_New.class);
                startActivity(it);
            }
        });
        R5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FWCXActivity2.this, XMFW_list.class);
                // XMFW_list receives "wantto" set to "签约项目" and "name" set to "项目服务" as string
                // extras.
                intent.putExtra("wantto", "签约项目");
                intent.putExtra("name","项目服务");
                startActivity(intent);
            }
        });
        R6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden for roles "1004" and "1011", so only other roles can reach FWDX_XXCJ from
                // here.
                Intent it = new Intent(FWCXActivity2.this, FWDX_XXCJ.class);
                startActivity(it);

            }
        });
        R7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(FWCXActivity2.this, QYXX.class);
                startActivity(it);

            }
        });
        R8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden for roles "1007" and "1011".
                Intent intent = new Intent(FWCXActivity2.this, ZTXX_list.class);
                startActivity(intent);
            }
        });

    }

    private void initStatusBar() {
        // Light status bar icons need API 23, so below that the default bar is kept.
        if (android.os.Build.VERSION.SDK_INT >= 23) {      // sdk>=23 调用原生态
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);    //设置状态栏颜色
        }
    }


    /**
     * Closes the menu; the View argument is ignored.
     */
    public void bt_back(View view) {
        finish();
    }
}
