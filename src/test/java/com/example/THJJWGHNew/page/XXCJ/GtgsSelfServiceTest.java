/*
 * Robolectric tests, run as the individual business "gt04" (Unit_ID 8), covering its public
 * information, its basic information form, the map picker, a record reply with no record, and its
 * quarterly figures. Figure screens are built through QySelfServiceTest.embedded so they have a
 * parent, and quarters waits until the four quarter rows are listed. The quarter test then logs in
 * as "fwzy" and reopens the same intent to submit the row. The form saves the quarter total to
 * UnitJY_sz6 and the running total since the first quarter to UnitJY_sz7.
 */
package com.example.THJJWGHNew.page.XXCJ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_GGXX;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JBXX;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JYXX_ND;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_JYXX_SB;
import com.example.THJJWGHNew.page.XXCJ.QY.QySelfServiceTest;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.shadows.ShadowToast;

import org.junit.Test;
import java.util.concurrent.CountDownLatch;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An individual business (gt04) looks at its own information. */
@RunWith(RobolectricTestRunner.class)
public class GtgsSelfServiceTest extends AppTestCase {

    @Test
    public void publicInformationShowsTheUnitsContacts() throws Exception {
        loginAs("gt04");
        GTGS_GGXX screen = Robolectric.buildActivity(GTGS_GGXX.class).setup().get();
        final EditText leader = screen.findViewById(R.id.e1);
        // The leader field stays empty until the reply has arrived; the other fields are filled by
        // the same reply.
        idleUntil(() -> leader.getText().length() > 0);
        assertEquals("王专员", leader.getText().toString());
        assertEquals("13900000001", ((EditText) screen.findViewById(R.id.e2)).getText().toString());
        // 责任部门, 所属网格, 网格员 and 网格员电话
        assertEquals("城区服务中心 城关二网格 孙网格 13900000003", text(screen, R.id.e3) + " " + text(screen, R.id.e4)
                + " " + text(screen, R.id.e5) + " " + text(screen, R.id.e6));
    }

    @Test
    public void basicInformationEditIsSaved() throws Exception {
        loginAs("gt04");
        Activity screen = QySelfServiceTest.embedded(GTGS_JBXX.class);
        EditText name = screen.findViewById(R.id.e1);
        idleUntil(() -> name.length() > 0);
        // With the name cleared, save stops at the required-fields toast and sends nothing.
        name.setText("");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请填完必填项", ShadowToast.getTextOfLatestToast());
        name.setText("王记小吃店");
        // the fields the seed leaves empty, as the user fills them in
        for (int id : new int[] {R.id.e3, R.id.e6, R.id.e7, R.id.e10, R.id.e11}) {
            ((TextView) screen.findViewById(id)).setText("2020-01-01");
        }
        screen.findViewById(R.id.save).performClick();
        idleUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The edited name reaches the backend row of unit 8.
        assertEquals("王记小吃店", backend.find("units", "Unit_ID", "8").get("Unit_Name"));
    }

    @Test
    public void backingOutOfTheMapPickerKeepsTheAddress() throws Exception {
        loginAs("gt04");
        XXCJ_GTGS host = Robolectric.buildActivity(XXCJ_GTGS.class).setup().get();
        // The host creates the form as one of its tabs, and the test reaches it through the form
        // class's static instance.
        GTGS_JBXX form = GTGS_JBXX.instance;
        idleUntil(() -> text(form, R.id.qydw).length() > 0);
        form.findViewById(R.id.qydw).performClick();
        // The picker is answered with RESULT_CANCELED and no data, as when the user backs out of
        // it.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("黄海街道解放路8号", text(form, R.id.qydw));
    }

    @Test
    public void basicInformationWhoseReplyHoldsNoRecordStaysOpen() throws Exception {
        loginAs("gt04");
        CountDownLatch release = noRecordOnceReleased("/app/UserInfo/Index");
        try {
            Activity screen = QySelfServiceTest.embedded(GTGS_JBXX.class);
            release.countDown();
            runOnceQueued(screen, 1);
            // With no record in the reply, the name field stays empty.
            assertEquals("", text(screen, R.id.e1));
        } finally {
            release.countDown();
            stopBackend();
        }
    }

    @Test
    public void quarterFiguresAreSavedAndSubmitted() throws Exception {
        loginAs("gt04");
        Activity list = QySelfServiceTest.embedded(GTGS_JYXX_ND.class);
        ListView rows = quarters(list);
        // The row after the first two data rows is the second quarter of 2024, and the label
        // includes its trailing space.
        assertEquals("2024 年 2 季度 ", ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows)
                .findViewById(R.id.t1)).getText().toString());
        // Row 3 is the quarter that comes before row 2, as the next test's running total shows.
        Intent open = QySelfServiceTest.clickRow(list, rows, 3);
        GTGS_JYXX_SB form = Robolectric.buildActivity(GTGS_JYXX_SB.class, open).setup().get();
        form.findViewById(R.id.save).performClick();
        assertEquals("请填完必填项", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.e2)).setText("30");
        ((EditText) form.findViewById(R.id.e6)).setText("3");
        ((EditText) form.findViewById(R.id.e7)).setText("一般");
        form.findViewById(R.id.save).performClick();
        idleUntil(form::isFinishing);
        assertEquals("30", backend.find("jyxx", "UnitJY_ID", "3").get("UnitJY_sz6"));
        // UnitJY_sz6 holds the typed figure as it was entered, while UnitJY_sz7 holds the running
        // total as a decimal. With nothing saved for earlier quarters, 30 gives "30.0".
        assertEquals("30.0", backend.find("jyxx", "UnitJY_ID", "3").get("UnitJY_sz7"));

        // the service specialist confirms it from the check-in screen, which hands on the same row
        loginAs("fwzy");
        // The same intent is reused, so the specialist's form opens the row the business just
        // saved.
        GTGS_JYXX_SB confirm = Robolectric.buildActivity(GTGS_JYXX_SB.class, open).setup().get();
        ((EditText) confirm.findViewById(R.id.e2)).setText("30");
        ((EditText) confirm.findViewById(R.id.e6)).setText("3");
        ((EditText) confirm.findViewById(R.id.e7)).setText("一般");
        confirm.findViewById(R.id.sb).performClick();
        idleUntil(confirm::isFinishing);
        // Submitting sets the row's UnitJY_sz10 to "9999".
        assertEquals("9999", backend.find("jyxx", "UnitJY_ID", "3").get("UnitJY_sz10"));
    }

    /** The list of quarters as the tab shows it, loaded. */
    private static ListView quarters(Activity list) {
        ListView rows = list.findViewById(R.id.XKListView);
        // The count includes the header and footer views, so it equals them plus the four quarter
        // rows.
        idleUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 4 + rows.getFooterViewsCount());
        return rows;
    }

    @Test
    public void secondQuarterAddsToTheFirstQuartersTotal() throws Exception {
        loginAs("gt04");
        Activity list = QySelfServiceTest.embedded(GTGS_JYXX_ND.class);
        Intent open = QySelfServiceTest.clickRow(list, quarters(list), 3);
        GTGS_JYXX_SB first = Robolectric.buildActivity(GTGS_JYXX_SB.class, open).setup().get();
        ((EditText) first.findViewById(R.id.e2)).setText("50");
        ((EditText) first.findViewById(R.id.e6)).setText("3");
        ((EditText) first.findViewById(R.id.e7)).setText("一般");
        first.findViewById(R.id.save).performClick();
        idleUntil(first::isFinishing);

        // The list is built again so that it reloads and picks up the first quarter's saved
        // figure.
        list = QySelfServiceTest.embedded(GTGS_JYXX_ND.class);
        open = QySelfServiceTest.clickRow(list, quarters(list), 2);
        GTGS_JYXX_SB second = Robolectric.buildActivity(GTGS_JYXX_SB.class, open).setup().get();
        ((EditText) second.findViewById(R.id.e2)).setText("70");
        // The second quarter's total field adds its own 70 to the 50 saved for the previous
        // quarter, giving 120.0.
        assertEquals("120.0", ((EditText) second.findViewById(R.id.e3)).getText().toString());
    }
}
