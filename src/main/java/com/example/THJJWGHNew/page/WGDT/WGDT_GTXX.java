package com.example.THJJWGHNew.page.WGDT;

import android.app.Activity;
import android.content.Intent;

import com.example.THJJWGHNew.page.XXCJ.FWZY.XXCJ_FWZYD_QYXX;
import com.example.THJJWGHNew.GTGSXX.GTGS_JBXX2;
import com.example.THJJWGHNew.GTGSXX.GTGS_JYXX_ND2;

/**
 * An individual business of the grid worker's grid (WGDT, WGDT_Map, WGDT_Map_new with "DZGG"): the specialist's
 * entity screen with tab "A" editing its information in GTGS_JBXX2 and tab "B" listing its periodic
 * figures in GTGS_JYXX_ND2.
 */
public class WGDT_GTXX extends XXCJ_FWZYD_QYXX {
    @Override
    protected Class<? extends Activity> editor() {
        return GTGS_JBXX2.class;
    }

    @Override
    protected Class<? extends Activity> figures() {
        return GTGS_JYXX_ND2.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((GTGS_JBXX2) manager.getActivity("A")).handleActivityResult(requestCode, resultCode, data);
    }
}
