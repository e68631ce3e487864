package com.example.THJJWGH.hqzc.adapter;

import android.content.Context;

import com.example.THJJWGH.hqzc.model.HQZC_Bean;
import com.example.THJJWGHNew.page.HQZC.HQZCAdapter;

import java.util.List;

/** The policy rows of HQZC_BMZC: the same rows as the policy catalogue (HQZCAdapter). */
public class HQZC_BMAdapter extends HQZCAdapter {
    public HQZC_BMAdapter(Context context, List<HQZC_Bean> listItems) {
        super(context, listItems);
    }
}
