/*
 * Drives the Login screen under Robolectric against the test backend from AppTestCase. Each test
 * types a name and password, clicks the log-in button, then idles the main looper until a dialog,
 * a finishing activity or stored preferences show the outcome. The after-hook waits for the badge
 * count that every named log-in requests, so that reply lands on the static Login.instance before
 * the next test builds its own Login. The test that reroutes /app/login stops the backend itself,
 * so later tests start again from the seeded routes.
 */
package com.example.THJJWGH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.THJJWGHNew2.MainWeixin_N2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    /**
     * Builds a fresh Login through setup, which creates, starts and resumes it, so the view ids
     * exist before typing; the click only starts the log-in, so callers must idle for any result
     * that depends on the server.
     */
    private Login typeAndLogIn(String name, String pwd) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_edit)).setText(name);
        ((EditText) login.findViewById(R.id.login_passwd_edit)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Each log-in with a name also asks for the badge count, whose reply sets it on the static Login.instance; it lands here, not in the next test's Login. */
    @After
    public void badgeCountArrived() {
        idleUntil(() -> Login.instance.getZs() != null);
    }

    /**
     * Reads the message of whichever alert dialog was shown last, so callers must make sure the
     * dialog they mean has already appeared.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void emptyNameOrPasswordIsRefused() {
        // The blank-field check fires on the click itself, with no request, so the dialog is read
        // at once without idling; the second call shows that the same rule covers a blank
        // password.
        typeAndLogIn("", "123456");
        assertEquals("用户名或者密码不能为空，\n请输入后再登录！", dialogMessage());
        typeAndLogIn("fwzy", "");
        assertEquals("用户名或者密码不能为空，\n请输入后再登录！", dialogMessage());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = typeAndLogIn("fwzy", "654321");
        // The refusal comes only after the backend's reply, so the looper is idled until some
        // dialog exists before its text is read.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("帐号或者密码不正确，\n请检查后重新输入！", dialogMessage());
        // An unfinished Login shows it did not move on to the main screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFailureCodeOrAReplyWithoutTheUserIsRefused() {
        // A bare 0 body is the server's failure code for this route.
        backend.route("/app/login", request -> "0");
        try {
            Login login = typeAndLogIn("fwzy", "123456");
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("帐号或者密码不正确，\n请检查后重新输入！", dialogMessage());
            assertFalse(login.isFinishing());

            // A success message whose body array is empty lacks the user record, so log-in must
            // not go on; waiting until loading is done makes sure the reply was handled before the
            // check.
            backend.route("/app/login", request -> "{\"msg\":\"操作成功\",\"body\":[]}");
            login.findViewById(R.id.login_btn).performClick();
            idleUntil(AppTestCase::loadingDone);
            assertFalse(login.isFinishing());
        } finally {
            // the next test gets a new backend, with the log-in route as the seed has it
            badgeCountArrived();
            stopBackend();
        }
    }

    @Test
    public void loginKeepsTheUserAndOpensTheMainScreen() {
        // The name is typed as QY01, but the stored spname is expected to be qy01.
        Login login = typeAndLogIn("QY01", "123456");
        // Login finishes itself once it has stored the user and started the next screen, so
        // finishing is the signal to read the preferences.
        idleUntil(() -> login.isFinishing());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
        assertEquals("qy01", prefs.getString("spname", ""));
        assertEquals("5", prefs.getString("Unit_ID", ""));
        assertEquals("ZT01", prefs.getString("unittype", ""));
        // Takes the first activity Login started, which here must be the main screen carrying the
        // role code 1002 as the jiaose extra.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainWeixin_N2.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", next.getStringExtra("jiaose"));
    }
}
