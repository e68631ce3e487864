/*
 * Robolectric tests that drive a grid worker's carrier screens against the test backend and check
 * both the screens and the backend tables carriers and jyxx. Each next screen is built from the
 * Intent the previous one recorded through shadowOf(...).getNextStartedActivity(), so screens must
 * be opened in the same order a user would open them. ZTXX_XQ exposes its tab activities through
 * manager.getActivity: "A" is cast to WGY_JYXX_ND and "B" to WGYXX_JBXX2.
 */
package com.example.THJJWGHNew.page.XXCJ.WGY.ZTXX;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.WGY.WGYXX_JBXX2;
import com.example.THJJWGHNew.page.XXCJ.WGY.WGY_JYXX_ND;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A grid worker's carriers: the list, adding one, a carrier's detail tabs and its periodic figures. */
@RunWith(RobolectricTestRunner.class)
public class CarriersTest extends AppTestCase {

    /**
     * Returns only after zs holds some text, so callers read the loaded first page rather than the
     * freshly created, still empty screen.
     */
    private static ZTXX_list openList() {
        ZTXX_list list = Robolectric.buildActivity(ZTXX_list.class).setup().get();
        idleUntil(() -> ((TextView) list.findViewById(R.id.zs)).getText().length() > 0);
        return list;
    }

    /** The carrier's detail as the list row opens it. */
    private static ZTXX_XQ openCarrier(ZTXX_list list) {
        ((ListView) list.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
        // getNextStartedActivity returns the Intent the row click recorded; if the click started
        // nothing it is null and getComponent throws, and any other target fails the assertion.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ZTXX_XQ.class.getName(), next.getComponent().getClassName());
        // Building from that Intent hands the detail screen the extras the row put in it.
        return Robolectric.buildActivity(ZTXX_XQ.class, next).setup().get();
    }

    /**
     * Writes "10" into each listed EditText; a caller that needs a different value sets it
     * afterwards, because the later setText wins.
     */
    private static void fill(android.app.Activity form, int... fields) {
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText("10");
        }
    }

    @Test
    public void listsTheWorkersCarriersAndAddsOne() throws Exception {
        loginAs("wgy");
        ZTXX_list list = openList();
        // The seeded backend holds exactly one carrier for this worker, so the add below must
        // raise the total to 2.
        assertEquals("总数：1条", ((TextView) list.findViewById(R.id.zs)).getText().toString());

        list.findViewById(R.id.sq).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        WGYXX_JBXX_Add add = Robolectric.buildActivity(WGYXX_JBXX_Add.class, next).setup().get();
        // e1 is filled and then overwritten with a distinctive name so backend.find can locate the
        // new carrier by proName.
        fill(add, R.id.e1, R.id.e3, R.id.e4, R.id.e6, R.id.e7, R.id.e9, R.id.qydw);
        ((EditText) add.findViewById(R.id.e1)).setText("电商产业园");
        add.findViewById(R.id.save).performClick();
        // The condition reads the list, not the form, so it holds only once the list has reloaded
        // after the save.
        idleUntil(() -> ((TextView) list.findViewById(R.id.zs)).getText().toString().equals("总数：2条"));
        Map<String, Object> carrier = backend.find("carriers", "proName", "电商产业园");
        // The saved carrier's userid is the logged-in worker's name, not a value typed into the
        // form.
        assertEquals("孙网格", carrier.get("userid"));
    }

    @Test
    public void loadMoreAddsTheNextPageOnTheMainThread() throws Exception {
        loginAs("wgy");
        // The seeded carrier plus 10 copies gives 11 rows; the first page shows 10, and onLoadMore
        // must bring in the 11th.
        copyRows("carriers", "seq", "1", 10);
        ZTXX_list list = openList();
        ListView rows = (ListView) list.findViewById(R.id.XKListView);
        // getWrappedAdapter counts only the data rows, without any header or footer views the
        // ListView adds.
        assertEquals(10, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
        loadMoreThenLayOut(rows, list::onLoadMore);
        idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 11);
    }

    @Test
    public void addAsksForTheRequiredFields() throws Exception {
        loginAs("wgy");
        ZTXX_list list = openList();
        list.findViewById(R.id.sq).performClick();
        WGYXX_JBXX_Add add = Robolectric.buildActivity(WGYXX_JBXX_Add.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.save).performClick();
        // Asserted straight after the click without idling, so the required-field toast is shown
        // synchronously and no request is made first.
        assertEquals("请填完必填项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsAndReportsACarrier() throws Exception {
        loginAs("wgy");
        ZTXX_XQ detail = openCarrier(openList());
        WGYXX_JBXX2 basic = (WGYXX_JBXX2) detail.manager.getActivity("B");
        ((EditText) basic.findViewById(R.id.e7)).setText("15000");
        basic.findViewById(R.id.save).performClick();
        // Typing into e7 and saving updates landBuildArea of carrier seq 1.
        idleUntil(() -> "15000".equals(backend.find("carriers", "seq", "1").get("landBuildArea")));

        basic.findViewById(R.id.sb).performClick();
        // The sb button sets the carrier's sbzt to "9999" in the backend.
        idleUntil(() -> "9999".equals(backend.find("carriers", "seq", "1").get("sbzt")));
    }

    @Test
    public void savesAPeriodsFiguresAndAsksForThemBeforeReporting() throws Exception {
        loginAs("wgy");
        ZTXX_XQ detail = openCarrier(openList());
        WGY_JYXX_ND figures = (WGY_JYXX_ND) detail.manager.getActivity("A");
        ListView rows = figures.findViewById(R.id.XKListView);
        // The null check keeps the condition from throwing before an adapter is attached; the
        // count is written as 1 + 12 + 1, 14 items in all.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1 + 12 + 1);
        // getView builds a fresh view for item 12, so the click listener that starts WGY_JYXX_SB
        // has to be attached inside getView itself.
        rows.getAdapter().getView(12, null, rows).performClick();
        Intent next = shadowOf(figures).getNextStartedActivity();
        WGY_JYXX_SB form = Robolectric.buildActivity(WGY_JYXX_SB.class, next).setup().get();

        form.findViewById(R.id.sb).performClick();
        // Reporting with empty fields is refused with the same toast the add form uses.
        assertEquals("请填完必填项", ShadowToast.getTextOfLatestToast());

        fill(form, R.id.e1, R.id.e2, R.id.e3, R.id.e4, R.id.e5, R.id.e6, R.id.e7);
        form.findViewById(R.id.save).performClick();
        // After the seven fields are filled, saving writes "10" into UnitJY_sz6 of the jyxx row
        // whose UnitJY_ID is 5.
        idleUntil(() -> "10".equals(backend.find("jyxx", "UnitJY_ID", "5").get("UnitJY_sz6")));
    }
}
