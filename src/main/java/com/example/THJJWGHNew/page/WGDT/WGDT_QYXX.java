package com.example.THJJWGHNew.page.WGDT;

import android.app.Activity;
import android.content.Intent;

import com.example.THJJWGHNew.page.XXCJ.FWZY.XXCJ_FWZYD_QYXX;
import com.example.THJJWGHNew.page.XXCJ.FWZY.QYXX_WGDTBJ2;

/**
 * An enterprise of the grid worker's grid (WGDT, WGDT_Map, WGDT_Map_new with "DZGG"): the specialist's
 * entity screen with tab "A" editing its information in QYXX_WGDTBJ2 and tab "B" listing its periodic
 * figures in FWZY_JYXX_ND.
 */
public class WGDT_QYXX extends XXCJ_FWZYD_QYXX {
    @Override
    protected Class<? extends Activity> editor() {
        return QYXX_WGDTBJ2.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((QYXX_WGDTBJ2) manager.getActivity("A")).handleActivityResult(requestCode, resultCode, data);
    }
}
