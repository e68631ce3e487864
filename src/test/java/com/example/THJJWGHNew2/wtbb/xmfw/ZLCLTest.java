/*
 * Tests ZLCL, which sends a progress entry to its next workflow step with a chosen person, an
 * opinion and photos, against the backend tables wfrecords, progress and attachments. open()
 * starts it for entry 2 and waits until the next step's name has loaded; openWithTheDirectorChosen
 * then picks a person in the R2 dialog. The tests cover a successful send, a large photo, a server
 * failure followed by a resend, a missing person, and location updates stopping when the screen
 * closes.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew2.wtbb.xmfw.model.JDXXitem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ZLCLTest extends AppTestCase {

    /** ZLCL as JD_JBXX's 办理 button opens it for progress entry 2, once its next steps arrived. */
    private ActivityController<ZLCL> open() throws Exception {
        loginAs("fwzy");
        JDXXitem entry = new JDXXitem();
        entry.setId("2");
        // Only the id is set on the JDXXitem; it is passed as the "JinDu" extra.
        final ActivityController<ZLCL> zlcl = Robolectric.buildActivity(ZLCL.class, new Intent().putExtra("JinDu", entry)).setup();
        idleUntil(() -> "部门审核".equals(((TextView) zlcl.get().findViewById(R.id.text1)).getText().toString()));
        return zlcl;
    }

    /** ZLCL as open() gives it, with 赵局长 chosen as the next person. */
    private ZLCL openWithTheDirectorChosen() throws Exception {
        final ZLCL zlcl = open().get();
        zlcl.findViewById(R.id.R2).performClick();
        // The wait needs a dialog that already has a ListView, because the person list is shown
        // only after it has loaded.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog people = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = people.getListView();
        // Item 1 is chosen; text4 then shows the name followed by a comma, while the saved
        // nextuser has no comma.
        rows.performItemClick(rows, 1, 1); // 赵局长
        people.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "赵局长,".equals(((TextView) zlcl.findViewById(R.id.text4)).getText().toString()));
        return zlcl;
    }

    @Test
    public void sendsOpinionPhotoAndChosenPersonToTheNextStep() throws Exception {
        ZLCL zlcl = openWithTheDirectorChosen();

        File photo = File.createTempFile("site", ".jpg");
        // Three bytes are enough for the file to be picked and uploaded as an attachment.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        zlcl.findViewById(R.id.addpic).performClick();
        pickFromAlbum(zlcl, photo);

        ((EditText) zlcl.findViewById(R.id.zlcl01_T2)).setText("同意，请部门审核");
        zlcl.findViewById(R.id.zlcl01_up).performClick();
        idleUntil(zlcl::isFinishing);

        Map<String, Object> record = backend.table("wfrecords").get(0);
        assertEquals("赵局长", record.get("nextuser"));
        assertEquals("2", record.get("wpid"));
        assertEquals("同意，请部门审核", record.get("opinion"));
        // files holds the count of attached photos, here the single picked one.
        assertEquals("1", record.get("files"));
        // Sending also stores the step's wpid "2" in the progress row with id 2.
        assertEquals("2", backend.find("progress", "id", "2").get("pmMonthScheduleBase_WPID"));
        assertEquals(3, countAttachments("9002"));
    }

    @Test
    public void aLargePhotoFromTheAlbumIsSentAndKeptWhole() throws Exception {
        ZLCL zlcl = openWithTheDirectorChosen();

        File photo = noisePhoto();
        // The bytes are read before sending so the file on disk can be compared afterwards; the
        // send must leave the picked file unchanged.
        byte[] original = Files.readAllBytes(photo.toPath());
        zlcl.findViewById(R.id.addpic).performClick();
        pickFromAlbum(zlcl, photo);
        zlcl.findViewById(R.id.zlcl01_up).performClick();
        idleUntil(zlcl::isFinishing);

        assertEquals("1", backend.table("wfrecords").get(0).get("files"));
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void aStepTheServerFailsKeepsTheFormAndIsSentAgain() throws Exception {
        ZLCL zlcl = openWithTheDirectorChosen();
        // A CopyOnWriteArrayList lets the route handler append to the list while the test thread
        // reads it.
        List<String> sent = new CopyOnWriteArrayList<>();
        backend.route("/WebService.asmx/NewWFNextByWPID", request -> {
            sent.add(request.param("nextuser"));
            // Only the first call fails, so the same press of the up button must succeed when it
            // is repeated.
            if (sent.size() == 1) {
                throw new IllegalStateException("数据库忙");
            }
            return "ok";
        });
        try {
            zlcl.findViewById(R.id.zlcl01_up).performClick();
            idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
            // After the failure toast the form stays open, keeping its chosen person for the
            // second press.
            assertFalse(zlcl.isFinishing());
            zlcl.findViewById(R.id.zlcl01_up).performClick();
            idleUntil(zlcl::isFinishing);
            // Both attempts carried the same next person, so the failed send did not clear the
            // choice.
            assertEquals(Arrays.asList("赵局长", "赵局长"), sent);
        } finally {
            // the next test gets a new backend, with the step route as the seed has it
            stopBackend();
        }
    }

    private static int countAttachments(String group) {
        int n = 0;
        for (Map<String, Object> file : backend.table("attachments")) {
            // Rows with no SJWSFJ_GRPID or another group add 0; equals is called on the argument,
            // so a missing value cannot throw.
            n += group.equals(file.get("SJWSFJ_GRPID")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void nextPersonIsRequired() throws Exception {
        ZLCL zlcl = open().get();
        zlcl.findViewById(R.id.zlcl01_up).performClick();
        assertEquals("请选择下一步人员！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without a chosen person the screen only shows the alert and writes no workflow record.
        assertEquals(0, backend.table("wfrecords").size());
    }

    @Test
    public void stopsLocatingWhenClosed() throws Exception {
        // The permission is granted first, so ZLCL registers a location listener while it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE));
        ActivityController<ZLCL> zlcl = open();
        assertFalse(locations.getLocationUpdateListeners().isEmpty());
        // The back key alone finishes the activity, but the listener is checked only after the
        // full lifecycle below has run.
        zlcl.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(zlcl.get().isFinishing());
        zlcl.pause().stop().destroy();
        // No listener remains once ZLCL has been paused, stopped and destroyed.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }
}
