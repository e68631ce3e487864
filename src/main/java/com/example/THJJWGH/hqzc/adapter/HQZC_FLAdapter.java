package com.example.THJJWGH.hqzc.adapter;

import android.content.Context;

import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGHNew.page.HQZC.HQZCAdapter;

import java.util.List;

/** The policy rows of HQZC_FLZC: the same rows as the policy catalogue (HQZCAdapter). */
public class HQZC_FLAdapter extends HQZCAdapter {
    public HQZC_FLAdapter(Context context, List<HQZC_Bean> listItems) {
        super(context, listItems);
    }
}
