/*
 * Tests the progress entries of project 101: the list inside JDXX_list, an entry's detail in
 * JD_JBXX, and adding an entry through JDXX_Add. openProject starts JDXX_list with the project
 * bean and its wantTo value, and the tests then reach the screen through the static
 * JDXX_list.listact rather than through a controller. The add tests check the backend's progress
 * table as well as the refreshed list.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProgressTest extends AppTestCase {

    /** JDXX_list as XMFW_Gong hosts it for project 101 (the list row's bean, its kind as "method"). */
    private void openProject() throws Exception {
        loginAs("fwzy");
        Gson gson = new Gson();
        XMXX_Bean project = gson.fromJson(gson.toJson(backend.find("projects", "seq", "101")), XMXX_Bean.class);
        Intent intent = new Intent().putExtra("method", project.getWantTo()).putExtra("JDXX", project);
        // The controller is dropped; later steps use JDXX_list.listact.
        Robolectric.buildActivity(JDXX_list.class, intent).setup();
    }

    private static ListView progressList() {
        return JDXX_list.listact.findViewById(R.id.XKListView2);
    }

    @Test
    public void progressListAndEntryDetails() throws Exception {
        openProject();
        // The null check guards the condition before an adapter exists; the count is two entries
        // plus two further items, written as 2 + 2.
        idleUntil(() -> progressList().getAdapter() != null && progressList().getAdapter().getCount() == 2 + 2);
        ListView lv = progressList();
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals("2024.5", ((TextView) first.findViewById(R.id.t1)).getText().toString());
        // The expected text ends with a space, so the exact formatting of t5 is part of what is
        // checked.
        assertEquals("手续办理情况: 消防审验办理中 ", ((TextView) first.findViewById(R.id.t5)).getText().toString());

        // Clicking position 1 is expected to start JD_JBXX, whose Intent is read from listact's
        // shadow.
        lv.performItemClick(first, 1, 0);
        Intent next = shadowOf(JDXX_list.listact).getNextStartedActivity();
        final JD_JBXX detail = Robolectric.buildActivity(JD_JBXX.class, next).setup().get();
        // Both the 16 table rows and the grid adapter must be present before asserting, as row 13
        // and the grid count are both checked below.
        idleUntil(() -> ((LinearLayout) detail.findViewById(R.id.MyTable)).getChildCount() == 16
                && detail.gridView.getAdapter() != null);
        LinearLayout table = detail.findViewById(R.id.MyTable);
        assertEquals("厂房主体完成80%", ((TextView) table.getChildAt(13).findViewById(R.id.list_2)).getText().toString());
        assertEquals(2, detail.gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tj).getVisibility());
    }

    private JDXX_Add openAdd() throws Exception {
        openProject();
        // Waiting for an adapter only, whatever its count, is enough to know the list has loaded
        // before the add button is pressed.
        idleUntil(() -> progressList().getAdapter() != null);
        JDXX_list.listact.findViewById(R.id.add).performClick();
        Intent next = shadowOf(JDXX_list.listact).getNextStartedActivity();
        return Robolectric.buildActivity(JDXX_Add.class, next).setup().get();
    }

    @Test
    public void addProgressEntryShowsInTheList() throws Exception {
        JDXX_Add add = openAdd();
        ((EditText) add.findViewById(R.id.e1)).setText("2024");
        ((EditText) add.findViewById(R.id.e2)).setText("6");
        // Clicking sfld is what makes the saved row's zd2 "1".
        add.findViewById(R.id.sfld).performClick();
        ((EditText) add.findViewById(R.id.e3)).setText("竣工验收办理中");
        ((EditText) add.findViewById(R.id.e5)).setText("设备安装完成");
        add.findViewById(R.id.save).performClick();
        // The form finishing is the sign that the save completed.
        idleUntil(add::isFinishing);

        List<Map<String, Object>> progress = backend.table("progress");
        // The new entry is taken as the last row of the progress table.
        Map<String, Object> saved = progress.get(progress.size() - 1);
        assertEquals("101", saved.get("proSeq"));
        assertEquals("设备安装完成", saved.get("proSchedule"));
        assertEquals("1", saved.get("zd2"));
        // After the form closes the list refreshes to 3 entries plus 2 further items.
        idleUntil(() -> progressList().getAdapter().getCount() == 3 + 2);
        View newest = progressList().getAdapter().getView(1, null, progressList());
        // "2024.6" joins e1 "2024" and e2 "6" with a dot, matching the seeded "2024.5", and the
        // newest entry comes first at position 1.
        assertEquals("2024.6", ((TextView) newest.findViewById(R.id.t1)).getText().toString());
    }

    @Test
    public void addProgressEntryNeedsItsProgress() throws Exception {
        JDXX_Add add = openAdd();
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写项目进度！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The table keeps its 3 seeded rows; the project's list shows only 2 of them, so one row
        // is not shown in this project's list.
        assertEquals(3, backend.table("progress").size());
        // The refused form stays open, unlike a successful save.
        assertFalse(add.isFinishing());
    }
}
