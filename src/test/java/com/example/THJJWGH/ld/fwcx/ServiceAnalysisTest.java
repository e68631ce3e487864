/*
 * Logs in as the 为企服务办 office, opens the SJFXActivity topic list, taps a topic and checks the
 * GOGAO_SJFX screen that the tap starts. topic() drives the list and builds the next screen from
 * the intent it started. page() then fetches over HTTP the URL that one of the screen's embedded
 * WebViews last loaded, so the tests can match the chart and table HTML against the backend's
 * rows.
 */
package com.example.THJJWGH.ld.fwcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceAnalysisTest extends AppTestCase {

    /** The office picks the analysis topic at position (1 the first) and its screen opens. */
    private static GOGAO_SJFX topic(int position) throws Exception {
        loginAs("为企服务办");
        SJFXActivity topics = Robolectric.buildActivity(SJFXActivity.class).setup().get();
        XListView list = topics.findViewById(R.id.XKListView);
        // The list's adapter is a HeaderViewListAdapter, so the topics are counted on the wrapped
        // adapter. Waiting for exactly two of them keeps the click below from landing before the
        // topics have loaded.
        idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        list.performItemClick(null, position, 0);
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(GOGAO_SJFX.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GOGAO_SJFX.class, next).setup().get();
    }

    /** The office picks an analysis topic and sees its chart and table pages, the market entities counted by street. */
    @Test
    public void topicOpensChartAndTable() throws Exception {
        GOGAO_SJFX screen = topic(1);
        assertEquals("企业分布", ((TextView) screen.findViewById(R.id.Text2)).getText().toString());
        // The screen's manager holds embedded screens under ids "A" (the chart, qyfb_tb.html) and
        // "C" (the table, qyfb_bg.html), and each has its own R.id.web WebView.
        WebView chart = screen.manager.getActivity("A").findViewById(R.id.web);
        WebView table = screen.manager.getActivity("C").findViewById(R.id.web);
        assertEquals(AppConfig.httpurl + "/Content/sjfx/qyfb_tb.html", shadowOf(chart).getLastLoadedUrl());
        assertEquals(AppConfig.httpurl + "/Content/sjfx/qyfb_bg.html", shadowOf(table).getLastLoadedUrl());
        // Each table row holds a street, then two counts: 新河街道 has 1 and 1, 新都街道 has 1 and 0.
        assertTrue(page(screen, "C").contains("<tr><td>新河街道</td><td>1</td><td>1</td></tr><tr><td>新都街道</td><td>1</td><td>0</td></tr>"));
        assertTrue(tapBack(screen));
    }

    /** The page that the embedded screen id's WebView loaded. */
    private static String page(GOGAO_SJFX screen, String id) throws Exception {
        WebView web = screen.manager.getActivity(id).findViewById(R.id.web);
        // The reply string is turned back into ISO-8859-1 bytes and decoded as UTF-8, which
        // restores the Chinese text when each char of the string held one byte of the body.
        return new String(UploadUtil.HttpGETData(shadowOf(web).getLastLoadedUrl(), "").getBytes("ISO-8859-1"), "UTF-8");
    }

    /** The 诉求办理 topic's chart and table count the stored appeals by their enterprise's street. */
    @Test
    public void appealTopicCountsAppealsPerStreet() throws Exception {
        GOGAO_SJFX screen = topic(2);
        String chart = page(screen, "A");
        String table = page(screen, "C");
        assertTrue(chart, chart.contains("新河街道") && chart.contains("科城街道"));
        // Rows of this topic's table carry three counts, not two: 新河街道 shows 2, then 1 and 1.
        assertTrue(table, table.contains("<tr><td>新河街道</td><td>2</td><td>1</td><td>1</td></tr>"));
    }
}
