/*
 * Robolectric tests for a grid worker's screens: the grid list and its individual-business tab,
 * the market entity list with its reminder action, the two map screens, and the editors opened
 * from the grid. Tests log in as the worker, poll until the total label is filled, then tap rows
 * at adapter position 1 and check the recorded intent. Some tests first change backend rows, by
 * adding copies for paging, changing a field or holding a reply. The tests that hold a reply stop
 * the backend in finally.
 */
package com.example.THJJWGHNew.page.WGDT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGHNew.GTGSXX.GTGS_JBXX2;
import com.example.THJJWGHNew.page.XXCJ.FWZY.QYXX_WGDTBJ2;
import com.example.THJJWGHNew.page.SCZT.SCZT_list;
import com.example.THJJWGHNew.page.XXCJ.FWZY.XXCJ_FWZYD_QYXX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** A grid worker's grid map list and market entity list, as SY_WGY opens them. */
@RunWith(RobolectricTestRunner.class)
public class GridWorkerTest extends AppTestCase {

    @Test
    public void gridListsItsEnterprisesAndOpensOne() throws Exception {
        loginAs("wgy");
        WGDT grid = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        assertEquals("共2家", text(grid, R.id.zs));

        ListView rows = grid.findViewById(R.id.XKListView);
        // Position 1 is the first data row, after the list's header at 0.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(WGDT_QYXX.class.getName(), next.getComponent().getClassName());
        // The tapped row must travel to the detail as the DZGG extra; the check compares their
        // enterprise.
        assertEquals(((QD_QYlist) rows.getAdapter().getItem(1)).getEnterprise(),
                ((QD_QYlist) next.getSerializableExtra("DZGG")).getEnterprise());
    }

    @Test
    public void individualBusinessOfTheGridOpensItsOwnScreen() throws Exception {
        loginAs("wgy");
        WGDT grid = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        com.example.THJJWGH.util.MyTabLayout tabs = grid.findViewById(R.id.tab1);
        // Tab 1 switches the grid to individual businesses, of which it has one.
        tabs.getTabAt(1).select();
        idleUntil(() -> text(grid, R.id.zs).equals("共1家"));
        ((ListView) grid.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(WGDT_GTXX.class.getName(), opened.getComponent().getClassName());
        // backing out of the map picker of its address keeps the address
        WGDT_GTXX screen = Robolectric.buildActivity(WGDT_GTXX.class, opened).setup().get();
        // The form is read through GTGS_JBXX2.instance, which must be set by the time the screen's
        // setup returns.
        GTGS_JBXX2 form = GTGS_JBXX2.instance;
        idleUntil(() -> text(form, R.id.qydw).length() > 0);
        form.findViewById(R.id.qydw).performClick();
        // A cancelled result with no data stands for backing out of the picker; the address text
        // must stay as it was loaded.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("黄海街道解放路8号", text(form, R.id.qydw));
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

        // The cb button asks for confirmation; the positive button sends the reminder, which the
        // backend stores in its reminders table.
        list.findViewById(R.id.cb).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("经营填报", backend.table("reminders").get(0).get("type"));
    }

    @Test
    public void gridMapShowsTheEntitiesAndOpensOneFromItsInfoWindow() throws Exception {
        loginAs("wgy");
        WGDT_Map_new grid = Robolectric.buildActivity(WGDT_Map_new.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        assertEquals("共2家", text(grid, R.id.zs));
        MapView map = grid.findViewById(R.id.gdmap);
        assertTrue(map.isShown());
        // Both of the grid's entities get a marker on the map.
        assertEquals(2, map.getMap().getMapScreenMarkers().size());
        Marker first = map.getMap().getMapScreenMarkers().get(0);
        assertEquals("恒达机械制造有限公司\n所属网格：新河街道 - 新河街道 - 园区一网格", first.getTitle());

        // the row centres the map on its entity and opens its info window; a tap on the window opens the entity
        RecyclerView rows = grid.findViewById(R.id.recyclerView);
        // A holder is created and bound by hand for position 0, giving a row view to click without
        // depending on layout.
        RecyclerView.ViewHolder row = rows.getAdapter().onCreateViewHolder(rows, 0);
        rows.getAdapter().onBindViewHolder(row, 0);
        row.itemView.performClick();
        float density = grid.getResources().getDisplayMetrics().density;
        float x = map.getWidth() / 2f;
        // The tap lands 30 dp above the map's centre, where the info window of the centred entity
        // is expected; on a 400×800 map at density 2 it is (200, 400 − 60 = 340).
        float y = map.getHeight() / 2f - 30 * density;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point and time make a tap for the map's touch handling.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(WGDT_QYXX.class.getName(), next.getComponent().getClassName());
        assertEquals("恒达机械制造有限公司", ((QD_QYlist) next.getSerializableExtra("DZGG")).getEnterprise());
    }

    /** Adds copies of entity 6 to the worker's grid, so its lists have a second page. */
    private static void copyEntity(int copies) {
        // Each copy gets the type ZT02 and is also linked through grid_units, so it appears on the
        // worker's lists.
        for (Map<String, Object> unit : copyRows("units", "Unit_ID", "6", copies)) {
            unit.put("Unit_Type", "ZT02");
        }
        copyRows("grid_units", "Unit_ID", "6", copies);
    }

    private static int rowCount(ListView rows) {
        // Counts data rows only; header and footer views sit outside the wrapped adapter.
        return ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void gridMapListLoadsTheNextPageOnTheMainThread() throws Exception {
        loginAs("wgy");
        copyEntity(9);
        WGDT_Map grid = Robolectric.buildActivity(WGDT_Map.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0 && loadingDone());
        ListView rows = grid.findViewById(R.id.XKListView);
        // The grid has 2 entities, so 9 copies make 11: ten on the first page and one on the next.
        assertEquals(10, rowCount(rows));
        loadMoreThenLayOut(rows, grid::onLoadMore);
        idleUntil(() -> rowCount(rows) == 11);
    }

    @Test
    public void editorsWhoseRecordReplyHoldsNoRecordStayOpen() throws Exception {
        loginAs("wgy");
        WGDT grid = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0);
        CountDownLatch release = noRecordOnceReleased("/app/UserInfo/Index");
        try {
            ListView rows = grid.findViewById(R.id.XKListView);
            rows.performItemClick(null, 1, 1);
            Robolectric.buildActivity(WGDT_QYXX.class, shadowOf(grid).getNextStartedActivity()).setup();
            // The editor is started before the latch is counted down, so the record reply is
            // released only once the editor exists.
            release.countDown();
            runOnceQueued(QYXX_WGDTBJ2.instance, 3);

            com.example.THJJWGH.util.MyTabLayout tabs = grid.findViewById(R.id.tab1);
            tabs.getTabAt(1).select();
            idleUntil(() -> text(grid, R.id.zs).equals("共1家"));
            // release is reassigned, so the finally block counts down the latest latch; counting
            // down an already released latch again has no effect.
            release = noRecordOnceReleased("/app/UserInfo/Index");
            rows.performItemClick(null, 1, 1);
            Robolectric.buildActivity(WGDT_GTXX.class, shadowOf(grid).getNextStartedActivity()).setup();
            release.countDown();
            runOnceQueued(GTGS_JBXX2.instance, 1);
            // The individual-business editor keeps e1 empty when its record reply holds no record.
            assertEquals("", text(GTGS_JBXX2.instance, R.id.e1));
        } finally {
            release.countDown();
            // Stopping the backend keeps the held route from reaching the next test.
            stopBackend();
        }
    }

    @Test
    public void anEntityWhoseStoredPointHasNoBarIsShownWithoutAPoint() throws Exception {
        loginAs("wgy");
        // This entity's changed field is the only difference from the seed; each of the three
        // screens below must cope with it.
        backend.find("units", "Unit_Name", "恒达机械制造有限公司").put("Unit_FRDBLXFS", "0391-1000005");
        WGDT_Map_new cardsMap = Robolectric.buildActivity(WGDT_Map_new.class).setup().get();
        idleUntil(() -> text(cardsMap, R.id.zs).length() > 0);
        RecyclerView cards = cardsMap.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder card = cards.getAdapter().onCreateViewHolder(cards, 0);
        cards.getAdapter().onBindViewHolder(card, 0);
        card.itemView.performClick();
        // The cards map shows its toast instead of centring on the entity.
        assertEquals("该企业暂无定位信息", ShadowToast.getTextOfLatestToast());

        WGDT_Map grid = Robolectric.buildActivity(WGDT_Map.class).setup().get();
        idleUntil(() -> text(grid, R.id.zs).length() > 0 && loadingDone());
        ListView rows = grid.findViewById(R.id.XKListView);
        assertEquals("恒达机械制造有限公司", ((QD_QYlist) rows.getAdapter().getItem(1)).getEnterprise());
        rows.performItemClick(null, 1, 1);
        // The older map list shows its own, shorter toast on a row tap.
        assertEquals("该企业暂无定位", ShadowToast.getTextOfLatestToast());

        WGDT grid2 = Robolectric.buildActivity(WGDT.class).setup().get();
        idleUntil(() -> text(grid2, R.id.zs).length() > 0);
        ((ListView) grid2.findViewById(R.id.XKListView)).performItemClick(null, 1, 1);
        Robolectric.buildActivity(WGDT_QYXX.class, shadowOf(grid2).getNextStartedActivity()).setup();
        // The editor opened from the plain grid still fills e1 with the entity's name.
        idleUntil(() -> text(QYXX_WGDTBJ2.instance, R.id.e1).equals("恒达机械制造有限公司"));
    }
}
