package com.example.THJJWGHNew.page.SY;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.QDList;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGHNew.page.WGDT.WGDT;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older role dashboards, which the host can start: each one's first tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleDashboardsTest extends AppTestCase {

    private static void firstTileOpens(String user, Class<? extends Activity> home, String name, Class<?> screen)
            throws Exception {
        loginAs(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home).putExtra("name", name);
        Activity page = Robolectric.buildActivity(home, intent).setup().get();
        page.findViewById(R.id.L1_1).performClick();
        assertEquals(screen.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDashboardsFirstTileOpensItsScreen() throws Exception {
        firstTileOpens("bm", SY_BM.class, null, GOGAO_SL_QZBM.class);
        firstTileOpens("fwzy", SY_FWZY.class, null, QDList.class);
        firstTileOpens("wgy", SY_WGY.class, null, WGDT.class);
        firstTileOpens("qy01", SY_QY_GTGS.class, "企业端", XXCJ_QYD.class);
    }
}
