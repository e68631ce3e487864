/*
 * Robolectric tests of the XMCX dashboard, run against the test backend after loginAs. Each test
 * builds the activity through setup and waits in loaded for the news list and the figures. The
 * tests then check the first news page and the tj figures, the L1 shortcut starting MyRW_new, a
 * pull-to-refresh that brings in a row added to the backend's news table, and the back key
 * finishing the screen.
 */
package com.example.THJJWGHNew3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew3.NEW.MyRW_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/** The personal dashboard, as the host starts it for a logged-in user: news, figures and a shortcut. */
@RunWith(RobolectricTestRunner.class)
public class XMCXTest extends AppTestCase {

    /** Waits until the first news page and the figures are shown. */
    private static void loaded(XMCX screen) {
        ListView list = screen.findViewById(R.id.XKListView);
        // XListView wraps its adapter in a HeaderViewListAdapter for its header and footer views,
        // so loading is finished only once a real adapter sits inside the wrapper and tj4 has
        // text.
        idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
                && text(screen, R.id.tj4).length() > 0);
    }

    @Test
    public void dashboardShowsNewsAndFiguresAndOpensMyTasks() throws Exception {
        loginAs("为企服务办");
        XMCX screen = Robolectric.buildActivity(XMCX.class).setup().get();
        ListView list = screen.findViewById(R.id.XKListView);
        loaded(screen);
        // The ListView's own count would include the header and footer rows, so rows are counted
        // and read through the wrapped adapter.
        android.widget.ListAdapter news = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(3, news.getCount());
        assertEquals("全区优化营商环境推进会召开",
                ((TextView) news.getView(0, null, list).findViewById(R.id.t1)).getText().toString());
        // The expected news count, title and tj figures depend on the backend's seed data for this
        // user.
        assertEquals("4", text(screen, R.id.tj1));
        assertEquals("1", text(screen, R.id.tj2));
        assertEquals("1", text(screen, R.id.tj4));

        screen.findViewById(R.id.L1).performClick();
        // Robolectric does not start the next activity on click, so the test reads the intent the
        // shadow recorded.
        assertEquals(MyRW_new.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshShowsTheNewestNews() throws Exception {
        loginAs("为企服务办");
        XMCX screen = Robolectric.buildActivity(XMCX.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        loaded(screen);
        // This row is added straight into the backend's news table after the first load, so only a
        // refresh can bring it onto the screen.
        Map<String, Object> news = new LinkedHashMap<>();
        news.put("DZGG_ID", "90");
        news.put("lx", "要闻发布");
        news.put("DZGG_BT", "企业服务日活动启动");
        backend.table("news").add(news);

        // Each pair is {action, y}, with x fixed at 10: down at y 0, then a move and an up at y
        // 600, which drags the list 600 pixels downward to pull out its refresh header.
        for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        // The reload finishes only after the touch events return, so the test waits until the
        // wrapped adapter holds 4 rows; the new row is expected last, at index 3.
        idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
        android.widget.ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("企业服务日活动启动",
                ((TextView) rows.getView(3, null, list).findViewById(R.id.t1)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backKeyLeavesTheScreen() throws Exception {
        loginAs("为企服务办");
        XMCX screen = Robolectric.buildActivity(XMCX.class).setup().get();
        loaded(screen);
        // An Activity handles back on the up event only after a tracked down event, so both events
        // are sent.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }
}
