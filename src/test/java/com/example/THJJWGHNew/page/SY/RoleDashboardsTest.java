/*
 * Robolectric tests for four role dashboards. Each first tile must start the expected screen, the
 * policy tiles' intents must set up their lists, and every dashboard must close its loading
 * dialogs when the news request fails or returns no rows. firstTileOpens and eachDashboardLoads
 * carry the shared steps, each starting a dashboard with a "name" extra.
 */
package com.example.THJJWGHNew.page.SY;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.qd.QDList;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGH.xxsd.XXSD;
import com.example.THJJWGHNew.page.HQZC.HQZC;
import com.example.THJJWGHNew.page.WGDT.WGDT;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The older role dashboards, which the host can start: each one's first tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleDashboardsTest extends AppTestCase {

    /**
     * A null name puts a null extra, which reads back as null; only the enterprise dashboard gets
     * a value here.
     */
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

    @Test
    public void policyTilesOpenTheirListsWithoutTheirFilterExtra() throws Exception {
        loginAs("bm");
        // Built with no intent, so the dashboard has none of the extras. The intents it starts are
        // then set up as the lists themselves, which must not fail without their filter extra.
        Activity page = Robolectric.buildActivity(SY_BM.class).setup().get();
        page.findViewById(R.id.L2_1).performClick();
        Robolectric.buildActivity(XXSD.class, shadowOf(page).getNextStartedActivity()).setup();
        page.findViewById(R.id.L2_2).performClick();
        Robolectric.buildActivity(HQZC.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    /** Opens each dashboard and waits until its loading dialogs are closed. */
    private static void eachDashboardLoads() {
        // Every dashboard gets the same "name" extra here, though firstTileOpens passes one only
        // to the enterprise dashboard.
        for (Class<? extends Activity> home : Arrays.asList(SY_BM.class, SY_FWZY.class, SY_WGY.class, SY_QY_GTGS.class)) {
            Robolectric.buildActivity(home, new Intent(RuntimeEnvironment.getApplication(), home)
                    .putExtra("name", "企业端")).setup();
            // Each dashboard must close its dialogs before the next one is built.
            idleUntil(AppTestCase::loadingDone);
        }
    }

    @Test
    public void dashboardsCloseTheirLoadingDialogWhenTheNewsCannotBeFetched() throws Exception {
        loginAs("wgy");
        // With the backend stopped the news fetch cannot succeed, so this checks the failure path.
        stopBackend();
        eachDashboardLoads();
    }

    @Test
    public void dashboardsSkipANewsReplyWithoutRows() throws Exception {
        loginAs("wgy");
        // The news route answers with a key of -1 and no rows, the reply the dashboards must skip.
        backend.route("/app/policy/TopGD", request -> "{\"key\":\"-1\",\"msg\":\"操作失败\"}");
        try {
            eachDashboardLoads();
        } finally {
            // the next test gets a new backend, with the news route as the seed has it
            stopBackend();
        }
    }
}
