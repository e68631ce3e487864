/*
 * Robolectric tests that log in as fwzy and go from the service menu, or from the FWDX served
 * list, to an enterprise's details screen, then follow its links to the map, the appeals, the
 * check-ins and the credit page. rows() unwraps the XListView's HeaderViewListAdapter, and next()
 * builds whichever screen the last one started after checking its class. openFirstEnterprise()
 * chains these from FWCXActivity2 to QYXX_XQ. The map link is tried with a stored
 * latitude|longitude point and with a stored value that has no separator, which must start
 * nothing.
 */
package com.example.THJJWGH.ld.qycx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.fwcx.FWCXActivity2;
import com.example.THJJWGH.ld.qd.Mapactivity;
import com.example.THJJWGH.ld.slqk.DHF_list;
import com.example.THJJWGH.ld.slqk.YHF_list;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_GGLD;
import com.example.THJJWGH.ld.zsxd.QYXX_XQ2;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnterpriseDetailsTest extends AppTestCase {

    private static ListAdapter rows(Activity screen) {
        ListAdapter adapter = ((XListView) screen.findViewById(R.id.XKListView)).getAdapter();
        // Returns null until the list has an adapter, so waits can poll it safely before loading
        // finishes.
        return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /** The screen started next by the given one, built with the intent it was given. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so each call checks a different launch.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The details of the enterprise list's first row, as the service menu opens the list. */
    private static QYXX_XQ openFirstEnterprise() {
        FWCXActivity2 menu = Robolectric.buildActivity(FWCXActivity2.class).setup().get();
        // R7 is the menu entry that must start the QYXX enterprise list.
        menu.findViewById(R.id.R7).performClick();
        QYXX list = next(menu, QYXX.class);
        idleUntil(() -> rows(list) != null && rows(list).getCount() > 0);
        XListView listView = list.findViewById(R.id.XKListView);
        // Passing getHeaderViewsCount() as the position skips the header, so the first enterprise
        // is clicked.
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
        return next(list, QYXX_XQ.class);
    }

    /** From the service menu to the enterprise list, one enterprise's details, its map point, appeals, check-ins and credit page. */
    @Test
    public void opensAnEnterpriseFromTheList() throws Exception {
        loginAs("fwzy");
        QYXX_XQ details = openFirstEnterprise();
        // t1_1 stays empty until the details load, so a non-empty name marks the end of loading.
        idleUntil(() -> text(details, R.id.t1_1).length() > 0);
        assertEquals("恒达机械制造有限公司", text(details, R.id.t1_1));
        assertEquals("新河街道", text(details, R.id.t3_1));

        // the stored point is "latitude|longitude"
        details.findViewById(R.id.t4_1_1).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        assertEquals(Mapactivity.class.getName(), map.getComponent().getClassName());
        // The extras keep the stored order: latitude 34.7570, then longitude 113.6810.
        assertEquals("34.7570", map.getStringExtra("lat"));
        assertEquals("113.6810", map.getStringExtra("lng"));

        // The static instances are cleared so the wait below sees only the lists that this appeals
        // screen creates, not ones left from an earlier test.
        DHF_list.instance = null;
        YHF_list.instance = null;
        details.findViewById(R.id.sqjl).performClick();
        next(details, GOGAO_SL_GGLD.class);
        // Each list writes its 总数 total into zs once it has loaded.
        idleUntil(() -> DHF_list.instance != null && text(DHF_list.instance, R.id.zs).startsWith("总数")
                && YHF_list.instance != null && text(YHF_list.instance, R.id.zs).startsWith("总数"));
        // the specialist's appeals of this enterprise only: one pending, one replied
        assertEquals("总数：1条", text(DHF_list.instance, R.id.zs));
        assertEquals("总数：1条", text(YHF_list.instance, R.id.zs));

        details.findViewById(R.id.fwjl).performClick();
        QY_QDList checkins = next(details, QY_QDList.class);
        idleUntil(() -> text(checkins, R.id.zs).startsWith("共"));
        assertEquals("共1条", text(checkins, R.id.zs));
        // Index 0 is the first check-in, because rows() has already unwrapped the header; its
        // text1 begins with the specialist's name.
        assertTrue(((Map<?, ?>) rows(checkins).getItem(0)).get("text1").toString().startsWith("王专员"));

        details.findViewById(R.id.sjz).performClick();
        QCC_XX credit = next(details, QCC_XX.class);
        String page = shadowOf((WebView) credit.findViewById(R.id.text01)).getLastLoadedUrl();
        // The credit page URL ends with the company name, URI-encoded.
        assertTrue(page.endsWith("CompanyName=" + Uri.encode("恒达机械制造有限公司")));
        assertTrue(tapBack(credit));
    }

    /** A served enterprise opens its details, with the map point in the stored order. */
    @Test
    public void opensAServedEnterprise() throws Exception {
        loginAs("fwzy");
        FWDX served = Robolectric.buildActivity(FWDX.class).setup().get();
        // The served list writes a 共 total into zs once it has loaded.
        idleUntil(() -> text(served, R.id.zs).startsWith("共"));
        XListView listView = served.findViewById(R.id.XKListView);
        listView.performItemClick(null, listView.getHeaderViewsCount(), 0);

        FWDX_XQ details = next(served, FWDX_XQ.class);
        idleUntil(() -> text(details, R.id.t1_1).length() > 0);
        assertEquals("恒达机械制造有限公司", text(details, R.id.t1_1));
        details.findViewById(R.id.t4_1_1).performClick();
        Intent map = shadowOf(details).getNextStartedActivity();
        // Only the latitude is checked, and it must still come first, as stored.
        assertEquals("34.7570", map.getStringExtra("lat"));
    }

    /** Taps the details' map point once they have loaded: a stored value without both halves opens nothing. */
    private static void tapOnThePointOpensNothing(Activity details) {
        idleUntil(() -> text(details, R.id.t1_1).length() > 0);
        details.findViewById(R.id.t4_1_1).performClick();
        // Null means the tap started no activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aStoredPointWithoutBothHalvesOpensNoMap() throws Exception {
        loginAs("fwzy");
        // 0391-1000005 has no "|" separator, so it cannot be split into latitude and longitude.
        backend.find("units", "Unit_Name", "恒达机械制造有限公司").put("Unit_FRDBLXFS", "0391-1000005");
        tapOnThePointOpensNothing(openFirstEnterprise());

        FWDX served = Robolectric.buildActivity(FWDX.class).setup().get();
        idleUntil(() -> text(served, R.id.zs).startsWith("共"));
        XListView servedView = served.findViewById(R.id.XKListView);
        servedView.performItemClick(null, servedView.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(served).getNextStartedActivity();
        tapOnThePointOpensNothing(Robolectric.buildActivity(FWDX_XQ.class, opened).setup().get());
        // The served list's intent is redirected to QYXX_XQ2, so that screen is checked with the
        // same extras.
        tapOnThePointOpensNothing(Robolectric.buildActivity(QYXX_XQ2.class,
                new Intent(opened).setClass(RuntimeEnvironment.getApplication(), QYXX_XQ2.class)).setup().get());
    }
}
