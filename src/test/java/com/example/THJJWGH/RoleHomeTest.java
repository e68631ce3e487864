/*
 * Checks role routing end to end. Each role's user logs in, the intent Login starts for the main
 * screen is replayed into a built MainWeixin_N2, and the test waits until the home tab SYCD_New
 * has set its static instance and filled its menu grid. Clicking the first tile must then start
 * the screen expected for that role. A second test builds the main screen directly for one role,
 * then finishes and destroys it to check that the embedded tab activities follow its lifecycle.
 */
package com.example.THJJWGH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.example.THJJWGH.ld.fwcx.FWCXActivity;
import com.example.THJJWGH.ld.qd.QDList;
import com.example.THJJWGH.ld.slqk.news.GOGAO_SL_QZBM;
import com.example.THJJWGHNew.page.WGDT.WGDT_Map_new;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_GTGS;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;
import com.example.THJJWGHNew2.MainWeixin_N2;
import com.example.THJJWGHNew2.SYCD.SYCD_New;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** From Login, each role reaches its home page (SYCD_New with that role's menu) and its first tile opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RoleHomeTest extends AppTestCase {

    private static void firstTileOpens(String user, Class<?> screen) {
        // The static home instance is cleared first, so the wait below can only be met by the home
        // page built in this call and not by one left from the previous role.
        SYCD_New.instance = null;
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_user_edit)).setText(user);
        ((EditText) login.findViewById(R.id.login_passwd_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        // Login may start other activities before the main screen, so the queue is drained until
        // the main screen's intent turns up; if it never does, getNextStartedActivity yields null
        // and the loop fails with a NullPointerException.
        while (!MainWeixin_N2.class.getName().equals(main.getComponent().getClassName())) {
            main = shadowOf(login).getNextStartedActivity();
        }
        Robolectric.buildActivity(MainWeixin_N2.class, main).setup();
        // The grid gets its adapter only once the menu has loaded, so both conditions are needed
        // before a tile can be clicked.
        idleUntil(() -> SYCD_New.instance != null
                && ((GridView) SYCD_New.instance.findViewById(R.id.grid_photo)).getAdapter() != null);
        GridView menu = SYCD_New.instance.findViewById(R.id.grid_photo);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Empties the application-wide queue so the assertion reads the activity the tile starts,
        // not one left over from logging in or building the home.
        while (app.getNextStartedActivity() != null) {
            // drop what was started before the tile
        }
        // The click passes no view and id 0, so only position 0, the first tile, picks what opens.
        menu.performItemClick(null, 0, 0);
        Intent next = app.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachRoleReachesItsHomeAndFirstTile() {
        // All six roles run in one test against one backend, which is why each call resets the
        // static home instance first.
        firstTileOpens("fwzy", QDList.class);
        firstTileOpens("bm", GOGAO_SL_QZBM.class);
        firstTileOpens("wgy", WGDT_Map_new.class);
        firstTileOpens("为企服务办", FWCXActivity.class);
        firstTileOpens("qy01", XXCJ_QYD.class);
        firstTileOpens("gt04", XXCJ_GTGS.class);
    }

    @Test
    public void homeTabsAreResumedWithTheHomeAndDestroyedWhenItCloses() throws Exception {
        // loginAs replaces the Login screen here; the main screen is then built straight from an
        // intent carrying role code 1011.
        loginAs("wgy");
        SYCD_New.instance = null;
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainWeixin_N2.class).putExtra("jiaose", "1011");
        ActivityController<MainWeixin_N2> home = Robolectric.buildActivity(MainWeixin_N2.class, main).setup();
        idleUntil(() -> SYCD_New.instance != null
                && ((GridView) SYCD_New.instance.findViewById(R.id.grid_photo)).getAdapter() != null);
        // The private manager field is read by reflection; its current activity is the tab shown
        // first, and it must have been resumed along with the home.
        LocalActivityManager tabs = ReflectionHelpers.getField(home.get(), "manager");
        Activity more = tabs.getCurrentActivity();
        assertEquals(Lifecycle.State.RESUMED, ((LifecycleOwner) more).getLifecycle().getCurrentState());
        // as QYXX_JBXX_pass closes it after a changed password
        MainWeixin_N2.instance.finish();
        // After finish, the controller is driven through pause, stop and destroy as the system
        // would do; both the home tab and the current tab must then report destroyed.
        home.pause().stop().destroy();
        assertTrue(SYCD_New.instance.isDestroyed());
        assertTrue(more.isDestroyed());
    }
}
