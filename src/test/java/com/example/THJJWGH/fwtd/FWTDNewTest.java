/*
 * Lists FWTD_New departments by category: once the first tab has loaded, selecting the second tab
 * reloads the list to the one department of that category, and clicking it shows a dialog with its
 * contact number.
 */
package com.example.THJJWGH.fwtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FWTDNewTest extends AppTestCase {

    @Test
    public void listsTheDepartmentsOfACategoryAndShowsOne() throws Exception {
        loginAs("qy01");
        FWTD_New screen = Robolectric.buildActivity(FWTD_New.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        // More than the header and footer means the first tab's rows have loaded, so the tab
        // switch below starts a fresh load.
        idleUntil(() -> list.getCount() > 2);
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select(); // 手续办理
        idleUntil(() -> list.getCount() == 1 + 2);
        // Position 1 is the first data row after the header.
        assertEquals("市场监督管理局", ((Map<?, ?>) list.getItemAtPosition(1)).get("dname"));

        list.performItemClick(null, 1, 0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0515-80000002"));
    }
}
