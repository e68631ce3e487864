/*
 * Robolectric tests for the policy catalogue, its type, level and department filters, and the
 * detail screens that show a policy or headline and add or remove a favourite. Lists are read
 * through count and rows, borrowed from PolicyNewsTest. Each filter is driven by selecting a tab
 * and polling until the count drops to the expected number. Favourite changes are checked on the
 * backend's policy_favs table through favourite, after polling until the detail's state label
 * flips.
 */
package com.example.THJJWGHNew.page.HQZC;

import static com.example.THJJWGH.xxsd.PolicyNewsTest.count;
import static com.example.THJJWGH.xxsd.PolicyNewsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.hqzc.HQZC_BMZC;
import com.example.THJJWGH.hqzc.HQZC_FLZC;
import com.example.THJJWGH.hqzc.HQZC_XQ;
import com.example.THJJWGH.ld.XXFB_XQ;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.example.THJJWGHNew.page.SY.SYDT_XQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The policy catalogue (HQZC and its by-type and by-department lists), its detail, the headline detail and XXFB_XQ. */
@RunWith(RobolectricTestRunner.class)
public class PolicyCatalogueTest extends AppTestCase {

    /**
     * True when any stored favourite row pairs this uid with this pid; String.equals is used, so a
     * row holding a non-String value never matches.
     */
    private static boolean favourite(String uid, String pid) {
        return backend.table("policy_favs").stream().anyMatch(f -> uid.equals(f.get("uid")) && pid.equals(f.get("pid")));
    }

    @Test
    public void catalogueFiltersByTypeAndOpensADetailToFavourite() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent().putExtra("did", "").putExtra("isshow", "yes");
        HQZC catalogue = Robolectric.buildActivity(HQZC.class, intent).setup().get();
        // Six policies show with no filter. The list and the tabs fill from separate loads, so
        // each one is polled.
        idleUntil(() -> count(catalogue) == 6);
        assertEquals("总数：6条", ((TextView) catalogue.findViewById(R.id.zs)).getText().toString());
        MyTabLayout types = catalogue.findViewById(R.id.tab1);
        idleUntil(() -> types.getTabCount() == 6);
        types.getTabAt(4).select(); // 金融服务
        // Selecting a type tab reloads the list; polling until 2 rows waits for that reload rather
        // than the unfiltered 6.
        idleUntil(() -> count(catalogue) == 2);
        assertEquals("总数：2条", ((TextView) catalogue.findViewById(R.id.zs)).getText().toString());

        ListView list = catalogue.findViewById(R.id.XKListView);
        // Clicking the first row records the detail intent, which then builds the detail screen
        // the way the app would start it.
        rows(list).getView(0, null, list).performClick();
        Intent next = shadowOf(catalogue).getNextStartedActivity();
        HQZC_XQ detail = Robolectric.buildActivity(HQZC_XQ.class, next).setup().get();
        TextView title = detail.findViewById(R.id.btid);
        idleUntil(() -> "关于支持小微企业贷款贴息的通知".equals(title.getText().toString()));
        TextView state = detail.findViewById(R.id.chak2);
        // chak adds the favourite and chak_n removes it; chak2 holds the state label that both
        // clicks are checked against.
        detail.findViewById(R.id.chak).performClick();
        idleUntil(() -> "已收藏".equals(state.getText().toString()));
        assertTrue(favourite("5", "1"));
        // removing right after adding uses the favourite just made (the screen asks for it again)
        idleUntil(() -> detail.getPscid() != null);
        detail.findViewById(R.id.chak_n).performClick();
        idleUntil(() -> "收藏".equals(state.getText().toString()));
        assertFalse(favourite("5", "1"));
    }

    @Test
    public void byLevelListFiltersByPolicyLevel() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent().putExtra("more", "1").putExtra("btname", "分类政策");
        HQZC_FLZC byType = Robolectric.buildActivity(HQZC_FLZC.class, intent).setup().get();
        idleUntil(() -> count(byType) == 6);
        MyTabLayout levels = byType.findViewById(R.id.tab2);
        // Four level tabs; the one at index 2 narrows the six policies to two.
        idleUntil(() -> levels.getTabCount() == 4);
        levels.getTabAt(2).select(); // 市级
        idleUntil(() -> count(byType) == 2);
        assertEquals("总数：2条", ((TextView) byType.findViewById(R.id.zs)).getText().toString());
    }

    @Test
    public void byTypeListFiltersByPolicyType() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent().putExtra("more", "1").putExtra("btname", "分类政策");
        HQZC_FLZC byType = Robolectric.buildActivity(HQZC_FLZC.class, intent).setup().get();
        idleUntil(() -> count(byType) == 6);
        MyTabLayout types = byType.findViewById(R.id.tab1);
        idleUntil(() -> types.getTabCount() == 6);
        types.getTabAt(4).select(); // 金融服务
        idleUntil(() -> ((TextView) byType.findViewById(R.id.zs)).getText().toString().equals("总数：2条"));
    }

    @Test
    public void byDepartmentListFiltersByAreaAndPickedDepartment() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent().putExtra("more", "0").putExtra("btname", "部门政策");
        HQZC_BMZC byDept = Robolectric.buildActivity(HQZC_BMZC.class, intent).setup().get();
        idleUntil(() -> count(byDept) == 6);
        MyTabLayout areas = byDept.findViewById(R.id.tab1);
        // Area tabs come from a load, so the test waits only for more than one tab before index 1
        // is picked.
        idleUntil(() -> areas.getTabCount() > 1);
        areas.getTabAt(1).select(); // 黄海街道
        idleUntil(() -> count(byDept) == 2);
        TabLayout kinds = byDept.findViewById(R.id.tab);
        Object shown = ReflectionHelpers.getField(byDept, "list");
        kinds.getTabAt(1).select(); // 区直部门 reloads at once, then → pick 市场监督管理局
        // The list field is compared by reference, so any reassignment counts as the reload even
        // when its contents match the old ones; the pick dialog is looked up only after that.
        idleUntil(() -> ReflectionHelpers.getField(byDept, "list") != shown);
        // Item 1 of the department dialog narrows the list. The check needs both the count and the
        // second row's title, because the count was already 2 before the pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ListView list = byDept.findViewById(R.id.XKListView);
        idleUntil(() -> count(byDept) == 2 && "企业上市挂牌奖励".equals(text(rows(list).getView(1, null, list), R.id.t1)));
    }

    @Test
    public void headlineDetailShowsPlatformPageAndFavouriteState() throws Exception {
        loginAs("qy01");
        SYDT_XQ headline = Robolectric.buildActivity(SYDT_XQ.class, new Intent().putExtra("xwid", "4")).setup().get();
        // A non-null last loadDataWithBaseURL shows the page has been written into the WebView, so
        // its HTML can be searched.
        idleUntil(() -> shadowOf((android.webkit.WebView) headline.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) headline.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("租金减免"));
        // Headline 2 starts as a favourite, so its state label turns to favourited without a click
        // and the removal can be tested straight away.
        SYDT_XQ seeded = Robolectric.buildActivity(SYDT_XQ.class, new Intent().putExtra("xwid", "2")).setup().get();
        TextView state = seeded.findViewById(R.id.chak2);
        idleUntil(() -> "已收藏".equals(state.getText().toString()));
        seeded.findViewById(R.id.chak_n).performClick();
        idleUntil(() -> "收藏".equals(state.getText().toString()));
        assertFalse(favourite("5", "2"));
    }

    @Test
    public void releaseDetailShowsPolicyAndRemovesTheListedFavourite() throws Exception {
        loginAs("qy01");
        // The row travels as the serializable DZGG extra, carrying both its id and a pscid, the
        // favourite the removal is expected to use.
        XXSD_Bean row = new XXSD_Bean();
        row.setId("2");
        row.setPscid("1");
        XXFB_XQ release = Robolectric.buildActivity(XXFB_XQ.class, new Intent().putExtra("DZGG", row)).setup().get();
        android.webkit.WebView page = release.findViewById(R.id.webview);
        idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("高新技术企业认定奖励办法"));
        TextView state = release.findViewById(R.id.chak2);
        idleUntil(() -> "已收藏".equals(state.getText().toString()));
        release.findViewById(R.id.chak_n).performClick();
        idleUntil(() -> "收藏".equals(state.getText().toString()));
        // The backend check uses the row's id, 2, as pid.
        assertFalse(favourite("5", "2"));
    }
}
