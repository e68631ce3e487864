package com.example.THJJWGH.ld.slqk.news;

import android.os.Bundle;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.slqk.GOGAO_SL_LD;

/**
 * 区直部门的帮办情况: the appeals the department handles: the pending and replied appeal tabs of GOGAO_SL_LD (extras xmmc, page).
 */
public class GOGAO_SL_QZBM extends GOGAO_SL_LD {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.Text2)).setText("服务帮办");
	}
}
