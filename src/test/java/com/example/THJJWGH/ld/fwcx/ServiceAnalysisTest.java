package com.example.THJJWGH.ld.fwcx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceAnalysisTest extends AppTestCase {

    /** The office picks an analysis topic and sees its chart and table pages. */
    @Test
    public void topicOpensChartAndTable() throws Exception {
        loginAs("为企服务办");
        SJFXActivity topics = Robolectric.buildActivity(SJFXActivity.class).setup().get();
        XListView list = topics.findViewById(R.id.XKListView);
        idleUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(topics).getNextStartedActivity();
        assertEquals(GOGAO_SJFX.class.getName(), next.getComponent().getClassName());

        GOGAO_SJFX screen = Robolectric.buildActivity(GOGAO_SJFX.class, next).setup().get();
        assertEquals("企业分布", ((TextView) screen.findViewById(R.id.Text2)).getText().toString());
        WebView chart = screen.manager.getActivity("A").findViewById(R.id.web);
        WebView table = screen.manager.getActivity("C").findViewById(R.id.web);
        assertEquals(AppConfig.httpurl + "/Content/sjfx/qyfb_tb.html", shadowOf(chart).getLastLoadedUrl());
        assertEquals(AppConfig.httpurl + "/Content/sjfx/qyfb_bg.html", shadowOf(table).getLastLoadedUrl());
    }
}
