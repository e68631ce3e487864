/*
 * Reuses the enterprise host with its own heading and tab screens, keeping the tab titles and
 * order of XXCJ_QYD.
 */
package com.example.THJJWGHNew.page.XXCJ;

import android.content.Intent;

import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_GGXX;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JBXX;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JYXX_ND;

/** An individual business's information collection: the same tabs as XXCJ_QYD with the GTGS screens. */
public class XXCJ_GTGS extends XXCJ_QYD {

    @Override
    String title() {
        return "个体工商户信息";
    }

    /**
     * The order must stay periodic figures, basic information, public information to match the
     * host's titles.
     */
    @Override
    Class<?>[] tabs() {
        return new Class<?>[] { GTGS_JYXX_ND.class, GTGS_JBXX.class, GTGS_GGXX.class };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((GTGS_JBXX) manager.getActivity("B")).handleActivityResult(requestCode, resultCode, data);
    }
}
