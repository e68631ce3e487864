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

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HotlineListsTest extends AppTestCase {

    /** Adds 20 copies of the seeded appeal id, so the department's list has a second page of 20. */
    private static void copyAppeal(String id) {
        for (int i = 0; i < 20; i++) {
            Map<String, Object> appeal = new HashMap<>(backend.find("appeals", "id", id));
            appeal.put("id", String.valueOf(100 + i));
            backend.table("appeals").add(appeal);
        }
    }

    @Test
    public void wjjListShowsTheDepartmentsAppealsWithTheirCount() throws Exception {
        loginAs("bm");
        WJJ_list screen = Robolectric.buildActivity(WJJ_list.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 3 + 2);
        assertEquals("总数：3条", ((TextView) screen.findViewById(R.id.zs)).getText().toString());
    }

    @Test
    public void yhfList2ShowsOnlyRepliedAppeals() throws Exception {
        loginAs("bm");
        YHF_list2 screen = Robolectric.buildActivity(YHF_list2.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 2 + 2);
        TextView title = list.getAdapter().getView(1, null, list).findViewById(R.id.t1);
        assertEquals("产品抽检结果复核", title.getText().toString());
    }

    @Test
    public void wjjListLoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        copyAppeal("1");
        WJJ_list screen = Robolectric.buildActivity(WJJ_list.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 20 + 2);

        loadMoreThenLayOut(list, screen::onLoadMore);
        assertEquals(23 + 2, list.getCount());
    }

    @Test
    public void yhfList2LoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        copyAppeal("2");
        YHF_list2 screen = Robolectric.buildActivity(YHF_list2.class).setup().get();
        XListView list = screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 20 + 2);

        loadMoreThenLayOut(list, screen::onLoadMore);
        assertEquals(22 + 2, list.getCount());
    }
}
