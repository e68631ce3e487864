package com.example.THJJWGH.ld.qycx.adapter;

import android.content.Context;

import com.example.THJJWGH.ld.qycx.QYlist_Newadapter;
import com.example.THJJWGH.ld.qycx.model.QYXX_Bean;

import java.util.List;

/**
 * The enterprise rows of QYXX: the qd_qy_item rows that QYlist_Newadapter binds.
 */
public class QYXXAdapter extends QYlist_Newadapter {

	public QYXXAdapter(Context context, List<QYXX_Bean> listItems) {
		super(context, listItems);
	}
}
