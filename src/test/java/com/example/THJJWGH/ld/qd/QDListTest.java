/*
 * Robolectric tests of the QDList check-in feed, opened as fwzy with method 服务打卡 and run against
 * the backend fixture's tables. The @Before step builds the feed and waits until it has loaded a
 * record. Each test then acts on firstRow() and reads the effect back from tables such as
 * checkins, checkin_likes and checkin_comments, or from the intent or toast that the action
 * produces. checkInAt() follows the feed's 打卡 path through the QYList_New enterprise picker to a
 * QD_XJ form, which two of the tests then inspect.
 */
package com.example.THJJWGH.ld.qd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QDListTest extends AppTestCase {
    /**
     * Built fresh for each test by openMyCheckIns. Tests call its onRefresh and onLoadMore
     * directly.
     */
    private QDList feed;
    /**
     * Its adapter count includes two rows besides the records, with position 0 the header. That is
     * why the counts below add 2 to the number of records.
     */
    private ListView list;

    @Before
    public void openMyCheckIns() throws Exception {
        loginAs("fwzy");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QDList.class).putExtra("method", "服务打卡");
        feed = Robolectric.buildActivity(QDList.class, intent).setup().get();
        list = (ListView) feed.findViewById(R.id.XKListView);
        // More than two rows means at least one record has loaded beyond the two extra rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
    }

    /** The view of the feed's first record (after the list's header). */
    private View firstRow() {
        ListAdapter adapter = list.getAdapter();
        // Position 0 is the header, so 1 is the first record. A null convertView makes getView
        // build a fresh row each time, so tests call this again after every change instead of
        // keeping an old view.
        return adapter.getView(1, null, list);
    }

    private int likes() {
        // Counts every like row across all records. The fixture starts with one, so a new like
        // makes two and an unlike brings it back to one.
        return backend.table("checkin_likes").size();
    }

    @Test
    public void showsMyCheckIns() {
        assertEquals("累计打卡:1次", ((TextView) feed.findViewById(R.id.zs)).getText().toString());
        assertEquals("王专员", ((TextView) firstRow().findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void likesAndUnlikesARecord() {
        // message_last likes the record. The wait needs both the second like row and the liker's
        // name 王专员 in text4_4 of a newly built row; only then is message_last1, which unlikes,
        // expected to be visible.
        firstRow().findViewById(R.id.message_last).performClick();
        idleUntil(() -> likes() == 2 && "王专员".equals(((TextView) firstRow().findViewById(R.id.text4_4)).getText().toString()));
        assertEquals(View.VISIBLE, firstRow().findViewById(R.id.message_last1).getVisibility());

        firstRow().findViewById(R.id.message_last1).performClick();
        // The unlike's reply refreshes the feed; wait until it is handled (zaning clears), or the next test's feed gets it
        idleUntil(() -> likes() == 1 && !(Boolean) ReflectionHelpers.getField(feed, "zaning"));
    }

    @Test
    public void commentsOnARecord() {
        // The comment is expected to be tied to the first record, so the stored row must carry
        // post_id "1", the same id as QDXX_ID "1" in the delete and edit tests.
        firstRow().findViewById(R.id.show_pinglun1).performClick();
        ((EditText) feed.findViewById(R.id.commentEdit)).setText("企业反映良好");
        feed.findViewById(R.id.commentButton).performClick();
        idleUntil(() -> backend.table("checkin_comments").size() == 2);
        // Index 1 is the second row: the fixture already holds one comment, and the new one
        // follows it.
        Map<String, Object> comment = backend.table("checkin_comments").get(1);
        assertEquals("1", comment.get("post_id"));
        assertEquals("企业反映良好", comment.get("content"));
    }

    @Test
    public void commentsOnARecordAfterComingBackFromAProjectsCheckIns() {
        // text5_1 opens a second QDList for the record's project. That screen is run through its
        // whole lifecycle and destroyed, and afterwards a comment from this feed must still go to
        // this feed's first record.
        firstRow().findViewById(R.id.text5_1).performClick();
        Intent project = shadowOf(feed).getNextStartedActivity();
        assertEquals(QDList.class.getName(), project.getComponent().getClassName());
        Robolectric.buildActivity(QDList.class, project).setup().pause().stop().destroy();

        firstRow().findViewById(R.id.show_pinglun1).performClick();
        ((EditText) feed.findViewById(R.id.commentEdit)).setText("企业反映良好");
        feed.findViewById(R.id.commentButton).performClick();
        idleUntil(() -> backend.table("checkin_comments").size() == 2);
        assertEquals("1", backend.table("checkin_comments").get(1).get("post_id"));
    }

    @Test
    public void deletesMyOwnRecord() {
        firstRow().performLongClick();
        // The long press asks for confirmation, and the dialog's positive button confirms the
        // delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.find("checkins", "QDXX_ID", "1"));
    }

    @Test
    public void editsTheServiceItemOfMyRecord() {
        firstRow().findViewById(R.id.text4_1).performClick();
        Intent edit = shadowOf(feed).getNextStartedActivity();
        QD_BJ screen = Robolectric.buildActivity(QD_BJ.class, edit).setup().get();
        ((EditText) screen.findViewById(R.id.e2)).setText("");
        screen.findViewById(R.id.save).performClick();
        assertEquals("请输入服务事项", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.e2)).setText("回访生产情况");
        screen.findViewById(R.id.save).performClick();
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // QDXX_SX is the checkins column that receives the edited e2 text.
        assertEquals("回访生产情况", backend.find("checkins", "QDXX_ID", "1").get("QDXX_SX"));
    }

    @Test
    public void showsTheAddressOfARecordOnTheMap() {
        firstRow().findViewById(R.id.text2_1).performClick();
        Intent map = shadowOf(feed).getNextStartedActivity();
        assertEquals(Mapactivity.class.getName(), map.getComponent().getClassName());
        // The record's stored coordinates travel as string extras, latitude first.
        assertEquals("34.7571", map.getStringExtra("lat"));
        assertEquals("113.6812", map.getStringExtra("lng"));
        Robolectric.buildActivity(Mapactivity.class, map).setup();
        // The map screen must set up with these extras without showing any toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreAddsTheNextPageOnTheMainThread() {
        // Ten copies of record 1 are added. The refresh then shows 10 records (count 12), and load
        // more adds the eleventh (count 13), which means the first page holds ten.
        copyRows("checkins", "QDXX_ID", "1", 10);
        feed.onRefresh();
        idleUntil(() -> list.getAdapter().getCount() == 10 + 2);

        loadMoreThenLayOut(list, feed::onLoadMore);
        idleUntil(() -> list.getAdapter().getCount() == 11 + 2);
    }

    @Test
    public void allCheckInsLoadShowsEachRecordOnce() {
        // what the tab 全部打卡 starts besides a refresh
        ReflectionHelpers.callInstanceMethod(feed, "getInfo", ReflectionHelpers.ClassParameter.from(String.class, ""));
        // getInfo is reached by reflection. After it and the setup's refresh have both finished,
        // each of the two fixture records must appear once, giving 2 + 2 rows.
        idleUntil(AppTestCase::loadingDone);
        assertEquals(2 + 2, list.getAdapter().getCount());
    }

    /** The check-in form that the feed's 打卡 opens through the enterprise picker, for the enterprise in the given row. */
    private QD_XJ checkInAt(int row) {
        Intent[] next = new Intent[1];
        // The click is repeated until it starts an activity. The one-element array lets the lambda
        // hand that intent out.
        idleUntil(() -> {
            feed.findViewById(R.id.serch).performClick();
            return (next[0] = shadowOf(feed).getNextStartedActivity()) != null;
        });
        QYList_New picker = Robolectric.buildActivity(QYList_New.class, next[0]).setup().get();
        ListView enterprises = (ListView) picker.findViewById(R.id.lv_qy);
        // The picker must list exactly three enterprises before a row is chosen.
        idleUntil(() -> enterprises.getAdapter() != null && enterprises.getAdapter().getCount() == 3);
        enterprises.performItemClick(null, row, row);
        Intent checkIn = shadowOf(picker).getNextStartedActivity();
        assertEquals(QD_XJ.class.getName(), checkIn.getComponent().getClassName());
        return Robolectric.buildActivity(QD_XJ.class, checkIn).setup().get();
    }

    @Test
    public void picksOneOfSeveralEnterprisesToCheckIn() {
        QD_XJ form = checkInAt(1);
        // Row 1 of the picker brings 绿源食品有限公司 and its address onto the form.
        assertEquals("绿源食品有限公司", ((TextView) form.findViewById(R.id.t2)).getText().toString());
        assertEquals("新都街道新华路6号", ((TextView) form.findViewById(R.id.tdt_1)).getText().toString());
    }

    @Test
    public void refusesAFixFartherThanTwoKilometresFromThePickedEnterprise() {
        // Granted before checkInAt builds the form, so the permission is already in place when the
        // form starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QD_XJ form = checkInAt(1);
        // 5.6 km north of 绿源食品有限公司 (34.7480|113.6120), the fix coming after the pick
        Location far = new Location(LocationManager.GPS_PROVIDER);
        // 0.05 degrees of latitude is about 5.6 km (0.05 × 111 km), well over the 2 km that the
        // test's name gives.
        far.setLatitude(34.7980);
        far.setLongitude(113.6120);
        far.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) form.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(far);
        // Idling the form's looper delivers the simulated fix and lets the form show its refusal
        // dialog before the assertion.
        shadowOf(form.getMainLooper()).idle();
        assertEquals("请在与该企业有效范围内打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSingleEnterpriseWithoutAStoredPointIsShownAsIncomplete() {
        // GGLD is blanked on every user except the one whose enterprise is 恒达机械制造有限公司. The form,
        // built here without an intent, is then expected to pick that enterprise by itself.
        for (Map<String, Object> user : backend.table("users")) {
            if (!"恒达机械制造有限公司".equals(user.get("enterprise"))) {
                user.put("GGLD", "");
            }
        }
        // 0391-1000005 has no "|" separator, so it is not a stored point, and the form shows
        // 该企业信息未完善 in place of an address.
        backend.find("units", "Unit_Name", "恒达机械制造有限公司").put("Unit_FRDBLXFS", "0391-1000005");
        QD_XJ form = Robolectric.buildActivity(QD_XJ.class).setup().get();
        idleUntil(AppTestCase::loadingDone);
        assertEquals("恒达机械制造有限公司", text(form, R.id.t2));
        assertEquals("该企业信息未完善", text(form, R.id.tdt_1));
    }
}
