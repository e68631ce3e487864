/*
 * Follows the enterprise "qy02" from the service centre into its own appeals. R2 on FWZX_New
 * starts MYSQ, whose second tab lists one replied appeal. Clicking that row shows the reply in a
 * dialog; its positive button leads to a rating list, and item 1 stores a score of "4" on appeal
 * 2.
 */
package com.example.THJJWGH.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.TabLayout;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.FWZX_New;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MYSQTest extends AppTestCase {

    @Test
    public void opensARepliedAppealSeesTheReplyAndRatesIt() throws Exception {
        loginAs("qy02");
        FWZX_New centre = Robolectric.buildActivity(FWZX_New.class).setup().get();
        centre.findViewById(R.id.R2).performClick();
        // MYSQ is built from the intent FWZX_New started, so it receives the same extras that
        // screen passes.
        MYSQ screen = Robolectric.buildActivity(MYSQ.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(1).select();
        // The count is one data row plus the XListView's header and footer, and
        // getItemAtPosition(1) skips the header.
        idleUntil(() -> list.getCount() == 1 + 2);
        assertEquals("产品抽检结果复核", ((FWZX_Bean) list.getItemAtPosition(1)).getTitle());

        list.performItemClick(null, 1, 0);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(detail).getMessage().toString().contains("已安排复核，结果三个工作日内反馈。"));
        detail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rating list is a new dialog, so the wait is for the latest dialog to differ from the
        // reply dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != detail);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", backend.find("appeals", "id", "2").get("score"));
    }
}
