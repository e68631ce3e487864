package com.example.THJJWGHNew.page.SCZT.adapter;

import android.content.Context;

import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.QYlistadapter;

import java.util.List;

/**
 * The market entities of SCZT_list: one enterprise row each, as in QYlistadapter.
 */
public class SCZTAdapter extends QYlistadapter {
	public SCZTAdapter(Context context, List<QD_QYlist> listItems) {
		super(context, listItems);
	}
}
