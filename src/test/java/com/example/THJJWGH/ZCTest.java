/*
 * Exercises the enterprise registration screen ZC as reached from Login's register button. The
 * tests cover the message for each missing field, a full registration whose SMS code is read back
 * from SMSSDK, refusal of a wrong code or an already registered phone, and name suggestions for
 * existing enterprises. Every test opens ZC through open(), which keeps its ActivityController in
 * a field so the after-hook can destroy it. Outcomes are read from the latest alert dialog or
 * toast, and the backend's units table shows whether anything was stored.
 */
package com.example.THJJWGH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.THJJWGH.my.MoreActivity;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration of an enterprise account. */
@RunWith(RobolectricTestRunner.class)
public class ZCTest extends AppTestCase {

    /**
     * Set by open(); every test calls open() first, so closeScreen always has a controller to
     * destroy.
     */
    private ActivityController<ZC> controller;

    @After
    public void closeScreen() {
        // ZC unregisters its SMS handler only when destroyed
        controller.destroy();
    }

    /** Registration as Login's 企业注册 button opens it. */
    private ZC open() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.login_zc).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        while (!ZC.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(login).getNextStartedActivity(); // Login also asks for its permissions
        }
        // The intent Login started is replayed into a built ZC, so the screen gets the same extras
        // it would get on a device.
        controller = Robolectric.buildActivity(ZC.class, next).setup();
        ZC zc = controller.get();
        // ZC shows dialog3 during its startup work; waiting for it to close keeps the test from
        // touching the form too early.
        idleUntil(() -> !zc.dialog3.isShowing());
        return zc;
    }

    private static void type(ZC zc, int id, String text) {
        ((EditText) zc.findViewById(id)).setText(text);
    }

    private static String pressSure(ZC zc) {
        // Clears the recorded dialogs first, so a null latest dialog afterwards means the click
        // showed none and the message came as a toast; each check may use either.
        ShadowAlertDialog.reset();
        zc.findViewById(R.id.btn_sure).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? ShadowToast.getTextOfLatestToast() : shadowOf(dialog).getMessage().toString();
    }

    /** Picks the area from the server's list, fills the form and sends the code that was "sent" to phone. */
    private static void register(ZC zc, String name, String creditCode, String phone, boolean rightCode) {
        zc.findViewById(R.id.e1).performClick();
        // Item 1 of the area dialog is picked; the registration test expects the stored area name
        // 新河街道.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(zc, R.id.e2, name);
        type(zc, R.id.e3, creditCode);
        type(zc, R.id.eqydz, "科城街道科技路8号");
        type(zc, R.id.e6, "刘新");
        type(zc, R.id.e4, phone);
        type(zc, R.id.e7, "123456");
        zc.findViewById(R.id.btn_check).performClick();
        // The code button asks for confirmation first; pressing its positive button sends the code
        // through SMSSDK, whose recorded code for country 86 and this phone is polled until it
        // exists.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> SMSSDK.getSentCode("86", phone) != null);
        String sent = SMSSDK.getSentCode("86", phone);
        // For a wrong code the test picks one that surely differs from the one sent: 000000, or
        // 111111 when 000000 was the code sent.
        type(zc, R.id.e5, rightCode ? sent : sent.equals("000000") ? "111111" : "000000");
        // The toast record is cleared so the outcome waits match only toasts from this submit.
        ShadowToast.reset();
        zc.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void eachMissingFieldIsAskedFor() {
        ZC zc = open();
        // With every field blank the area is asked for first; each fill below moves the check on
        // to the next field, so the order of these assertions follows ZC's order of checks.
        assertEquals("请选择企业归属地", pressSure(zc));
        type(zc, R.id.e1, "新河街道");
        assertEquals("请输入企业名称", pressSure(zc));
        type(zc, R.id.e2, "新星电子有限公司");
        assertEquals("请输入企业信用代码", pressSure(zc));
        type(zc, R.id.e3, "91410000MA00000099");
        assertEquals("请输入企业地址", pressSure(zc));
        type(zc, R.id.eqydz, "科城街道科技路8号");
        assertEquals("请输入姓名", pressSure(zc));
        type(zc, R.id.e6, "刘新");
        // The password is still empty here, so its minimum-length rule is what fails.
        assertEquals("密码长度至少应为5位数", pressSure(zc));
        type(zc, R.id.e7, "123456");
        assertEquals("请输入验证码后再提交", pressSure(zc));
        // The code button checks the phone itself: first an empty phone, then 12345, which is
        // refused as a malformed number.
        zc.findViewById(R.id.btn_check).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(zc, R.id.e4, "12345");
        zc.findViewById(R.id.btn_check).performClick();
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredEnterpriseCanLogIn() throws Exception {
        ZC zc = open();
        register(zc, "新星电子有限公司", "91410000MA00000099", "13700000009", true);
        // Success shows a dialog about how to log in; the test then checks the stored unit's area,
        // that the phone logs in to the new unit, and that the More screen shows the survey entry.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "请使用注册企业名称或注册手机号码登录".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("新河街道", backend.find("units", "Unit_Name", "新星电子有限公司").get("DQ_MC"));
        assertEquals("新星电子有限公司", loginAs("13700000009").getString("Unit_Name", ""));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("满意度调查", ((TextView) more.findViewById(R.id.wjdc)).getText().toString());
    }

    @Test
    public void wrongCodeRegistersNothing() {
        ZC zc = open();
        register(zc, "新星电子有限公司", "91410000MA00000099", "13700000009", false);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // find returns null when no row matches, so the wrong code stored no unit.
        assertEquals(null, backend.find("units", "Unit_Name", "新星电子有限公司"));
    }

    @Test
    public void takenPhoneIsRefused() {
        ZC zc = open();
        // 13800000005 is taken in the seeded data, so the server refuses the registration.
        register(zc, "新星电子有限公司", "91410000MA00000099", "13800000005", true);
        idleUntil(() -> "手机号码已经被注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.find("units", "Unit_Name", "新星电子有限公司"));
    }

    @Test
    public void existingEnterpriseIsSuggested() {
        ZC zc = open();
        AutoCompleteTextView e2 = (AutoCompleteTextView) zc.findViewById(R.id.e2);
        e2.setText("恒达");
        // Typing part of a name starts a lookup; the wait ends when the adapter holds exactly one
        // suggestion, the seeded enterprise whose name contains the typed text.
        idleUntil(() -> e2.getAdapter() != null && e2.getAdapter().getCount() == 1);
        assertTrue(e2.getAdapter().getItem(0).toString().equals("恒达机械制造有限公司"));
    }
}
