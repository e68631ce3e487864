/*
 * Shows the xxcj_wgyd_yyxx layout and stores the running screen in the static instance; it has no
 * other behaviour.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.THJJWGH.R;

public class WGYXX_YYXX extends AppCompatActivity {

    public static WGYXX_YYXX instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_yyxx);
        instance = this;
    }

}
