/*
 * Robolectric tests, run as the enterprise "qy01" (Unit_ID 5), covering its monthly figures, the
 * deletion of a reported month, and suggestions with and without a photo. embedded builds a screen
 * under a plain parent activity, and clickRow clicks a data row and returns the intent it starts;
 * the individual-business tests use both helpers too. figure reads a figures row from the backend
 * by its UnitJY_ID. Each figure test lists the months, opens one, and checks the backend after the
 * form finishes.
 */
package com.example.THJJWGHNew.page.XXCJ.QY;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** An enterprise (qy01, Unit_ID 5) reports its periodic figures and writes suggestions. */
@RunWith(RobolectricTestRunner.class)
public class QySelfServiceTest extends AppTestCase {

    /** Starts a screen as a tab of a host activity (its getParent()), as the information-collection tab host does. */
    public static Activity embedded(Class<? extends Activity> screen) {
        // A plain activity serves as the parent, since the screen only needs getParent() to return
        // something.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<? extends Activity> tab = Robolectric.buildActivity(screen);
        // The parent must be set before setup, so that the screen's own lifecycle calls already
        // see it.
        shadowOf(tab.get()).setParent(host);
        return tab.setup().get();
    }

    /** Clicks row i of the list and returns the screen it starts. */
    public static Intent clickRow(Activity screen, ListView list, int i) {
        // i counts data rows from 0. The row view's own click handler is fired, not the list's
        // item click. If the row starts nothing, the returned intent is null.
        list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Map<String, Object> figure(String id) {
        return backend.find("jyxx", "UnitJY_ID", id);
    }

    @Test
    public void figuresListedByPeriodAreEditedAndSaved() throws Exception {
        loginAs("qy01");
        Activity list = embedded(QYXX_JYXX_ND.class);
        ListView rows = list.findViewById(R.id.XKListView);
        // The wait ends when all 12 monthly rows are listed, however many header and footer views
        // there are.
        idleUntil(() -> rows.getAdapter().getCount() == rows.getHeaderViewsCount() + 12 + rows.getFooterViewsCount());
        // The months are listed newest first, so data row 11, the last one, is January 2024, which
        // is already reported.
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount() + 11, null, rows);
        assertEquals("2024 年 1 月 ", ((TextView) first.findViewById(R.id.t1)).getText().toString());
        assertEquals("已上报", ((TextView) first.findViewById(R.id.t2)).getText().toString());

        // Data row 10 is the month just after January, whose form has the empty-field check below.
        Intent open = clickRow(list, rows, 10);
        QYXX_JYXX_SB_new form = Robolectric.buildActivity(QYXX_JYXX_SB_new.class, open).setup().get();
        EditText e2 = form.findViewById(R.id.e2);
        // The form must still be open and show its period in esj before the fields are cleared;
        // otherwise its load could refill them.
        idleUntil(() -> !form.isFinishing() && ((EditText) form.findViewById(R.id.esj)).length() > 0);
        for (int id : new int[] {R.id.e2, R.id.e3, R.id.e4, R.id.e5}) {
            ((EditText) form.findViewById(id)).setText("");
        }
        form.findViewById(R.id.save).performClick();
        assertEquals("请填完必填项", ShadowToast.getTextOfLatestToast());

        e2.setText("是");
        ((EditText) form.findViewById(R.id.e3)).setText("12");
        ((EditText) form.findViewById(R.id.e4)).setText("80");
        ((EditText) form.findViewById(R.id.e5)).setText("440");
        form.findViewById(R.id.save).performClick();
        idleUntil(form::isFinishing);
        // e4 is saved to UnitJY_sz6 and e5 to UnitJY_sz7. A save sets UnitJY_sz10 to "0".
        assertEquals("80", figure("2").get("UnitJY_sz6"));
        assertEquals("440", figure("2").get("UnitJY_sz7"));
        assertEquals("0", figure("2").get("UnitJY_sz10"));
        // The list row for that month changes to 已上报 only once the list has been updated, so the
        // test waits for it.
        idleUntil(() -> "已上报".equals(((TextView) rows.getAdapter()
                .getView(rows.getHeaderViewsCount() + 10, null, rows).findViewById(R.id.t2)).getText().toString()));
    }

    @Test
    public void reportedFiguresAreDeleted() throws Exception {
        loginAs("qy01");
        Activity list = embedded(QYXX_JYXX_ND.class);
        ListView rows = list.findViewById(R.id.XKListView);
        idleUntil(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        // Row 11 is the reported January row, and figure("1") below is its backend record.
        QYXX_JYXX_SB_new form = Robolectric.buildActivity(QYXX_JYXX_SB_new.class, clickRow(list, rows, 11)).setup().get();
        // The form shows a dialog when it opens, and that dialog must be dismissed before its
        // delete button can be reached.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        form.findViewById(R.id.bj).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(form::isFinishing);
        // Confirming the delete empties both the state and the figure fields of the row.
        assertEquals("", figure("1").get("UnitJY_sz10"));
        assertEquals("", figure("1").get("UnitJY_sz6"));
    }

    @Test
    public void suggestionIsWrittenListedAndOpened() throws Exception {
        loginAs("qy01");
        MYJY write = Robolectric.buildActivity(MYJY.class).setup().get();
        write.findViewById(R.id.save).performClick();
        // Save checks that both the title and the content are filled. A title alone still gives
        // the same toast.
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.e1)).setText("增设停车位");
        write.findViewById(R.id.save).performClick();
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.e2)).setText("园区门口停车难。");
        write.findViewById(R.id.save).performClick();
        // After save a progress dialog is shown first, so the wait ends when a different dialog is
        // the latest one. That dialog's positive button finishes the screen and opens the
        // suggestion list.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(write::isFinishing);
        Intent history = shadowOf(write).getNextStartedActivity();
        assertEquals(MYYJ_list.class.getName(), history.getComponent().getClassName());

        MYYJ_list mine = Robolectric.buildActivity(MYYJ_list.class, history).setup().get();
        ListView rows = mine.findViewById(R.id.XKListView);
        // The adapter is only set once the reply has arrived, hence the null check before counting
        // rows.
        idleUntil(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View first = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("增设停车位", ((TextView) first.findViewById(R.id.t1)).getText().toString());

        // Data row 0 is the suggestion just written, and its detail screen shows the content.
        MYJY_XQ detail = Robolectric.buildActivity(MYJY_XQ.class, clickRow(mine, rows, 0)).setup().get();
        assertEquals("园区门口停车难。", ((TextView) detail.findViewById(R.id.wtnr)).getText().toString());
    }

    @Test
    public void aLargePhotoFromTheAlbumIsSentWithASuggestionAndKeptWhole() throws Exception {
        loginAs("qy01");
        MYJY write = Robolectric.buildActivity(MYJY.class).setup().get();
        ((GridView) write.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        // Clicking grid cell 0 opens a chooser, and its item 1 leads to the album picker used
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = noisePhoto();
        // The photo's bytes are read before it is picked, so the file on disk can be compared
        // after the upload.
        byte[] original = Files.readAllBytes(photo.toPath());
        pickFromAlbum(write, photo);
        ((EditText) write.findViewById(R.id.e1)).setText("增设停车位");
        ((EditText) write.findViewById(R.id.e2)).setText("园区门口停车难，见照片。");
        // The suggestion count is taken before saving, so the new row is the one at that index.
        int before = backend.table("suggestions").size();
        write.findViewById(R.id.save).performClick();
        idleUntil(() -> backend.table("suggestions").size() > before);

        Map<String, Object> sent = backend.table("suggestions").get(before);
        // The attachment list names one file, built from the row's seq with a "_uploadfile0.jpg"
        // suffix.
        assertEquals(sent.get("seq") + "_uploadfile0.jpg", sent.get("FJList"));
        // The picked file is unchanged on disk after the smaller copy is sent.
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
    }
}
