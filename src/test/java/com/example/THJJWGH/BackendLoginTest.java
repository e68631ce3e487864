/*
 * Runs the login request against the in-process backend replacement that AppTestCase starts and
 * reseeds before each test. A helper posts the request, and two tests check the reply for the
 * seeded user and for a wrong password.
 */
package com.example.THJJWGH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The login call as Login makes it: UploadUtil.post to AppConfig.loginstr, the reply re-decoded from ISO-8859-1. */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest extends AppTestCase {

    private static String login(String name, String pwd) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("login", name);
        params.put("pushtoken", "");
        String result = UploadUtil.post(AppConfig.loginstr, params, null);
        // Decoding as UTF-8 after going back through ISO-8859-1 makes the Chinese values compare
        // equal below.
        return new String(result.getBytes("ISO-8859-1"), "UTF-8");
    }

    @Test
    public void seededUserGetsHisFieldsAndUnit() throws Exception {
        // The user is the first element of body, and the user's unit is nested under unitinfo.
        JSONObject user = new JSONObject(login("qy01", "123456")).getJSONArray("body").getJSONObject(0);
        assertEquals("陈恒达", user.getString("name"));
        assertEquals("ZT01", user.getString("unittype"));
        assertEquals("恒达机械制造有限公司", user.getJSONObject("unitinfo").getString("Unit_Name"));
    }

    @Test
    public void wrongPasswordGetsTheTextLoginLooksFor() throws Exception {
        // A wrong password raises no exception: the reply is an ordinary string that contains this
        // message.
        assertTrue(login("qy01", "654321").contains("用户名或密码错误"));
    }
}
