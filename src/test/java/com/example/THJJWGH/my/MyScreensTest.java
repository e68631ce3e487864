/*
 * Opens the screens reached from MoreActivity under several logins and checks each one against the
 * backend and the saved preferences. The message list, favourites and questionnaire tests follow
 * the intent MoreActivity starts. The password tests go through changePassword(), which fills the
 * three fields and presses confirm, then read the outcome from the latest dialog or toast. The
 * log-out test checks the Login intent and that the saved password is gone.
 */
package com.example.THJJWGH.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.WJDC;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The "more" tab and its screens: messages, change password, the questionnaire, log out. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest extends AppTestCase {

    @Test
    public void messagesListTheUsersOwnNewestFirst() throws Exception {
        loginAs("qy01");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.L_msg).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        Msg msg = Robolectric.buildActivity(Msg.class, next).setup().get();
        ListView list = (ListView) msg.findViewById(R.id.XKListView);
        // The adapter count includes the header and footer views, so 2 messages show as 2 plus
        // both counts.
        idleUntil(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals("总数：2条", ((TextView) msg.findViewById(R.id.zs)).getText().toString());
        // populateItems lays out the rows so that getChildAt can reach the first message, which
        // sits after the header children.
        shadowOf(list).populateItems();
        TextView first = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.t1);
        assertEquals("惠企政策推送", first.getText().toString());
    }

    /**
     * Each call builds a new screen, so one test can try several inputs with no text left over
     * from the last try. The click is the last step, and the caller reads the outcome.
     */
    private ChangePassword2 changePassword(String oldpwd, String newpwd, String again) {
        ChangePassword2 screen = Robolectric.buildActivity(ChangePassword2.class).setup().get();
        ((EditText) screen.findViewById(R.id.e1)).setText(oldpwd);
        ((EditText) screen.findViewById(R.id.e2)).setText(newpwd);
        ((EditText) screen.findViewById(R.id.e3)).setText(again);
        screen.findViewById(R.id.btn_sure).performClick();
        return screen;
    }

    private static String dialogMessage() {
        // Reads the latest dialog without waiting. That suits the checks made before any request;
        // callers that expect a server answer wait first.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void changePasswordAsksForEveryEmptyFieldAndAMatchingRepeat() throws Exception {
        loginAs("bm");
        // Each empty field and the mismatch are each caught on the screen with their own dialog
        // message. The stored password is still "123456" after all four tries.
        changePassword("", "654321", "654321");
        assertEquals("请输入原密码", dialogMessage());
        changePassword("123456", "", "654321");
        assertEquals("请输入新密码", dialogMessage());
        changePassword("123456", "654321", "");
        assertEquals("请再次输入新密码", dialogMessage());
        changePassword("123456", "654321", "654320");
        assertEquals("两次输入的新密码不一致", dialogMessage());
        assertEquals("123456", backend.find("users", "login", "bm").get("pwd"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        loginAs("bm");
        changePassword("111111", "654321", "654321");
        // A wrong old password is only detected after the request, so the test waits for the
        // toast. The stored password stays unchanged.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", backend.find("users", "login", "bm").get("pwd"));
    }

    @Test
    public void changedPasswordIsStoredAndKeptForTheNextLogin() throws Exception {
        // loginAs returns the preferences used for the login. After the change, the saved "spword"
        // holds the new password, and so does the backend.
        SharedPreferences prefs = loginAs("bm");
        changePassword("123456", "654321", "654321");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("请使用新密码登录", dialogMessage());
        assertEquals("654321", backend.find("users", "login", "bm").get("pwd"));
        assertEquals("654321", prefs.getString("spword", ""));
    }

    @Test
    public void favouritesRowOpensMyFavourites() throws Exception {
        loginAs("qy01");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.L_sc).performClick();
        assertEquals(ZCSC.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void questionnaireShowsThePageOfThePrefs() throws Exception {
        loginAs("fwzy");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("满意度调查", ((TextView) more.findViewById(R.id.wjdc)).getText().toString());
        more.findViewById(R.id.L_wjdc).performClick();
        WJDC wjdc = Robolectric.buildActivity(WJDC.class, shadowOf(more).getNextStartedActivity()).setup().get();
        assertEquals("满意度调查", ((TextView) wjdc.findViewById(R.id.bt)).getText().toString());
        String url = shadowOf((WebView) wjdc.findViewById(R.id.webview)).getLastLoadedUrl();
        // The web view's URL is built from AppConfig.httpurl. The page is then fetched and posted
        // to directly rather than through the web view.
        assertEquals(AppConfig.httpurl + "Content/wjdc.html", url);
        // The response string is turned back into bytes as ISO-8859-1 and read again as UTF-8.
        // That yields the right text when the string holds one character per response byte.
        String page = new String(UploadUtil.HttpGETData(url, "").getBytes("ISO-8859-1"), "UTF-8");
        assertTrue(page, page.contains("<form method=\"post\">") && page.contains("name=\"myd\" value=\"满意\""));
        Map<String, String> answer = new HashMap<>();
        answer.put("myd", "满意");
        answer.put("yj", "办事很快");
        // Posts myd and yj as the form's fields. The backend table "wjdc" then holds the answer,
        // found by its myd value.
        UploadUtil.post(url, answer, null);
        assertEquals("办事很快", backend.find("wjdc", "myd", "满意").get("yj"));
    }

    @Test
    public void logOutForgetsThePasswordAndReturnsToLogin() throws Exception {
        SharedPreferences prefs = loginAs("wgy");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.L_exit).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals("com.example.THJJWGH.Login", next.getComponent().getClassName());
        // The flag is tested with a bit mask because the intent may carry other flags as well.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs.contains("spword"));
    }
}
