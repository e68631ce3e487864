package com.example.THJJWGH.ld.slqk.news;

import android.os.Bundle;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.slqk.GOGAO_SL_LD;

/**
 * 为企服务办的帮办情况: every department's appeals: the pending and replied appeal tabs of GOGAO_SL_LD (extras xmmc, page).
 */
public class GOGAO_SL_WQFW extends GOGAO_SL_LD {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("querytype", "all");
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.Text2)).setText("问题帮办");
	}
}
