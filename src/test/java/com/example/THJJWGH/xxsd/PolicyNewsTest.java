/*
 * Exercises the policy news list XXSD, its detail XXSD_XQ2_new, and the favourites screens ZCSC
 * and ZCSC_XQ against the backend tables "policies" and "policy_favs". openNews() logs in as
 * "qy01" and waits for the first page; openDetail() clicks a row and builds the detail from the
 * intent that click starts. The tests chain these two helpers, so each detail comes from a real
 * row click. Counts go through count(), which reads the wrapped adapter, so they cover data rows
 * only, and it returns -1 before any adapter is set.
 */
package com.example.THJJWGH.xxsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.my.ZCSC;
import com.example.THJJWGH.my.ZCSC_XQ;
import com.example.THJJWGH.util.MyTabLayout;
import com.example.THJJWGH.xxsd.model.XXSD_Bean;
import com.example.THJJWGHNew2.XXFB_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/** Policy news (XXSD) with its filters, a policy's detail, and favouriting it into 我的收藏. */
@RunWith(RobolectricTestRunner.class)
public class PolicyNewsTest extends AppTestCase {

    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Works for plain ListViews as well as XListViews. Only a HeaderViewListAdapter is
        // unwrapped; any other adapter, or null, is returned as it is.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static int count(Activity activity) {
        ListAdapter adapter = rows((ListView) activity.findViewById(R.id.XKListView));
        // Returning -1 keeps a wait for "count > 0" false while no adapter is set, instead of
        // failing on null.
        return adapter == null ? -1 : adapter.getCount();
    }

    /** Opens the news list as the home menu does (did "", isshow "yes") and waits for its first page. */
    static XXSD openNews() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent().putExtra("did", "").putExtra("isshow", "yes");
        XXSD news = Robolectric.buildActivity(XXSD.class, intent).setup().get();
        idleUntil(() -> count(news) > 0);
        return news;
    }

    /** Taps row i of the news list and opens the detail it starts. */
    static XXSD_XQ2_new openDetail(XXSD news, int i) {
        ListView list = news.findViewById(R.id.XKListView);
        // getView on the wrapped adapter takes a data index, so i = 0 is the first policy. The
        // click goes to the row view's own listener, which starts the detail.
        rows(list).getView(i, null, list).performClick();
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals(XXSD_XQ2_new.class.getName(), next.getComponent().getClassName());
        XXSD_XQ2_new detail = Robolectric.buildActivity(XXSD_XQ2_new.class, next).setup().get();
        // The title in btid only fills after the detail has loaded, so this wait marks the detail
        // as ready.
        idleUntil(() -> ((TextView) detail.findViewById(R.id.btid)).length() > 0);
        return detail;
    }

    @Test
    public void newsListFiltersSearchesAndPages() throws Exception {
        XXSD news = openNews();
        ListView list = news.findViewById(R.id.XKListView);
        // The list shows 6 policies, and row 2's t2 reads "已截止".
        assertEquals(6, count(news));
        View first = rows(list).getView(0, null, list);
        assertEquals("关于支持小微企业贷款贴息的通知", text(first, R.id.t1));
        assertEquals("已截止", text(rows(list).getView(2, null, list), R.id.t2));

        // level tab 省级 (third level), then the department tab 市场监督管理局
        MyTabLayout levels = news.findViewById(R.id.tab2);
        // The tab strips fill after a load, so the tab counts are awaited before selecting. Level
        // tab 3 leaves 2 rows, and department tab 5 leaves 1.
        idleUntil(() -> levels.getTabCount() == 4);
        levels.getTabAt(3).select();
        idleUntil(() -> count(news) == 2);
        MyTabLayout departments = news.findViewById(R.id.tab1);
        idleUntil(() -> departments.getTabCount() == 6);
        departments.getTabAt(5).select();
        idleUntil(() -> count(news) == 1);
        assertEquals("增值税留抵退税政策解读", text(rows(list).getView(0, null, list), R.id.t1));

        // back to all, then search by title
        Object shown = ReflectionHelpers.getField(news, "list");
        levels.getTabAt(0).select();
        idleUntil(() -> ReflectionHelpers.getField(news, "list") != shown);
        departments.getTabAt(0).select();
        idleUntil(() -> count(news) == 6);
        news.findViewById(R.id.chat).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("补贴");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> count(news) == 1);
    }

    @Test
    public void loadMoreAppendsTheNextPage() throws Exception {
        for (int i = 0; i < 15; i++) {
            // These 15 copies with new ids and showtime "2020-01-01", added to the 6 rows the list
            // shows, make 21. The first page stops at 20, and load more brings the 21st.
            Map<String, Object> row = new LinkedHashMap<>(backend.find("policies", "id", "1"));
            row.put("id", String.valueOf(100 + i));
            row.put("showtime", "2020-01-01");
            backend.table("policies").add(row);
        }
        XXSD news = openNews();
        assertEquals(20, count(news));
        ListView list = news.findViewById(R.id.XKListView);
        // The footer is the last view of the full adapter, and its content view is the one whose
        // click starts a load.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(R.id.xlistview_footer_content);
        loadMoreThenLayOut(list, footer::performClick);
        idleUntil(() -> count(news) == 21);
    }

    @Test
    public void detailShowsBodyReadsAndAttachments() throws Exception {
        XXSD_XQ2_new detail = openDetail(openNews(), 0);
        assertEquals("关于支持小微企业贷款贴息的通知", ((TextView) detail.findViewById(R.id.btid)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.qwe)).getText().toString().contains("给予贷款贴息"));
        ListView files = detail.findViewById(R.id.XKListView);
        // The detail lists two attachments, and the first row's t1 is prefixed with "附件：".
        assertEquals(2, rows(files).getCount());
        assertEquals("附件：贷款贴息申报表.doc", text(rows(files).getView(0, null, files), R.id.t1));
        assertEquals("13", backend.find("policies", "id", "1").get("delflg"));
    }

    @Test
    public void favouriteShowsInMyFavouritesAndIsRemovedThere() throws Exception {
        XXSD_XQ2_new detail = openDetail(openNews(), 0);
        TextView state = detail.findViewById(R.id.chak2);
        assertEquals("收藏", state.getText().toString());
        detail.findViewById(R.id.chak).performClick();
        idleUntil(() -> "已收藏".equals(state.getText().toString()));
        // The favourite is stored in policy_favs with pid "1" and uid "5".
        assertTrue(backend.table("policy_favs").stream().anyMatch(f -> "1".equals(f.get("pid")) && "5".equals(f.get("uid"))));

        ZCSC favourites = Robolectric.buildActivity(ZCSC.class).setup().get();
        // ZCSC lists 2 favourites, with this policy first.
        idleUntil(() -> count(favourites) == 2);
        ListView list = favourites.findViewById(R.id.XKListView);
        assertEquals("关于支持小微企业贷款贴息的通知", text(rows(list).getView(0, null, list), R.id.t1));
        // performItemClick takes a full-list position, so the header count is added to reach the
        // first favourite. The started intent carries the policy as an XXSD_Bean under "DZGG".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals("1", ((XXSD_Bean) next.getSerializableExtra("DZGG")).getPid());
        ZCSC_XQ favourite = Robolectric.buildActivity(ZCSC_XQ.class, next).setup().get();
        TextView favState = favourite.findViewById(R.id.chak2);
        idleUntil(() -> "已收藏".equals(favState.getText().toString()));
        favourite.findViewById(R.id.chak_n).performClick();
        idleUntil(() -> "收藏".equals(favState.getText().toString()));
        assertFalse(backend.table("policy_favs").stream().anyMatch(f -> "1".equals(f.get("pid"))));
        // After bt_back is called with a null view, the ZCSC list drops to one favourite without
        // the test rebuilding it.
        favourite.bt_back(null);
        idleUntil(() -> count(favourites) == 1);
    }

    @Test
    public void failedRemovalKeepsTheFavouriteAndSaysSo() throws Exception {
        // Row 1 is a policy that is already a favourite, so its detail opens in the "已收藏" state.
        XXSD_XQ2_new detail = openDetail(openNews(), 1);
        TextView state = detail.findViewById(R.id.chak2);
        idleUntil(() -> "已收藏".equals(state.getText().toString()));
        // With policy_favs emptied, the removal fails. The screen shows "取消失败" and keeps "已收藏".
        backend.table("policy_favs").clear();
        detail.findViewById(R.id.chak_n).performClick();
        idleUntil(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", state.getText().toString());
    }

    @Test
    public void informationMenuOpensTheDepartmentsNews() throws Exception {
        loginAs("bm");
        XXFB_New menu = Robolectric.buildActivity(XXFB_New.class).setup().get();
        menu.findViewById(R.id.R1).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // The department's menu opens XXSD with isshow "no". The list then holds 2 rows and the
        // department tab strip tab1 is GONE.
        assertEquals("no", next.getStringExtra("isshow"));
        XXSD news = Robolectric.buildActivity(XXSD.class, next).setup().get();
        idleUntil(() -> count(news) == 2);
        assertEquals(View.GONE, news.findViewById(R.id.tab1).getVisibility());
    }
}
