/*
 * Drives the enterprise screens logged in as "fwzy": QYXX's enterprise list with its count line,
 * type tabs and load-more footer, then FWDX's served enterprises and the visit list of ZSXD_New.
 * Each test builds its screen through Robolectric and uses idleUntil to wait for the count line in
 * R.id.zs or for a row count. Rows are read through rows(), which strips the XListView's header
 * and footer, so every count is of data rows only.
 */
package com.example.THJJWGH.ld.qycx;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.zsxd.ZSXD_New;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseQueryTest extends AppTestCase {

    /** The list's own adapter, without the pull header and footer. */
    private static ListAdapter rows(android.app.Activity screen) {
        // The adapter is cast to HeaderViewListAdapter without a check, so this helper only suits
        // screens whose R.id.XKListView is an XListView. Before the screen sets an adapter it
        // returns null, and the visits wait in the last test guards against that.
        ListAdapter adapter = ((XListView) screen.findViewById(R.id.XKListView)).getAdapter();
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** The leader finds the enterprises, then only the individual businesses by the type tab. */
    @Test
    public void findsEnterprisesByType() throws Exception {
        loginAs("fwzy");
        QYXX screen = Robolectric.buildActivity(QYXX.class).setup().get();
        // The count line starts with "共" once the first page has been applied, so the asserts
        // below run against loaded data.
        idleUntil(() -> text(screen, R.id.zs).startsWith("共"));
        assertEquals("共4家企业注册", text(screen, R.id.zs));
        assertEquals(4, rows(screen).getCount());

        TabLayout types = screen.findViewById(R.id.tab3);
        // Tab index 4 of R.id.tab3 narrows the 4 enterprises to 1. The wait is on the row count,
        // and the count line is checked only after it.
        types.getTabAt(4).select();
        idleUntil(() -> rows(screen).getCount() == 1);
        assertEquals("共1家企业注册", text(screen, R.id.zs));
    }

    /** Load more asks for the next page and stops its footer when the page arrives. */
    @Test
    public void loadMoreStopsTheFooter() throws Exception {
        loginAs("fwzy");
        QYXX screen = Robolectric.buildActivity(QYXX.class).setup().get();
        idleUntil(() -> text(screen, R.id.zs).startsWith("共"));
        // Clicking the footer content starts a load, and the hint changes to "正在加载…" at once. It
        // returns to "查看更多" when the page arrives, and the row count stays at 4, so that page adds
        // no rows.
        screen.findViewById(R.id.xlistview_footer_content).performClick();
        assertEquals("正在加载…", text(screen, R.id.xlistview_footer_hint_textview));
        idleUntil(() -> text(screen, R.id.xlistview_footer_hint_textview).equals("查看更多"));
        assertEquals(4, rows(screen).getCount());
    }

    /** The served enterprises of the specialist, and the leaders' visit record. */
    @Test
    public void servedEnterprisesAndVisits() throws Exception {
        loginAs("fwzy");
        FWDX served = Robolectric.buildActivity(FWDX.class).setup().get();
        idleUntil(() -> text(served, R.id.zs).startsWith("共"));
        assertEquals("共3家服务对象", text(served, R.id.zs));
        assertEquals("恒达机械制造有限公司", ((Map<?, ?>) rows(served).getItem(0)).get("enterprise"));

        ZSXD_New visits = Robolectric.buildActivity(ZSXD_New.class).setup().get();
        idleUntil(() -> rows(visits) != null && rows(visits).getCount() == 2);
        assertEquals("周主任  为企服务办公室", ((Map<?, ?>) rows(visits).getItem(0)).get("text1"));
    }
}
