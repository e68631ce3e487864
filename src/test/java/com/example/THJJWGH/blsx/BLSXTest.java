/*
 * Searches the BLSX service guide and opens an entry: after the first load the list holds three
 * items plus header and footer rows, the search dialog narrows it to one, and clicking that item
 * shows a dialog with its details.
 */
package com.example.THJJWGH.blsx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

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
public class BLSXTest extends AppTestCase {

    @Test
    public void searchesTheGuideAndOpensOne() throws Exception {
        loginAs("qy01");
        BLSX screen = Robolectric.buildActivity(BLSX.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        // The +2 counts XListView's header and footer rows, so data rows start at position 1.
        idleUntil(() -> list.getCount() == 3 + 2);

        screen.findViewById(R.id.chat).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("环评");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getCount() == 1 + 2);
        assertEquals("建设项目环评审批", ((Map<?, ?>) list.getItemAtPosition(1)).get("title"));

        list.performItemClick(null, 1, 0);
        // Waits for a dialog other than the search one, which is the detail dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != search);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("办理时限：15个工作日"));
    }
}
