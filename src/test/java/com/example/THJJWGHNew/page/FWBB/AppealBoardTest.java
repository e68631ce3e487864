/*
 * Robolectric tests for the problem board's appeal and suggestion list screens, run against the
 * shared test backend after loginAs picks a role. Most tests build a list with open, which sends
 * the specialist dashboard's filter extras when finishflg is given and then polls until the total
 * label is filled, so later reads see loaded data. Row reads go through the ListView's adapter,
 * which wraps the data rows between a header and a footer, so positions are offset by the header
 * count. Paging tests copy backend rows past one page and check that the rest arrive after
 * onLoadMore.
 */
package com.example.THJJWGHNew.page.FWBB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.slqk.YB_SQHF_XQ4_new;
import com.example.THJJWGHNew.page.FWBB.WTTS.JYTS_list;
import com.example.THJJWGHNew.page.FWBB.WTTS.SQTS_list;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The problem board's appeal tab and the service specialist's unresolved and resolved appeals. */
@RunWith(RobolectricTestRunner.class)
public class AppealBoardTest extends AppTestCase {

    /**
     * Reads the list's total label; open and several tests poll on it to know a load has finished.
     */
    private static String total(Activity list) {
        return ((TextView) list.findViewById(R.id.zs)).getText().toString();
    }

    /**
     * A null finishflg starts the screen with no extras, the way the board and its tabs are
     * started.
     */
    private static Activity open(Class<? extends Activity> screen, String finishflg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (finishflg != null) {
            // SY_FWZY's extras for 未解决 / 已解决
            intent.putExtra("xmmc", "").putExtra("finishflg", finishflg).putExtra("waitflg", "")
                    .putExtra("replayflg", "").putExtra("wd", "");
        }
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        // setup only starts the load; returning before the label gets its prefix would let callers
        // assert on an empty total.
        idleUntil(() -> total(list).startsWith("总数"));
        return list;
    }

    @Test
    public void boardListsTheDepartmentsAppealsAndOpensOne() throws Exception {
        loginAs("bm");
        Activity board = open(SQTS_list.class, null);
        assertEquals("总数：3条", total(board));
        ListView rows = (ListView) board.findViewById(R.id.XKListView);
        ListAdapter adapter = rows.getAdapter();
        // With one header, three rows and one footer the adapter counts 5, so 5 - 3 - 1 = 1 is the
        // first row's position.
        int first = adapter.getCount() - 3 - 1; // the rows sit between the list's header and footer
        adapter.getView(first, null, rows).performClick();
        // The click must start the appeal's detail screen; getNextStartedActivity returns the
        // intent Robolectric recorded for it.
        Intent next = shadowOf(board).getNextStartedActivity();
        assertEquals(YB_SQHF_XQ4_new.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void specialistSeesUnresolvedAndResolvedAppeals() throws Exception {
        loginAs("fwzy");
        // Each list gets the finishflg its dashboard tile passes: "0" for unresolved and "1" for
        // resolved.
        assertEquals("总数：2条", total(open(FWBB_DHF_list.class, "0")));
        assertEquals("总数：1条", total(open(FWBB_YHF_list.class, "1")));
    }

    /**
     * Counts data rows only. The cast holds because the ListView wraps its adapter once header or
     * footer views are added, and the wrapped adapter leaves those views out.
     */
    private static int rowCount(Activity list) {
        ListAdapter adapter = ((ListView) list.findViewById(R.id.XKListView)).getAdapter();
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    @Test
    public void unresolvedAppealsLoadTheNextPageOnTheMainThread() throws Exception {
        loginAs("fwzy");
        copyRows("appeals", "id", "1", 20);
        Activity list = open(FWBB_DHF_list.class, "0");
        assertEquals(20, rowCount(list));
        loadMoreThenLayOut((ListView) list.findViewById(R.id.XKListView), ((FWBB_DHF_list) list)::onLoadMore);
        // The expected 22 is the earlier unresolved total of 2 plus the 20 copies; only the 2 past
        // the first page of 20 come with the next page.
        idleUntil(() -> rowCount(list) == 22);
    }

    @Test
    public void resolvedAppealsLoadTheNextPageOnTheMainThread() throws Exception {
        loginAs("fwzy");
        copyRows("appeals", "id", "4", 20);
        Activity list = open(FWBB_YHF_list.class, "1");
        assertEquals(20, rowCount(list));
        loadMoreThenLayOut((ListView) list.findViewById(R.id.XKListView), ((FWBB_YHF_list) list)::onLoadMore);
        // 1 resolved appeal plus 20 copies gives 21, one more than the first page of 20.
        idleUntil(() -> rowCount(list) == 21);
    }

    @Test
    public void boardAppealsLoadTheNextPageOnTheMainThread() throws Exception {
        loginAs("bm");
        copyRows("appeals", "id", "1", 20);
        Activity board = open(SQTS_list.class, null);
        assertEquals(20, rowCount(board));
        loadMoreThenLayOut((ListView) board.findViewById(R.id.XKListView), ((SQTS_list) board)::onLoadMore);
        // 3 board appeals plus 20 copies gives 23, three past the first page.
        idleUntil(() -> rowCount(board) == 23);
    }

    @Test
    public void boardSuggestionsLoadTheNextPageOnTheMainThread() throws Exception {
        loginAs("为企服务办");
        copyRows("suggestions", "id", "1", 10);
        Activity suggestions = open(JYTS_list.class, null);
        // Suggestions show 10 rows on their first page, so 10 copies are enough; 3 existing plus
        // 10 makes 13.
        assertEquals(10, rowCount(suggestions));
        loadMoreThenLayOut((ListView) suggestions.findViewById(R.id.XKListView), ((JYTS_list) suggestions)::onLoadMore);
        idleUntil(() -> rowCount(suggestions) == 13);
    }

    /**
     * i counts data rows from 0; adding the header count maps it to the adapter position, and t1
     * is read as the row's title.
     */
    private static String row(Activity list, int i) {
        ListView rows = (ListView) list.findViewById(R.id.XKListView);
        int header = rows.getHeaderViewsCount();
        return ((TextView) rows.getAdapter().getView(header + i, null, rows).findViewById(R.id.t1)).getText().toString();
    }

    @Test
    public void officeBoardShowsItsAppealsAndTheSuggestions() throws Exception {
        loginAs("为企服务办");
        // SYCD_New's 问题看板 tile starts the board with no extras
        FWBB_WTTS board = Robolectric.buildActivity(FWBB_WTTS.class,
                new Intent(RuntimeEnvironment.getApplication(), FWBB_WTTS.class)).setup().get();
        // The board hosts its tabs as activities looked up by tag: "A" for appeals and "C" for
        // suggestions.
        Activity appeals = board.manager.getActivity("A");
        Activity suggestions = board.manager.getActivity("C");
        assertEquals(SQTS_list.class, appeals.getClass());
        assertEquals(JYTS_list.class, suggestions.getClass());
        // Both tabs load on their own, so the wait covers both labels before any total is
        // asserted.
        idleUntil(() -> total(appeals).startsWith("总数") && total(suggestions).startsWith("总数"));
        assertEquals("总数：1条", total(appeals));
        assertEquals("厂区道路积水", row(appeals, 0));
        assertEquals("总数：3条", total(suggestions));
        assertEquals("园区道路照明", row(suggestions, 0));
    }

    @Test
    public void boardTabsAreResumedWithTheBoardAndDestroyedWhenItCloses() throws Exception {
        loginAs("为企服务办");
        ActivityController<FWBB_WTTS> board = Robolectric.buildActivity(FWBB_WTTS.class,
                new Intent(RuntimeEnvironment.getApplication(), FWBB_WTTS.class)).setup();
        Activity appeals = board.get().manager.getActivity("A");
        Activity suggestions = board.get().manager.getActivity("C");
        idleUntil(() -> total(appeals).startsWith("总数") && total(suggestions).startsWith("总数"));
        // Only the tab on display is checked; it must reach RESUMED together with the board.
        assertEquals(Lifecycle.State.RESUMED,
                ((LifecycleOwner) board.get().manager.getCurrentActivity()).getLifecycle().getCurrentState());
        // tapBack must report true here, before the board is taken through pause, stop and
        // destroy.
        assertTrue(tapBack(board.get()));
        board.pause().stop().destroy();
        // Destroying the board must also destroy both hosted tabs, including the one not on
        // display.
        assertTrue(appeals.isDestroyed());
        assertTrue(suggestions.isDestroyed());
    }

    /** Types the text into the list's search dialog and confirms it. */
    private static void search(Activity list, String text) {
        // The chat view opens the search dialog; the dialog's custom view is the EditText the
        // query is typed into.
        list.findViewById(R.id.chat).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void boardSearchesFindTheAppealAndTheSuggestion() throws Exception {
        loginAs("bm");
        Activity board = open(SQTS_list.class, null);
        search(board, "商标");
        // Polling on the exact total waits for the filtered reload, because an unfiltered total
        // was already on display.
        idleUntil(() -> total(board).equals("总数：1条"));
        assertEquals("商标注册咨询", row(board, 0));
        loginAs("为企服务办");
        Activity suggestions = open(JYTS_list.class, null);
        search(suggestions, "公交");
        idleUntil(() -> total(suggestions).equals("总数：1条"));
        assertEquals("增设公交站点", row(suggestions, 0));
    }
}
