package com.example.THJJWGHNew.page.WGDT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGHNew.page.SCZT.SCZT_list;
import com.example.THJJWGHNew.page.XXCJ.FWZY.XXCJ_FWZYD_QYXX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A grid worker's grid map list and market entity list, as SY_WGY opens them. */
@RunWith(RobolectricTestRunner.class)
public class GridWorkerTest extends AppTestCase {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void gridListsItsEnterprisesAndOpensOne() throws Exception {
        loginAs("wgy");
        WGDT grid = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        assertEquals("共2家", text(grid, R.id.zs));

        ListView rows = grid.findViewById(R.id.XKListView);
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(WGDT_QYXX.class.getName(), next.getComponent().getClassName());
        assertEquals(((QD_QYlist) rows.getAdapter().getItem(1)).getEnterprise(),
                ((QD_QYlist) next.getSerializableExtra("DZGG")).getEnterprise());
    }

    @Test
    public void individualBusinessOfTheGridOpensItsOwnScreen() throws Exception {
        loginAs("wgy");
        WGDT grid = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        com.example.THJJWGH.util.MyTabLayout tabs = grid.findViewById(R.id.tab1);
        tabs.getTabAt(1).select();
        idleUntil(() -> text(grid, R.id.zs).equals("共1家"));
        ((ListView) grid.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
        assertEquals(WGDT_GTXX.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void marketEntitiesListOpensOneAndSendsAReminder() throws Exception {
        loginAs("wgy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SCZT_list.class).putExtra("name", "市场主体");
        SCZT_list list = Robolectric.buildActivity(SCZT_list.class, intent).setup().get();
        idleUntil(() -> text(list, R.id.zs).length() > 0);
        assertEquals("共3家企业注册", text(list, R.id.zs));

        ((ListView) list.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
        assertEquals(XXCJ_FWZYD_QYXX.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.cb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("经营填报", backend.table("reminders").get(0).get("type"));
    }
}
