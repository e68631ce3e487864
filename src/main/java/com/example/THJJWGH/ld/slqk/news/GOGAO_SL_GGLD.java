package com.example.THJJWGH.ld.slqk.news;

import android.os.Bundle;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.slqk.GOGAO_SL_LD;

/**
 * 挂钩领导和服务专员的帮办情况: the appeals of their department and of the enterprises they serve: the pending and replied appeal tabs of GOGAO_SL_LD (extras xmmc, page, wd).
 */
public class GOGAO_SL_GGLD extends GOGAO_SL_LD {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.Text2)).setText("服务帮办");
	}
}
