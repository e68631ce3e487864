/*
 * Tests WTBB_list for the department user "bm": listing its appeals, searching them, and loading a
 * second page. The screen is started with six string extras, each empty, and it shows rows in a
 * ListView whose adapter also counts a header and a footer. The search keyword is typed into the
 * chat button's dialog, and pressing its positive button reloads the list and its zs total.
 */
package com.example.THJJWGHNew2.wtbb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WTBBListTest extends AppTestCase {

    @Test
    public void departmentSeesItsAppealsAndSearches() throws Exception {
        loginAs("bm");
        // Every one of the six extras is present as an empty string; the same Intent is rebuilt in
        // the paging test.
        Intent intent = new Intent().putExtra("xmmc", "").putExtra("finishflg", "").putExtra("waitflg", "")
                .putExtra("replayflg", "").putExtra("wd", "").putExtra("querytype", "");
        final WTBB_list screen = Robolectric.buildActivity(WTBB_list.class, intent).setup().get();
        final ListView list = screen.findViewById(R.id.XKListView);
        final TextView total = screen.findViewById(R.id.zs);
        idleUntil(() -> "总数：3条".equals(total.getText().toString()));
        assertEquals(3 + 2, list.getAdapter().getCount()); // with the list's header and footer
        // getView(1) builds the first appeal's row, which comes after the header at position 0.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("食品经营许可证延续办理", ((TextView) first.findViewById(R.id.t1)).getText().toString());
        assertEquals("恒达机械制造有限公司", ((TextView) first.findViewById(R.id.t2)).getText().toString());

        screen.findViewById(R.id.chat).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("绿源");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one of the three appeals matches "绿源", and the same position 1 then shows that
        // match.
        idleUntil(() -> "总数：1条".equals(total.getText().toString()));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("产品抽检结果复核", ((TextView) row.findViewById(R.id.t1)).getText().toString());
    }

    @Test
    public void loadMoreAddsTheNextPageOnTheMainThread() throws Exception {
        loginAs("bm");
        // The 3 seeded appeals plus 20 copies give 23; zs already reads 23 while only 20 rows are
        // shown, so the total is the full count and not the number of loaded rows.
        copyRows("appeals", "id", "1", 20);
        Intent intent = new Intent().putExtra("xmmc", "").putExtra("finishflg", "").putExtra("waitflg", "")
                .putExtra("replayflg", "").putExtra("wd", "").putExtra("querytype", "");
        final WTBB_list screen = Robolectric.buildActivity(WTBB_list.class, intent).setup().get();
        final ListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> "总数：23条".equals(((TextView) screen.findViewById(R.id.zs)).getText().toString()));
        assertEquals(20 + 2, list.getAdapter().getCount()); // with the list's header and footer
        loadMoreThenLayOut(list, screen::onLoadMore);
        // The wait needs all 23 appeals plus the header and footer after one load-more.
        idleUntil(() -> list.getAdapter().getCount() == 23 + 2);
    }
}
