/*
 * Shows four values from a MYJY_Bean passed in the launching Intent, one in each EditText of the
 * xxcj_wgyd_ggxx layout.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.MYJY_Bean;

public class WGYXX_GGXX extends AppCompatActivity {
    MYJY_Bean ap;
    private EditText e1;
    private EditText e2;
    private EditText e3;
    private EditText e4;
    /**
     * Set in onCreate to the most recently created instance of this activity, so other code can
     * reach it.
     */
    public static WGYXX_GGXX instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_wgyd_ggxx);
        instance = this;
        findview();
    }

    private void findview() {
        Intent intent = this.getIntent();
        // Requires a MYJY_Bean under the key "DZGG": if the extra is missing, ap is null and the
        // setText calls below throw NullPointerException.
        ap = (MYJY_Bean) intent.getSerializableExtra("DZGG");
        e1 = (EditText) findViewById(R.id.e1);
        e2 = (EditText) findViewById(R.id.e2);
        e3 = (EditText) findViewById(R.id.e3);
        e4 = (EditText) findViewById(R.id.e4);
        e1.setText(ap.getUnitName1());
        e2.setText(ap.getDutyHeadship1());
        e3.setText(ap.getDutyPerson2());
        e4.setText(ap.getRelationPhone2());
    }
}
