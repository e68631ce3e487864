/*
 * Shows the xxcj_wgyd_jb layout and reads the MYJY_Bean passed under "DZGG" into ap.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;

public class WGYXX_JBXX extends AppCompatActivity {
    public static WGYXX_JBXX instance = null;
    MYJY_Bean ap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_jb);
        instance=this;
        finview();
    }

    private void finview() {
        Intent intent = this.getIntent();
        // If the Intent carries no "DZGG" extra, ap is left null; a value of another type makes
        // the cast throw ClassCastException.
        ap = (MYJY_Bean) intent.getSerializableExtra("DZGG");
    }
}
