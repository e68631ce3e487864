/*
 * Checks the department user's appeal lists WJJ_list and YHF_list2: first-page counts, the total
 * label, paging with load more, and recovery after a page fails while the backend is down. Every
 * count includes the list's header and footer, hence each +2.
 */
package com.example.THJJWGH.hotline.news;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotlineListsTest extends AppTestCase {

    @Test
    public void wjjListShowsTheDepartmentsAppealsWithTheirCount() throws Exception {
        loginAs("bm");
        WJJ_list screen = Robolectric.buildActivity(WJJ_list.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        // bm's department has three appeals in the seed, matching the total label.
        idleUntil(() -> list.getCount() == 3 + 2);
        assertEquals("总数：3条", ((TextView) screen.findViewById(R.id.zs)).getText().toString());
    }

    @Test
    public void yhfList2ShowsOnlyRepliedAppeals() throws Exception {
        loginAs("bm");
        YHF_list2 screen = Robolectric.buildActivity(YHF_list2.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        // Only two of those three have replies, and the first row is the first data row after the
        // header.
        idleUntil(() -> list.getCount() == 2 + 2);
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.t1);
        assertEquals("产品抽检结果复核", title.getText().toString());
    }

    @Test
    public void wjjListLoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        // Twenty copies of appeal 1 make 23 appeals, so the first page shows 20 and loading more
        // adds the last 3.
        copyRows("appeals", "id", "1", 20);
        WJJ_list screen = Robolectric.buildActivity(WJJ_list.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 20 + 2);

        loadMoreThenLayOut(list, screen::onLoadMore);
        idleUntil(() -> list.getCount() == 23 + 2);
    }

    @Test
    public void yhfList2LoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        // Copies of appeal 2 show in the replied list too: 22 replied appeals, 20 on the first
        // page and 2 more after loading.
        copyRows("appeals", "id", "2", 20);
        YHF_list2 screen = Robolectric.buildActivity(YHF_list2.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 20 + 2);

        loadMoreThenLayOut(list, screen::onLoadMore);
        idleUntil(() -> list.getCount() == 22 + 2);
    }

    @Test
    public void yhfList2StopsLoadingAfterAFailedPageAndAsksForItAgain() throws Exception {
        loginAs("bm");
        copyRows("appeals", "id", "2", 20);
        YHF_list2 screen = Robolectric.buildActivity(YHF_list2.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 20 + 2);

        // With the backend down, both the refresh and the load-more fail; the list must leave its
        // busy state instead of staying stuck.
        stopBackend();
        pullToRefresh(list);
        tapLoadMore(list);
        idleUntil(() -> !busy(list));
        // The restarted backend is seeded afresh, so the copies are added again before the same
        // page is asked for a second time; it must then add the remaining two.
        restartBackend();
        copyRows("appeals", "id", "2", 20);
        loadMoreThenLayOut(list, () -> tapLoadMore(list));
        idleUntil(() -> list.getCount() == 22 + 2);
    }
}
