package com.example.THJJWGH.hotline.news;

import android.content.Context;

import com.example.THJJWGH.fwzx.adapter.FWListViewAdapter;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;

import java.util.List;

/**
 * Rows of WJJ_list: the same appeal rows as FWListViewAdapter.
 */
public class WJJAdapter extends FWListViewAdapter {

    public WJJAdapter(Context context, List<FWZX_Bean> data) {
        super(context, data);
    }
}
