package com.example.THJJWGHNew.page.WGDT;

import android.content.Context;

import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.ld.qd.QYlistadapter;

import java.util.List;

/**
 * The entities of the grid worker's grid (WGDT, WGDT_Map): one enterprise row each, as in
 * QYlistadapter.
 */
public class WGListadapter extends QYlistadapter {
	public WGListadapter(Context context, List<QD_QYlist> listItems) {
		super(context, listItems);
	}
}
