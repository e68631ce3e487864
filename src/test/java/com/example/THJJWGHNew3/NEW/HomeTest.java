/*
 * Tests the personal home screens: the task list and a task's completion, the category statistics
 * reached from the list_NEW menu, the grid statistics web page, and the news list. Task and
 * statistics data come from the backend tables taskusers and units, and the grid page is fetched
 * again through UploadUtil.post to check the HTML the server returns.
 */
package com.example.THJJWGHNew3.NEW;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.list_NEW;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew3.News;
import com.example.THJJWGHNew3.TJFX;
import com.example.THJJWGHNew3.jgst.JGST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The personal home: my tasks, a task's notice and its completion, the statistics. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    @Test
    public void myTasksListOpensTaskAndCompletesIt() throws Exception {
        loginAs("fwzy");
        MyRW_new screen = Robolectric.buildActivity(MyRW_new.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The holder is created and bound by hand, so the row can be read without laying out the
        // RecyclerView.
        RecyclerView.ViewHolder row = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(row, 0);
        assertEquals("走访辖区企业", ((TextView) row.itemView.findViewById(R.id.t1)).getText().toString());
        // The click listener is set while binding, so clicking this hand-bound row starts
        // DZGGInfo4.
        row.itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DZGGInfo4.class.getName(), opened.getComponent().getClassName());

        DZGGInfo4 task = Robolectric.buildActivity(DZGGInfo4.class, opened).setup().get();
        idleUntil(() -> ((TextView) task.findViewById(R.id.t3)).getText().length() > 0);
        assertEquals("本月内走访辖区全部四上企业并记录诉求。", ((TextView) task.findViewById(R.id.t3)).getText().toString());
        task.findViewById(R.id.wc).performClick();
        // Completing the task sets DZGGYYR_IP to "已完成" only for task user 1.
        idleUntil(() -> "已完成".equals(backend.find("taskusers", "DZGGYYR_ID", "1").get("DZGGYYR_IP")));
        // The wc button is disabled only after the backend has changed, so it is waited on
        // separately.
        idleUntil(() -> !task.findViewById(R.id.wc).isEnabled());
        // Task user 2's status stays "未完成", so completion is per user and not per task.
        assertEquals("未完成", backend.find("taskusers", "DZGGYYR_ID", "2").get("DZGGYYR_IP"));
    }

    @Test
    public void statisticsShowTheCategorysMarketEntityFigures() throws Exception {
        loginAs("wgy");
        // The category is written into the unit before the menu opens, so TJFX both titles and
        // counts by "制造业".
        backend.find("units", "Unit_ID", "5").put("Unit_AQSCXKZBH", "制造业"); // as the information forms store it
        list_NEW menu = Robolectric.buildActivity(list_NEW.class).setup().get();
        android.widget.ListView rows = (android.widget.ListView) menu.findViewById(R.id.listView1);
        // Menu item 2 is the entry whose click starts TJFX.
        rows.getAdapter().getView(2, null, rows).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        TJFX screen = Robolectric.buildActivity(TJFX.class, intent).setup().get();
        assertEquals("1、按制造业统计（不含个体工商户）", ((TextView) screen.findViewById(R.id.bt)).getText().toString());
        // tj4 is the field waited on; once it has text, tj1 and tj2 are asserted as well.
        idleUntil(() -> ((TextView) screen.findViewById(R.id.tj4)).getText().length() > 0);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tj1)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tj2)).getText().toString());
        assertEquals("0", ((TextView) screen.findViewById(R.id.tj4)).getText().toString());
        // tapBack on the menu must return true.
        assertTrue(tapBack(menu));
    }

    @Test
    public void gridStatisticsPageCountsTheAreasUnits() throws Exception {
        loginAs("wgy");
        JGST screen = Robolectric.buildActivity(JGST.class).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.text01)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("TJView?wg=黄海街道"));
        // the WebView sends the area name percent-encoded
        String sent = url.replace("黄海街道", java.net.URLEncoder.encode("黄海街道", "UTF-8"));
        // The response String is turned back into bytes as ISO-8859-1 and decoded as UTF-8, so the
        // area name in the page compares as Chinese text.
        String page = new String(UploadUtil.post(sent, new HashMap<String, String>(), null).getBytes("ISO-8859-1"), "UTF-8");
        assertTrue(page, page.contains("<h3>黄海街道</h3>"));
    }

    @Test
    public void newsListShowsTheLatestNews() throws Exception {
        loginAs("fwzy");
        News screen = Robolectric.buildActivity(News.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) screen.findViewById(R.id.XKListView);
        // The wait needs more than 2 items, so at least one news row exists besides the two
        // non-data items, and position 1 is the newest news item.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        android.view.View first = list.getAdapter().getView(1, null, list);
        assertEquals("全区优化营商环境推进会召开", ((TextView) first.findViewById(R.id.t1)).getText().toString());
    }
}
