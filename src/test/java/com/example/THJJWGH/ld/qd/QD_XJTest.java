/*
 * Robolectric tests of the QD_XJ check-in form for fwzy when a single enterprise, 恒达机械制造有限公司 (unit
 * 5), is linked. The @Before step trims the backend to that one link, files twelve months of
 * figures, grants location and reaches the form through the feed's check-in button. Tests then
 * feed GPS fixes through the shadow LocationManager, fill fields and take a photo through the
 * camera and PhotosEdit results. They read the outcome from the latest toast, the latest alert
 * dialog or the saved checkins row. The distance tests cover a far fix arriving before the
 * enterprise is known as well as after it.
 */
package com.example.THJJWGH.ld.qd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.QY.Model.JYXX_NDBean;
import com.example.THJJWGHNew2.wtbb.xmfw.PhotosEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QD_XJTest extends AppTestCase {
    /**
     * Some tests rebuild it after changing the backend, so the helpers read this field at call
     * time.
     */
    private QD_XJ screen;

    @Before
    public void openForTheOneAssignedEnterprise() throws Exception {
        // fwzy is the hooked leader of qy01 only
        for (Map<String, Object> user : backend.table("users")) {
            // With GGLD left only on qy01, the feed's check-in button has one enterprise and is
            // expected to open QD_XJ directly rather than the picker.
            if (!"qy01".equals(user.get("login"))) {
                user.put("GGLD", "");
            }
        }
        // qy01 (a monthly reporter) has filed its figures for every month of the year
        backend.table("jyxx").removeIf(row -> "5".equals(row.get("UnitJY_UnitID")));
        for (int month = 1; month <= 12; month++) {
            Map<String, Object> figures = new HashMap<>();
            figures.put("UnitJY_UnitID", "5");
            figures.put("UnitJY_sz1", "2024");
            figures.put("UnitJY_sz2", String.valueOf(month));
            // A non-empty UnitJY_sz10 is what the tests treat as filed;
            // asksForTheFiguresNotYetFiled blanks this column to get 未上报.
            figures.put("UnitJY_sz10", "100");
            backend.table("jyxx").add(figures);
        }
        loginAs("fwzy");
        // Granted before the form is built, so the permissions are in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        screen = Robolectric.buildActivity(QD_XJ.class, newCheckIn()).setup().get();
        // Loading is done once t2 names the enterprise and e8n reads 已上报 for the twelve filed
        // months.
        idleUntil(() -> text(R.id.t2).equals("恒达机械制造有限公司") && text(R.id.e8n).equals("已上报"));
    }

    /** The intent of the feed's check-in button, once the feed knows the user has one enterprise. */
    private static Intent newCheckIn() {
        Intent feedIntent = new Intent(RuntimeEnvironment.getApplication(), QDList.class).putExtra("method", "服务打卡");
        QDList feed = Robolectric.buildActivity(QDList.class, feedIntent).setup().get();
        Intent[] next = new Intent[1];
        // The click is repeated until it starts an activity. With one enterprise, that activity
        // must be QD_XJ, not the picker.
        idleUntil(() -> {
            feed.findViewById(R.id.serch).performClick();
            return (next[0] = shadowOf(feed).getNextStartedActivity()) != null;
        });
        assertEquals(QD_XJ.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The device's fix, through the location client; the enterprise is stored at 34.7570|113.6810 (latitude|longitude). */
    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
        // Idling the form's looper delivers the fix, along with any distance check and dialog it
        // triggers, before the caller asserts.
        shadowOf(screen.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private String save() {
        screen.findViewById(R.id.save).performClick();
        // Validation failures show a toast at once, so the latest toast is the result; the success
        // toast of a full save comes later, and callers wait for it separately.
        return ShadowToast.getTextOfLatestToast();
    }

    private void takePhoto() throws Exception {
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // Cell 0 of the empty grid is the add cell, and clicking it must start
        // ACTION_IMAGE_CAPTURE.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotosEdit.class.getName(), edit.getComponent().getClassName());
        // The path of a small temp .jpg file goes back in the path3 extra as the edited photo's
        // path.
        File photo = File.createTempFile("visit", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("path3", photo.getPath()));
        // the camera result and the edit result each start an upload thread: wait for the reply that save() checks
        // and until both uploads are done, as their loading dialogs keep a user from saving before
        idleUntil(() -> ReflectionHelpers.getField(screen, "request") != null && loadingDone());
    }

    @Test
    public void checksInNearTheEnterprise() throws Exception {
        // 0.0005 degrees from 34.7570|113.6810 on each axis is roughly 55 m north and 46 m east,
        // about 70 m in all, well inside 2 km.
        fix(34.7575, 113.6815);
        type(R.id.e1, "陈恒达");
        type(R.id.e2, "了解用工情况");
        screen.findViewById(R.id.e7n).performClick();
        // Item 0 of the list that e7n opens is chosen as the difficulty or need.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        takePhoto();
        // The return value is ignored because the success toast only follows the server's reply.
        save();
        idleUntil(() -> "打卡成功".equals(ShadowToast.getTextOfLatestToast()));

        // The new check-in is the last row of checkins.
        Map<String, Object> saved = backend.table("checkins").get(backend.table("checkins").size() - 1);
        assertEquals("恒达机械制造有限公司", saved.get("QDXX_XMMC"));
        assertEquals("王专员", saved.get("QDXX_RYMC"));
        assertEquals("陈恒达", saved.get("QDXX_XMKH"));
        // QDXX_WD holds the fix's latitude as given, 34.7575.
        assertEquals("34.7575", saved.get("QDXX_WD"));
        assertTrue(((String) saved.get("QDXX_Image")).endsWith(".jpg"));
    }

    @Test
    public void refusesACheckInFartherThanTwoKilometres() {
        // 0.023 degrees north is about 2.6 km (0.023 × 111 km), over the 2 km limit.
        fix(34.7800, 113.6810);
        assertEquals("请在与该企业有效范围内打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Resetting clears the latest dialog, so the second assertion shows that save raises the
        // refusal again, not that the first dialog was left over.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.save).performClick();
        assertEquals("请在与该企业有效范围内打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Picks the enterprise in the list that the name field opens, as the list hands it back. */
    private void pick(String name, String address, String latLng) {
        screen.findViewById(R.id.t2).performClick();
        Intent picked = new Intent().putExtra("enterprise", name).putExtra("tittle", "").putExtra("areaname", "")
                .putExtra("uid", "").putExtra("Unit_YYZZ", address).putExtra("address", address)
                .putExtra("Unit_FRDBLXFS", latLng);
        // The picker's started intent is answered with result code 30 and the chosen enterprise's
        // extras, where Unit_FRDBLXFS carries the point as latitude|longitude.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 30, picked);
    }

    @Test
    public void savesAgainOnceANearEnterpriseIsChosenAfterAFarOne() {
        // The fix sits near 恒达's stored point, so only the far enterprise picked next brings the
        // refusal.
        fix(34.7571, 113.6811);
        // 34.7980|113.5590 is about 4.5 km north and 11 km west of the fix, roughly 12 km away.
        pick("明远科技有限公司", "科城街道创业路7号", "34.7980|113.5590");
        assertEquals("请在与该企业有效范围内打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pick("恒达机械制造有限公司", "新河街道纬一路5号", "34.7570|113.6810");
        // Choosing the near enterprise lifts the refusal, so save gets past the distance check and
        // stops at the first empty field.
        assertEquals("请输入接待人员", save());
    }

    @Test
    public void longPressingTheAddCellAfterTheOnlyPhotoIsDeletedAsksNothing() throws Exception {
        takePhoto();
        GridView grid = (GridView) screen.findViewById(R.id.gridView);
        // Cell 0 holds the photo just taken, and the positive button of the dialog that opens
        // deletes it.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(screen.getMainLooper()).idle();
        // One cell left means only the add cell remains.
        assertEquals(1, grid.getAdapter().getCount());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        AdapterView.OnItemLongClickListener longPress = grid.getOnItemLongClickListener();
        // The listener may have been removed, so it is called only when present; either way no new
        // dialog may appear.
        if (longPress != null) {
            longPress.onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        }
        // assertSame holds only if the long press on the add cell opened no new dialog.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusesAFarFixThatCameBeforeTheEnterprise() {
        // This fix arrives before the form is rebuilt. It is 0.05 degrees (about 5.6 km) north, so
        // the check has to run once the enterprise loads.
        fix(34.8070, 113.6810);
        // Reset so that the dialog asserted below comes from the rebuilt form.
        ShadowAlertDialog.reset();
        screen = Robolectric.buildActivity(QD_XJ.class, newCheckIn()).setup().get();
        idleUntil(() -> text(R.id.t2).equals("恒达机械制造有限公司"));
        assertEquals("请在与该企业有效范围内打卡", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void asksForEachMissingField() throws Exception {
        // With no fix yet, save fails on location. Each later step fills one field and expects the
        // next message, so this sequence is the order in which the form checks its fields.
        assertEquals("定位失败！请检查定位权限是否打开", save());
        fix(34.7571, 113.6811);
        assertEquals("请输入接待人员", save());
        type(R.id.e1, "陈恒达");
        assertEquals("请选择企业经营困难或需求", save());
        screen.findViewById(R.id.e7n).performClick();
        // Item 1 is chosen here, and with it the appeal title and content become required; with
        // item 0, as in checksInNearTheEnterprise, they are not asked for.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("请输入服务事项", save());
        type(R.id.e2, "融资对接");
        assertEquals("请先上传图片", save());
        takePhoto();
        assertEquals("请输入诉求标题", save());
        type(R.id.sqbte, "贷款");
        assertEquals("请输入诉求内容", save());
    }

    @Test
    public void asksForTheFiguresNotYetFiled() {
        for (Map<String, Object> figures : backend.table("jyxx")) {
            // A blank UnitJY_sz10 in every row makes every month unfiled. The form is rebuilt
            // because the setup's form has already loaded its figures.
            figures.put("UnitJY_sz10", "");
        }
        screen = Robolectric.buildActivity(QD_XJ.class, newCheckIn()).setup().get();
        idleUntil(() -> text(R.id.e8n).equals("未上报"));
        fix(34.7571, 113.6811);
        type(R.id.e1, "陈恒达");
        type(R.id.e2, "了解用工情况");
        screen.findViewById(R.id.e7n).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // With every other field filled, save stops at the unfiled figures.
        assertEquals("请填报企业经营情况", save());
    }

    @Test
    public void opensLastMonthsFormForAnEnterpriseWithFewFiledMonths() {
        // 恒达 has filed December only
        backend.table("jyxx").removeIf(row -> "5".equals(row.get("UnitJY_UnitID")) && !"12".equals(row.get("UnitJY_sz2")));
        screen = Robolectric.buildActivity(QD_XJ.class, newCheckIn()).setup().get();
        idleUntil(() -> text(R.id.e8n).equals("未上报"));
        screen.findViewById(R.id.e8n).performClick();
        // The e8n tap starts the figures form and passes the period to fill as the DZGG extra.
        JYXX_NDBean.BodyBean.JYXXBean period = (JYXX_NDBean.BodyBean.JYXXBean) shadowOf(screen)
                .getNextStartedActivity().getSerializableExtra("DZGG");
        // the month before this one; in January the screen asks for February
        int month = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so its value is last month's number counted from 1: for
        // example 5 in June. In January it is 0, which maps to 2.
        assertEquals(String.valueOf(month == 0 ? 2 : month), period.getUnitJY_sz2());
    }

    @Test
    public void asksToCompleteTheMapInfoOfAnEnterpriseWithoutCoordinates() {
        // With unit 5's point empty, the form shows 该企业信息未完善, and a save with a near fix asks to
        // complete the map info rather than reporting distance.
        backend.find("units", "Unit_ID", "5").put("Unit_FRDBLXFS", "");
        screen = Robolectric.buildActivity(QD_XJ.class, newCheckIn()).setup().get();
        idleUntil(() -> text(R.id.tdt_1).equals("该企业信息未完善"));
        fix(34.7571, 113.6811);
        assertEquals("请通知企业完善地图信息", save());
    }
}
