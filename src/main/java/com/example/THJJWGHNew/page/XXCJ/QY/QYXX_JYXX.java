/*
 * Shows the static xxcj_qyd_jyxx layout and records itself in instance.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.THJJWGH.R;

public class QYXX_JYXX extends AppCompatActivity {
    public static QYXX_JYXX instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd_jyxx);
        instance = this;
    }
}
