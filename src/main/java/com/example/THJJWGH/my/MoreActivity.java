package com.example.THJJWGH.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.WJDC;

/**
 * The "more" tab (page C of MainWeixin_N2): who is logged in, my messages, my favourites, change
 * password, the questionnaire of the prefs (WJDCName / WJDCUrl) and log out.
 */
public class MoreActivity extends AppCompatActivity implements View.OnClickListener {
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        sp = getSharedPreferences("sdlxLogin", MODE_PRIVATE);
        ((TextView) findViewById(R.id.name)).setText(sp.getString("name", ""));
        String unit = sp.getString("enterprise", "");
        ((TextView) findViewById(R.id.dname)).setText(unit.equals("") ? sp.getString("dname", "") : unit);
        ((TextView) findViewById(R.id.wjdc)).setText(sp.getString("WJDCName", ""));
        for (int id : new int[] {R.id.L_msg, R.id.L_pwd, R.id.L_wjdc, R.id.L_exit}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.L_msg:
                intent.setClass(this, Msg.class);
                break;
            case R.id.L_pwd:
                intent.setClass(this, ChangePassword2.class);
                break;
            case R.id.L_wjdc:
                intent.setClass(this, WJDC.class);
                intent.putExtra("url", sp.getString("WJDCUrl", ""));
                intent.putExtra("title", sp.getString("WJDCName", ""));
                break;
            default:
                // log out: forget the password and go back to the launcher screen (Login) as the only screen
                sp.edit().remove("spword").commit();
                intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
        startActivity(intent);
    }
}
