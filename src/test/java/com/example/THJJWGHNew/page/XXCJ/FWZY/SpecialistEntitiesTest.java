/*
 * Robolectric tests, run as the service specialist "fwzy", that drive the specialist's entity
 * lists, the tabbed entity host, its editors and the add screen, and check the results against the
 * rows in the test backend. openList builds the list and waits for its first page. openEntity then
 * clicks the row with the given name, builds the host from the started intent and waits until tab
 * "A" shows that name. Tests that change backend rows, through copyEntity or put, do so before the
 * screens that read those rows are built.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew3.NEW.Add_SCZT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The service specialist's assigned market entities, one opened to edit, and a new one. */
@RunWith(RobolectricTestRunner.class)
public class SpecialistEntitiesTest extends AppTestCase {

    /** FWDX_XXCJ as SY_FWZY opens it (no extras), its first page loaded. */
    private static FWDX_XXCJ openList() {
        FWDX_XXCJ list = Robolectric.buildActivity(FWDX_XXCJ.class).setup().get();
        // The total label stays empty until the first page has loaded, so waiting for any text
        // keeps later reads of the label or rows from running early.
        idleUntil(() -> ((TextView) list.findViewById(R.id.zs)).getText().length() > 0);
        return list;
    }

    /** The entity host as a list row opens it, its basic information tab loaded. */
    private static XXCJ_FWZYD_QYXX openEntity(FWDX_XXCJ list, String name) {
        ListView rows = list.findViewById(R.id.XKListView);
        // Index 0 and the last index are the header and footer that wrap the data rows, so they
        // are skipped; three entities give a count of 5 and i runs from 1 to 3.
        for (int i = 1; i <= rows.getAdapter().getCount() - 2; i++) {
            if (name.equals(((com.example.THJJWGH.ld.model.QD_QYlist) rows.getAdapter().getItem(i)).getEnterprise())) {
                // Every row whose enterprise name matches is clicked, with the row index passed as
                // both position and id, and no row view.
                rows.performItemClick(null, i, i);
            }
        }
        // If no row carries the name, nothing is started, next is null and the test stops on the
        // following line.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(XXCJ_FWZYD_QYXX.class.getName(), next.getComponent().getClassName());
        // The host is built from the started intent so that it receives whatever extras the list
        // put on it for that row.
        XXCJ_FWZYD_QYXX host = Robolectric.buildActivity(XXCJ_FWZYD_QYXX.class, next).setup().get();
        // "A" is the key under which the host's manager holds the editing tab.
        QYXX_BJ2 edit = (QYXX_BJ2) host.manager.getActivity("A");
        // The wait ends when the editor's first field shows the entity name, meaning its record
        // reply has been applied.
        idleUntil(() -> ((EditText) edit.findViewById(R.id.e1)).getText().toString().equals(name));
        return host;
    }

    @Test
    public void listsTheAssignedEntitiesAndFiltersByType() throws Exception {
        loginAs("fwzy");
        FWDX_XXCJ list = openList();
        // Three entities are assigned to "fwzy" in the seed data.
        assertEquals("总数:3家", ((TextView) list.findViewById(R.id.zs)).getText().toString());

        ((EditText) list.findViewById(R.id.editText1)).setText("绿源");
        // The load button reruns the query with the typed name, and only one of the three entities
        // contains it.
        list.findViewById(R.id.load).performClick();
        idleUntil(() -> ((TextView) list.findViewById(R.id.zs)).getText().toString().equals("总数:1家"));
    }

    /** Adds copies of the specialist's entity 6 to the backend's units, so the list has a second page. */
    private static void copyEntity(int copies) {
        // Each copy of entity 6 gets type ZT02 and creator 王专员 set on it. The paging tests rely on
        // these copies being counted among the specialist's rows.
        for (Map<String, Object> unit : copyRows("units", "Unit_ID", "6", copies)) {
            unit.put("Unit_Type", "ZT02");
            unit.put("Unit_CreaterName", "王专员");
        }
    }

    private static int rowCount(ListView rows) {
        // The wrapped adapter's count leaves out the header and footer, so only data rows are
        // counted.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void loadMoreAddsTheNextPageOnTheMainThread() throws Exception {
        loginAs("fwzy");
        copyEntity(8);
        FWDX_XXCJ list = openList();
        ListView rows = list.findViewById(R.id.XKListView);
        // With eight copies the specialist has 3 + 8 = 11 entities and the first page holds 10, so
        // one more row is expected after loading more.
        assertEquals(10, rowCount(rows));
        // loadMoreThenLayOut comes from the shared base class and is given the screen's own
        // load-more callback.
        loadMoreThenLayOut(rows, list::onLoadMore);
        idleUntil(() -> rowCount(rows) == 11);
    }

    @Test
    public void secondListLoadsTheNextPageOnTheMainThread() throws Exception {
        loginAs("fwzy");
        copyEntity(8);
        // The second list screen is built the same way as openList builds the first, and goes
        // through the same 10-then-11 paging check.
        FWDX_XXCJ2 list = Robolectric.buildActivity(FWDX_XXCJ2.class).setup().get();
        idleUntil(() -> ((TextView) list.findViewById(R.id.zs)).getText().length() > 0);
        ListView rows = list.findViewById(R.id.XKListView);
        assertEquals(10, rowCount(rows));
        loadMoreThenLayOut(rows, list::onLoadMore);
        idleUntil(() -> rowCount(rows) == 11);
    }

    @Test
    public void aListOpenedForANameLoadsOnlyThatNamesNextPage() throws Exception {
        loginAs("fwzy");
        // The ten copies all keep entity 6's name, so the name filter matches 1 + 10 = 11 rows: 10
        // on the first page and 1 on the next.
        copyEntity(10);
        for (Class<? extends Activity> type : Arrays.asList(FWDX_XXCJ.class, FWDX_XXCJ2.class)) {
            // The name goes in "xmmc", and the type and state extras are left empty, so only the
            // name narrows the list.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                    .putExtra("xmmc", "绿源").putExtra("unittype", "").putExtra("yyzt", "");
            Activity list = Robolectric.buildActivity(type, intent).setup().get();
            idleUntil(() -> text(list, R.id.zs).length() > 0);
            ListView rows = list.findViewById(R.id.XKListView);
            assertEquals(10, rowCount(rows));
            ((XListView.IXListViewListener) list).onLoadMore();
            // The wait ends on any growth, and the exact count is checked afterwards. A second
            // page that ignored the name would bring in the two other entities and give 13 rather
            // than 11.
            idleUntil(() -> rowCount(rows) > 10);
            assertEquals(11, rowCount(rows));
        }
    }

    @Test
    public void editorsWhoseRecordReplyHoldsNoRecordOfferNoEmptySave() throws Exception {
        loginAs("fwzy");
        FWDX_XXCJ list = openList();
        // The latch guards the reply for the record path; it is counted down only once the screen
        // that asks for that record exists.
        CountDownLatch release = noRecordOnceReleased("/app/UserInfo/Index");
        try {
            ((ListView) list.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
            XXCJ_FWZYD_QYXX host = Robolectric.buildActivity(XXCJ_FWZYD_QYXX.class, shadowOf(list).getNextStartedActivity()).setup().get();
            release.countDown();
            // The host's "A" tab is given the same treatment as the stand-alone editor below,
            // which is the one whose save button is checked.
            runOnceQueued(host.manager.getActivity("A"), 3);

            // A fresh latch replaces the first one, so the finally block releases whichever latch
            // is current.
            release = noRecordOnceReleased("/app/UserInfo/Index");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYXX_BJ2_new.class)
                    .putExtra("DZGG", new QD_QYlist()).putExtra("Unit_ID", "6");
            QYXX_BJ2_new edit = Robolectric.buildActivity(QYXX_BJ2_new.class, intent).setup().get();
            release.countDown();
            runOnceQueued(edit, 3);
            assertEquals(View.GONE, edit.findViewById(R.id.save).getVisibility());
        } finally {
            // Counting down again and stopping the backend run even if an assertion fails.
            release.countDown();
            stopBackend();
        }
    }

    @Test
    public void editorsOpenAnEntityWhoseStoredPointHasNoBar() throws Exception {
        loginAs("fwzy");
        // The stored point is set to a value without a "|" before any screen reads it. Saved
        // points take the "latitude|longitude" form checked in the second editor's save test.
        backend.find("units", "Unit_ID", "6").put("Unit_FRDBLXFS", "0391-1000006");
        openEntity(openList(), "绿源食品有限公司");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYXX_BJ2_new.class)
                .putExtra("DZGG", new QD_QYlist()).putExtra("Unit_ID", "6");
        QYXX_BJ2_new edit = Robolectric.buildActivity(QYXX_BJ2_new.class, intent).setup().get();
        // Reaching the entity name in e2 shows that the second editor opened and loaded despite
        // that value.
        idleUntil(() -> ((EditText) edit.findViewById(R.id.e2)).getText().toString().equals("绿源食品有限公司"));
    }

    @Test
    public void editsAnEntitysInformation() throws Exception {
        loginAs("fwzy");
        QYXX_BJ2 edit = (QYXX_BJ2) openEntity(openList(), "绿源食品有限公司").manager.getActivity("A");
        ((EditText) edit.findViewById(R.id.e2)).setText("食品加工");
        ((EditText) edit.findViewById(R.id.x1)).setText("刘新法人");
        ((EditText) edit.findViewById(R.id.zczb)).setText("500");
        ((TextView) edit.findViewById(R.id.clsj)).setText("2015-06-01");
        ((EditText) edit.findViewById(R.id.e18)).setText("800");
        edit.findViewById(R.id.save).performClick();
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The x1 field is saved to Unit_FRDB.
        assertEquals("刘新法人", backend.find("units", "Unit_ID", "6").get("Unit_FRDB"));
    }

    @Test
    public void secondEditorSavesTheBusinessStateItShows() throws Exception {
        loginAs("fwzy");
        openList();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QYXX_BJ2_new.class)
                .putExtra("DZGG", new QD_QYlist()).putExtra("Unit_ID", "6");
        QYXX_BJ2_new edit = Robolectric.buildActivity(QYXX_BJ2_new.class, intent).setup().get();
        // This editor shows the entity name in e2, not e1.
        idleUntil(() -> ((EditText) edit.findViewById(R.id.e2)).getText().toString().equals("绿源食品有限公司"));
        ((EditText) edit.findViewById(R.id.e14_1)).setText("停业");
        edit.findViewById(R.id.save).performClick();
        idleUntil(edit::isFinishing);
        // The business state typed into e14_1 is saved as Unit_zd9, and the point is saved as
        // "34.7480|113.6120".
        assertEquals("停业", backend.find("units", "Unit_ID", "6").get("Unit_zd9"));
        assertEquals("34.7480|113.6120", backend.find("units", "Unit_ID", "6").get("Unit_FRDBLXFS"));
    }

    @Test
    public void aLargePhotoFromTheAlbumIsUploadedSmallerAndKeptWhole() throws Exception {
        loginAs("fwzy");
        XXCJ_FWZYD_QYXX host = openEntity(openList(), "绿源食品有限公司");
        QYXX_BJ2 edit = (QYXX_BJ2) host.manager.getActivity("A");
        assertALargeAlbumPhotoIsUploadedSmallerAndKeptWhole(edit, host);
    }

    @Test
    public void editorAsksForTheRequiredFields() throws Exception {
        loginAs("fwzy");
        QYXX_BJ2 edit = (QYXX_BJ2) openEntity(openList(), "绿源食品有限公司").manager.getActivity("A");
        ((EditText) edit.findViewById(R.id.e5)).setText("");
        edit.findViewById(R.id.save).performClick();
        // The check for required fields runs before any request, so the toast can be read without
        // waiting.
        assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportsAnEntity() throws Exception {
        loginAs("fwzy");
        QYXX_BJ2 edit = (QYXX_BJ2) openEntity(openList(), "绿源食品有限公司").manager.getActivity("A");
        // The report button sets the entity's Unit_SHZT to "9999".
        edit.findViewById(R.id.sb).performClick();
        idleUntil(() -> "9999".equals(backend.find("units", "Unit_ID", "6").get("Unit_SHZT")));
    }

    @Test
    public void showsAnEntitysPeriodicFigures() throws Exception {
        loginAs("fwzy");
        // Tab "B" of the host holds the periodic figures. This entity has 12 of them, so the
        // adapter's count is 12 plus the header and footer.
        XXCJ_FWZYD_QYXX host = openEntity(openList(), "恒达机械制造有限公司");
        FWZY_JYXX_ND figures = (FWZY_JYXX_ND) host.manager.getActivity("B");
        ListView rows = figures.findViewById(R.id.XKListView);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 12 + 2);
        // Position 1 is the first data row after the header, and its period starts with 2024.
        TextView first = rows.getAdapter().getView(1, null, rows).findViewById(R.id.t1);
        assertTrue(first.getText().toString().startsWith("2024"));
    }

    @Test
    public void addsAMarketEntity() throws Exception {
        loginAs("fwzy");
        FWDX_XXCJ list = openList();
        list.findViewById(R.id.add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        Add_SCZT add = Robolectric.buildActivity(Add_SCZT.class, next).setup().get();
        // Every input on the add form gets "1" so that no required field is blank. The name and
        // type fields are then overwritten with real values.
        int[] fields = {R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5_2, R.id.e5, R.id.e6, R.id.e7, R.id.e8,
                R.id.e9, R.id.e10, R.id.e11, R.id.e12, R.id.e13, R.id.e14, R.id.e15, R.id.e16, R.id.e17,
                R.id.e18, R.id.e19, R.id.e20, R.id.e21, R.id.e21_1, R.id.e22, R.id.e23, R.id.e24, R.id.e25};
        for (int field : fields) {
            ((EditText) add.findViewById(field)).setText("1");
        }
        ((EditText) add.findViewById(R.id.e2)).setText("新星商贸有限公司");
        ((EditText) add.findViewById(R.id.e4)).setText("一般企业");
        add.findViewById(R.id.save).performClick();
        idleUntil(() -> backend.find("units", "Unit_Name", "新星商贸有限公司") != null);
        // A new entity added from the specialist's list is stored with type ZT02.
        assertEquals("ZT02", backend.find("units", "Unit_Name", "新星商贸有限公司").get("Unit_Type"));
    }

    @Test
    public void addAsksForTheRequiredFields() throws Exception {
        loginAs("fwzy");
        // An empty "qylx" extra is passed, and save is clicked with every field still blank.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add_SCZT.class).putExtra("qylx", "");
        Add_SCZT add = Robolectric.buildActivity(Add_SCZT.class, intent).setup().get();
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
    }
}
