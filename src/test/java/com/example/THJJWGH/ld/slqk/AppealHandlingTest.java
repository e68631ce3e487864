/*
 * Runs the appeal workflow against the test backend under several logins. The department "bm"
 * replies, transfers, asks for assistance or joint handling, sends back and deletes replies; the
 * specialist "fwzy" urges, sends back, closes and rates; the enterprise "qy01" files; the grid
 * worker "wgy" opens what was transferred. Most tests open the detail through open(), press a
 * button, answer the dialog with confirm() or pick(), wait for the success toast in done(), and
 * read the changed row from the backend through appeal(). The list tests go through openLists(),
 * which depends on the static DHF_list.instance and YHF_list.instance that noOpenLists() clears
 * before each test.
 */
package com.example.THJJWGH.ld.slqk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.fwzx.yjysq_new;
import com.example.THJJWGH.xlistview.XListView;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_WQFW;
import com.example.THJJWGHNew2.wtbb.GOGAO_SL_BMNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** A department's, a leader's and the office's appeal lists, and the handling of one appeal. */
@RunWith(RobolectricTestRunner.class)
public class AppealHandlingTest extends AppTestCase {

    /**
     * The lists publish themselves in static fields that outlive a test. Clearing them means the
     * waits in openLists and the destruction asserts only see lists built by the current test.
     */
    @Before
    public void noOpenLists() {
        DHF_list.instance = null;
        YHF_list.instance = null;
    }

    private static Map<String, Object> appeal(String id) {
        // Returns the row of the backend table "appeals" whose "id" equals the given id. Callers
        // compare its fields as strings such as "0" and "1".
        return backend.find("appeals", "id", id);
    }

    private static String total(android.app.Activity list) {
        // Reads the count line in R.id.zs, which holds text such as "总数：1条" once a list has
        // loaded.
        return ((TextView) list.findViewById(R.id.zs)).getText().toString();
    }

    /**
     * The bound lets one helper open GOGAO_SL_LD and the screens that extend it: GOGAO_SL_BMNew,
     * GOGAO_SL_QZBM and GOGAO_SL_WQFW. The returned controller lets a caller drive the lifecycle
     * further.
     */
    private static <T extends GOGAO_SL_LD> ActivityController<T> openLists(Class<T> screen) {
        // SY_BM / SYCD_New open the views with xmmc "" and page "0"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("xmmc", "");
        intent.putExtra("page", "0");
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Both lists must exist and both count lines must start with "总数" before the helper
        // returns. A test that reads either total therefore sees the loaded number, not an empty
        // line.
        idleUntil(() -> DHF_list.instance != null && total(DHF_list.instance).startsWith("总数")
                && YHF_list.instance != null && total(YHF_list.instance).startsWith("总数"));
        return controller;
    }

    /** The detail screen as a list row opens it, loaded. */
    private static YB_SQHF_XQ4_new open(Class<? extends YB_SQHF_XQ4_new> screen, String id) {
        // Only the id is set on the bean. The detail screen loads the rest, and the wait on
        // tv_title returns once the title has arrived.
        FWZX_Bean bean = new FWZX_Bean();
        bean.setId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("DZGG", bean);
        YB_SQHF_XQ4_new detail = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_title)).getText().length() > 0);
        return detail;
    }

    private static AlertDialog dialog() {
        // Waits for a dialog that is showing, not just created, so that its buttons and list items
        // can be clicked.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pick(String item) {
        AlertDialog dialog = dialog();
        // Each position's item is compared with equals and the first match is clicked. A missing
        // item fails the test with that item's name rather than silently clicking nothing.
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (item.equals(dialog.getListView().getItemAtPosition(i))) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static void done() {
        // String.valueOf turns a missing toast into "null". The condition therefore stays false,
        // without a NullPointerException, until the success toast appears.
        idleUntil(() -> "操作成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void listsAreResumedWithTheScreenAndDestroyedWhenItCloses() throws Exception {
        loginAs("bm");
        ActivityController<GOGAO_SL_LD> screen = openLists(GOGAO_SL_LD.class);
        // The list activity that the screen's manager holds as current must be RESUMED while the
        // screen is. Once back has been accepted and the screen destroyed, both list instances
        // must report destroyed too.
        Activity current = screen.get().manager.getCurrentActivity();
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) current).getLifecycle().getCurrentState());
        assertTrue(tapBack(screen.get()));
        screen.pause().stop().destroy();
        assertTrue(DHF_list.instance.isDestroyed());
        assertTrue(YHF_list.instance.isDestroyed());
    }

    @Test
    public void aReplyAnsweredAfterTheAppealIsLeftLoadsNothing() throws Exception {
        loginAs("bm");
        YB_SQHF_XQ4_new detail = open(YB_SQHF_XQ4_new_BMD.class, "1");
        // The update request is only answered after the latch is released, so the screen can be
        // finished while the request is still out.
        CountDownLatch release = answerOnceReleased("/app/appeal/update", "{\"msg\":\"操作成功\"}");
        try {
            ((EditText) detail.findViewById(R.id.et_hf)).setText("请携带营业执照到窗口办理。");
            detail.findViewById(R.id.b_hf).performClick();
            // dialog1 is read before finish and compared by identity after the held answer is
            // delivered, so any write to it by the late answer fails the assertSame.
            Object loading = ReflectionHelpers.getField(detail, "dialog1");
            detail.finish();
            release.countDown();
            runOnceQueued(detail, 2);
            assertSame(loading, ReflectionHelpers.getField(detail, "dialog1"));
        } finally {
            // Counting down a latch that is already at zero does nothing. Releasing again here is
            // therefore harmless, and it frees the held answer when an assertion above fails
            // first; the backend is stopped either way.
            release.countDown();
            stopBackend();
        }
    }

    @Test
    public void departmentRepliesAndTheAppealMovesToReplied() throws Exception {
        loginAs("bm");
        openLists(GOGAO_SL_LD.class);
        // For "bm" the data holds one waiting and two replied appeals. After the reply the totals
        // become 0 and 3, and appeal 1's state becomes "1".
        assertEquals("总数：1条", total(DHF_list.instance));
        assertEquals("总数：2条", total(YHF_list.instance));

        YB_SQHF_XQ4_new detail = open(YB_SQHF_XQ4_new_BMD.class, "1");
        assertEquals("食品经营许可证延续办理", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_hf)).setText("请携带营业执照到窗口办理。");
        detail.findViewById(R.id.b_hf).performClick();
        done();
        assertEquals("1", appeal("1").get("state"));
        // The test does nothing to refresh the lists after the reply. One wait covers both totals
        // together so that neither is read halfway through.
        idleUntil(() -> total(DHF_list.instance).equals("总数：0条") && total(YHF_list.instance).equals("总数：3条"));
        // The detail's reply list gains the new reply as its only row.
        idleUntil(() -> ((ListView) detail.findViewById(R.id.lv_hf)).getCount() == 1);
    }

    @Test
    public void appealFiledByAnEnterpriseWaitsForTheDepartmentsReply() throws Exception {
        loginAs("qy01");
        yjysq_new filing = Robolectric.buildActivity(yjysq_new.class).setup().get();
        ((EditText) filing.findViewById(R.id.e1)).setText("希望帮助办理排污许可");
        ((EditText) filing.findViewById(R.id.e2)).setText("新建生产线需办理排污许可证。");
        filing.findViewById(R.id.wtfl_new).performClick();
        // Item 0 of the category dialog opened by wtfl_new is enough for the form to save.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        filing.findViewById(R.id.save).performClick();
        // The filing screen finishes after a successful save. That marks the appeal as stored
        // before the login switches to the department.
        idleUntil(filing::isFinishing);

        loginAs("bm");
        openLists(GOGAO_SL_LD.class);
        // The new filing raises the department's waiting total from 1 to 2. Position 1 is the
        // first data row, after the list's header view, so the new appeal is listed first.
        assertEquals("总数：2条", total(DHF_list.instance));
        ListView rows = (ListView) DHF_list.instance.findViewById(R.id.XKListView);
        assertEquals("希望帮助办理排污许可", ((FWZX_Bean) rows.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void emptyReplyIsRefused() throws Exception {
        loginAs("bm");
        YB_SQHF_XQ4_new detail = open(YB_SQHF_XQ4_new_BMD.class, "1");
        // The empty reply is refused on the spot. The toast is read without a wait, and state
        // stays "0", so no update reached the backend.
        detail.findViewById(R.id.b_hf).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertEquals("0", appeal("1").get("state"));
    }

    @Test
    public void departmentTransfersTheAppeal() throws Exception {
        loginAs("bm");
        // b_zj offers a list of targets. Choosing "城区服务中心" sets the appeal's did to "1" and stores
        // that name in dname.
        open(YB_SQHF_XQ4_new_BMD.class, "1").findViewById(R.id.b_zj).performClick();
        pick("城区服务中心");
        done();
        assertEquals("1", appeal("1").get("did"));
        assertEquals("城区服务中心", appeal("1").get("dname"));
    }

    @Test
    public void departmentAsksForAssistance() throws Exception {
        loginAs("bm");
        // Choosing "第一网格工作站" for assistance sets xzdid to "3", while did reads "54".
        open(YB_SQHF_XQ4_new_BMD.class, "1").findViewById(R.id.b_xz).performClick();
        pick("第一网格工作站");
        done();
        assertEquals("3", appeal("1").get("xzdid"));
        assertEquals("54", appeal("1").get("did"));
    }

    @Test
    public void departmentAsksForJointHandling() throws Exception {
        loginAs("bm");
        open(YB_SQHF_XQ4_new_BMD.class, "1").findViewById(R.id.b_hb).performClick();
        confirm();
        done();
        assertEquals("提请会办", appeal("1").get("tag"));
    }

    @Test
    public void departmentSendsTheAppealBackToTheOffice() throws Exception {
        loginAs("bm");
        open(YB_SQHF_XQ4_new_BMD.class, "1").findViewById(R.id.b_th).performClick();
        confirm();
        done();
        // Sending back sets did to "4" and resets state to "0".
        assertEquals("4", appeal("1").get("did"));
        assertEquals("0", appeal("1").get("state"));
    }

    @Test
    public void departmentDeletesItsOnlyReplyAndTheAppealWaitsAgain() throws Exception {
        loginAs("bm");
        // Appeal 2 already has a reply, the row with id "1", and the list shows it as its only
        // entry.
        ListView replies = (ListView) open(YB_SQHF_XQ4_new_BMD.class, "2").findViewById(R.id.lv_hf);
        assertEquals(1, replies.getCount());
        // The long-click listener is called directly with no row view; position 0 is the single
        // reply.
        replies.getOnItemLongClickListener().onItemLongClick(replies, null, 0, 0);
        confirm();
        done();
        assertEquals(null, backend.find("appealreplies", "id", "1"));
        // With its only reply removed, appeal 2 goes back to state "0".
        assertEquals("0", appeal("2").get("state"));
    }

    @Test
    public void gridWorkerHandlesAnAppealTransferredToTheGridStation() throws Exception {
        loginAs("bm");
        // The department first transfers appeal 1 to the grid station, so the grid worker's
        // waiting list then holds it.
        open(YB_SQHF_XQ4_new_BMD.class, "1").findViewById(R.id.b_zj).performClick();
        pick("第一网格工作站");
        done();
        loginAs("wgy");
        openLists(GOGAO_SL_BMNew.class);
        ListView rows = (ListView) DHF_list.instance.findViewById(R.id.XKListView);
        // getView is called on the list's full adapter, so the position is offset by the header
        // count to reach the first data row. Clicking that view starts the department detail
        // YB_SQHF_XQ4_new_BMD.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YB_SQHF_XQ4_new_BMD.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void specialistUrgesAPendingAppeal() throws Exception {
        loginAs("fwzy");
        // As "fwzy" the base YB_SQHF_XQ4_new is opened, and its b_cb, b_th and b_jj buttons drive
        // the specialist's actions.
        open(YB_SQHF_XQ4_new.class, "1").findViewById(R.id.b_cb).performClick();
        confirm();
        done();
        assertEquals("已催办", appeal("1").get("tag"));
    }

    @Test
    public void specialistSendsTheReplyBackToTheDepartment() throws Exception {
        loginAs("fwzy");
        open(YB_SQHF_XQ4_new.class, "2").findViewById(R.id.b_th).performClick();
        confirm();
        done();
        assertEquals("0", appeal("2").get("state"));
    }

    @Test
    public void specialistClosesTheAppeal() throws Exception {
        loginAs("fwzy");
        open(YB_SQHF_XQ4_new.class, "2").findViewById(R.id.b_jj).performClick();
        confirm();
        done();
        assertEquals("1", appeal("2").get("finishflg"));
    }

    @Test
    public void specialistRatesTheHandling() throws Exception {
        loginAs("fwzy");
        ListView replies = (ListView) open(YB_SQHF_XQ4_new.class, "2").findViewById(R.id.lv_hf);
        // Clicking a reply opens a score list. Picking "5" stores that score on both the reply row
        // and the appeal.
        replies.performItemClick(null, 0, 0);
        pick("5");
        done();
        assertEquals("5", backend.find("appealreplies", "id", "1").get("score"));
        assertEquals("5", appeal("2").get("score"));
    }

    @Test
    public void officeSeesEveryDepartmentsAppeals() throws Exception {
        loginAs("为企服务办");
        openLists(GOGAO_SL_WQFW.class);
        // The office login sees a waiting total of 2 through GOGAO_SL_WQFW.
        assertEquals("总数：2条", total(DHF_list.instance));
    }

    @Test
    public void districtDepartmentSeesItsOwnAppeals() throws Exception {
        loginAs("bm");
        openLists(GOGAO_SL_QZBM.class);
        assertEquals("总数：1条", total(DHF_list.instance));
        // Through GOGAO_SL_QZBM the department sees a total of 1, and appeal 3 carries did "4".
        assertTrue(appeal("3").get("did").equals("4"));
    }

    @Test
    public void dhfList2LoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        // The + 2 in the wait is the XListView's header and footer, which getCount includes along
        // with the 20 rows of the first page.
        copyRows("appeals", "id", "1", 20);
        DHF_list2 screen = Robolectric.buildActivity(DHF_list2.class).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.XKListView);
        idleUntil(() -> rows.getCount() == 20 + 2);

        loadMoreThenLayOut(rows, screen::onLoadMore);
        // 21 is the one waiting appeal plus the 20 rows from copyRows. The first page held 20, so
        // load more brings the last one.
        idleUntil(() -> rows.getCount() == 21 + 2);
    }

    @Test
    public void dhfListLoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        copyRows("appeals", "id", "1", 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DHF_list.class).putExtra("replayflg", "0");
        DHF_list screen = Robolectric.buildActivity(DHF_list.class, intent).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.XKListView);
        idleUntil(() -> rows.getCount() == 20 + 2);

        loadMoreThenLayOut(rows, screen::onLoadMore);
        idleUntil(() -> rows.getCount() == 21 + 2);
        // The count line follows the loaded rows, reading "总数：21条".
        assertEquals("总数：21条", total(screen));
    }

    @Test
    public void yhfListLoadsMoreOnTheMainThread() throws Exception {
        loginAs("bm");
        copyRows("appeals", "id", "2", 20);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YHF_list.class).putExtra("replayflg", "1");
        YHF_list screen = Robolectric.buildActivity(YHF_list.class, intent).setup().get();
        ListView rows = (ListView) screen.findViewById(R.id.XKListView);
        idleUntil(() -> rows.getCount() == 20 + 2);

        loadMoreThenLayOut(rows, screen::onLoadMore);
        // The replied list starts from 2 appeals, so with 20 copies the total is 22 and the second
        // page adds two rows.
        idleUntil(() -> rows.getCount() == 22 + 2);
        assertEquals("总数：22条", total(screen));
    }

    @Test
    public void listsStopRefreshingAndLoadingWhenTheRequestFails() throws Exception {
        loginAs("bm");
        DHF_list waiting = Robolectric.buildActivity(DHF_list.class, new Intent().putExtra("replayflg", "0")).setup().get();
        YHF_list replied = Robolectric.buildActivity(YHF_list.class, new Intent().putExtra("replayflg", "1")).setup().get();
        idleUntil(AppTestCase::loadingDone);
        // With the backend stopped, every later request fails. For each list, the wait on !busy
        // only ends once the list has left its refreshing and loading state after a failed pull
        // and a failed load more.
        stopBackend();
        for (Activity screen : new Activity[] {waiting, replied}) {
            XListView rows = (XListView) screen.findViewById(R.id.XKListView);
            pullToRefresh(rows);
            tapLoadMore(rows);
            idleUntil(() -> !busy(rows));
        }
    }
}
