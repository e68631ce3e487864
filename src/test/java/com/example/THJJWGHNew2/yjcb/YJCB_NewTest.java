/*
 * Tests that the office user taps R3 on YJCB_New, confirms the dialog and sees "催办成功", and that
 * one reminder of type "帮办" is stored for "周主任".
 */
package com.example.THJJWGHNew2.yjcb;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YJCB_NewTest extends AppTestCase {

    @Test
    public void officeRemindsOfAppealHandling() throws Exception {
        loginAs("为企服务办");
        YJCB_New screen = Robolectric.buildActivity(YJCB_New.class).setup().get();
        screen.findViewById(R.id.R3).performClick();
        // The dialog's positive button is what sends the reminder; the tap on R3 only opens the
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait accepts any toast, and the exact text is asserted next.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
        assertEquals("帮办", backend.table("reminders").get(0).get("type"));
        assertEquals("周主任", backend.table("reminders").get(0).get("userid"));
    }
}
