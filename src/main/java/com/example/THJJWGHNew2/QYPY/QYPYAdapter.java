package com.example.THJJWGHNew2.QYPY;

import android.content.Context;

import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGHNew.page.WGDT.JobListAdapter;

import java.util.List;

/**
 * The enterprise rows of QYPY_new: the qd_qy_item rows that JobListAdapter binds.
 */
public class QYPYAdapter extends JobListAdapter {

    public QYPYAdapter(Context context, List<QD_QYlist> list) {
        super(context, list);
    }
}
