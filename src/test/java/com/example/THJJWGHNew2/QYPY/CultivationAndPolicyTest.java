/*
 * Tests the enterprise cultivation list, its per-area figures and an enterprise's policy
 * redemption list against the seeded backend. QYPY_new and ZCDX_new show their rows in a
 * RecyclerView and a total in a TextView, while QYPY_SJFX shows maps in an XListView. shown()
 * gives -1 while no adapter is attached, so its waits can tell a screen that has not loaded from
 * an empty one.
 */
package com.example.THJJWGHNew2.QYPY;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGHNew2.ZCDX.ZCDX_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CultivationAndPolicyTest extends AppTestCase {

    /**
     * Returns -1 before an adapter exists and 0 for a loaded but empty list.
     */
    private static int shown(android.app.Activity screen) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** The cultivation list shows every enterprise; the figures screen counts them per area. */
    @Test
    public void cultivationListAndFigures() throws Exception {
        loginAs("fwzy");
        QYPY_new list = Robolectric.buildActivity(QYPY_new.class).setup().get();
        // The wait only checks the "共" prefix, so the full text is asserted separately once
        // anything has arrived.
        idleUntil(() -> text(list, R.id.zs1).startsWith("共"));
        assertEquals("共4家企业注册", text(list, R.id.zs1));
        assertEquals(4, shown(list));

        QYPY_SJFX figures = Robolectric.buildActivity(QYPY_SJFX.class).setup().get();
        XListView rows = figures.findViewById(R.id.XKListView);
        // Counts the wrapped adapter, so the four expected items are area rows only, without the
        // XListView's header or footer.
        idleUntil(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4);
        ListAdapter adapter = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals("黄海街道", ((Map<?, ?>) adapter.getItem(0)).get("text1"));
        // Each item is a map whose text2 joins three counts into one string; the first area has
        // one enterprise, no converted businesses and one large individual business.
        assertEquals("企业1家  个转企0家  大个体1家", ((Map<?, ?>) adapter.getItem(0)).get("text2"));
    }

    /** An enterprise sees its own policy redemptions in progress. */
    @Test
    public void enterpriseSeesItsPolicyRedemptions() throws Exception {
        loginAs("qy01");
        ZCDX_new screen = Robolectric.buildActivity(ZCDX_new.class).setup().get();
        idleUntil(() -> text(screen, R.id.zs).startsWith("总数"));
        // Logged in as qy01, only this enterprise's one redemption is listed.
        assertEquals("总数：1 条", text(screen, R.id.zs));
        assertEquals(1, shown(screen));
    }

    /** The enterprise's next page of policy redemptions reaches the list with a notification. */
    @Test
    public void policyRedemptionsLoadTheNextPageAndShowIt() throws Exception {
        loginAs("qy01");
        // The seeded redemption plus 10 copies gives 11 rows; the first page shows 10 and onLo
        // must add the 11th.
        copyRows("zcdx", "ZLXX_ID", "1", 10);
        ZCDX_new screen = Robolectric.buildActivity(ZCDX_new.class).setup().get();
        idleUntil(() -> text(screen, R.id.zs).startsWith("总数"));
        assertEquals(10, shown(screen));
        // A one-element array serves as a counter the anonymous observer can change, because it
        // may only capture effectively final locals.
        int[] changes = {0};
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        // onChanged is the callback notifyDataSetChanged triggers, while range
                        // notifications go to other callbacks, so only whole-set refreshes are
                        // counted.
                        changes[0]++;
                    }
                });
        screen.onLo();
        idleUntil(() -> shown(screen) == 11);
        // The next page must arrive with exactly one whole-set change notification, not with none
        // and not with several.
        assertEquals(1, changes[0]);
    }
}
