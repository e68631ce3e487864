package com.example.THJJWGH;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.LoadingDialog;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGH.xlistview.XListView;

import android.app.Activity;
import android.app.Dialog;
import android.app.ActivityThread;
import android.app.ApplicationPackageManager;
import android.app.Instrumentation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;

/**
 * Base of the tests: the backend replacement runs in-process on a free port of this machine, and
 * AppConfig's base URLs point at it (set before AppConfig is first read); every test starts from the seed data.
 */
public abstract class AppTestCase {

    protected static BackendServer backend;

    /** The port of a backend that a test stopped, to be taken back after the test. */
    private static int stoppedPort = -1;

    /**
     * LocalActivityManager's launch (the tab hosts' embedded screens) asks the package manager for the SDK
     * sandbox, which Robolectric lacks; robolectric.properties installs this shadow for every test.
     */
    @Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class SandboxName extends ShadowApplicationPackageManager {
        @Implementation
        protected String getSdkSandboxPackageName() {
            return "com.android.sdksandbox";
        }
    }

    /**
     * Robolectric's getParent() answers only a parent set through setParent, while LocalActivityManager's
     * embedded screens get theirs from Activity.attach; robolectric.properties installs this shadow too.
     */
    @Implements(Activity.class)
    public static class EmbeddedParent extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = super.getParent();
            return parent != null ? parent : ReflectionHelpers.<Activity>getField(activity, "mParent");
        }

        /**
         * As on a device, what an embedded screen starts itself answers to the screen's id in its host (the
         * result's "who"), which only an ActivityGroup hands on; Robolectric's own call drops that id.
         */
        @Implementation
        protected void startActivityFromChild(Activity child, Intent intent, int requestCode, Bundle options) {
            ReflectionHelpers.<Instrumentation>getField(activity, "mInstrumentation").execStartActivity(activity,
                    ReflectionHelpers.<ActivityThread>getField(activity, "mMainThread").getApplicationThread(),
                    ReflectionHelpers.<IBinder>getField(activity, "mToken"),
                    ReflectionHelpers.<String>getField(child, "mEmbeddedID"), intent, requestCode, options);
        }
    }

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new BackendServer(new File("stubs/backend/seed.json")).start(0);
            String url = "http://127.0.0.1:" + backend.port() + "/";
            System.setProperty("app.httpurl", url);
            System.setProperty("app.httpurl2", url);
        }
        backend.reset();
        // LocalActivityManager launches embedded screens with the activity thread's system context,
        // which Robolectric leaves unset
        ReflectionHelpers.setField(ActivityThread.currentActivityThread(), "mSystemContext",
                RuntimeEnvironment.getApplication().getBaseContext());
    }

    /** Stops the backend replacement, so the app's requests fail as they do without a network. */
    protected static void stopBackend() {
        stoppedPort = backend.port();
        backend.stop();
    }

    @After
    public void restartBackend() throws Exception {
        if (stoppedPort > 0) {
            backend = new BackendServer(new File("stubs/backend/seed.json")).start(stoppedPort);
            stoppedPort = -1;
        }
    }

    /** Whether the screen's non-cancelable loading dialogs are all closed. */
    protected static boolean loadingDone() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until the condition holds (the app's threads talk to the backend meanwhile). */
    protected static void idleUntil(BooleanSupplier condition) {
        waitUntil(condition, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to 30 s for the condition, running the main looper between checks if idling. */
    private static void waitUntil(BooleanSupplier condition, boolean idling) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            if (idling) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the screen's load-more and, once its thread has changed the shown rows or handed its
     * reply to the main looper, lays out the list's rows as a scroll does before that reply runs:
     * ListView throws there if its adapter's rows changed without a notification. Then runs the
     * reply.
     */
    protected static void loadMoreThenLayOut(ListView list, Runnable loadMore) {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = list.getAdapter().getCount();
        loadMore.run();
        waitUntil(() -> list.getAdapter().getCount() != shown || !shadowOf(Looper.getMainLooper()).isIdle(), false);
        ReflectionHelpers.callInstanceMethod(list, "layoutChildren");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes the backend answer the path with the reply, once the returned latch is counted down. */
    protected static CountDownLatch answerOnceReleased(String path, String reply) {
        CountDownLatch release = new CountDownLatch(1);
        backend.route(path, request -> {
            release.await(30, TimeUnit.SECONDS);
            return reply;
        });
        return release;
    }

    /** Makes the backend answer the path with a success that holds no record, once the returned latch is counted down. */
    protected static CountDownLatch noRecordOnceReleased(String path) {
        return answerOnceReleased(path, "{\"msg\":\"操作成功\",\"body\":[]}");
    }

    /** Waits, without running the main looper, until the screen's handler holds the message, then runs it. */
    protected static void runOnceQueued(Activity screen, int what) {
        Handler handler = ReflectionHelpers.getField(screen, "handler");
        waitUntil(() -> handler.hasMessages(what), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the list's header well down and lets go, as a user asks for a refresh. */
    protected static void pullToRefresh(XListView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    /** Taps the list's "load more" footer. */
    protected static void tapLoadMore(XListView list) {
        ReflectionHelpers.<View>getField(list, "footer").findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Whether the list's header still shows a refresh or its footer a load-more. */
    protected static boolean busy(XListView list) {
        return ReflectionHelpers.<Boolean>getField(list, "refreshing") || ReflectionHelpers.<Boolean>getField(list, "loading");
    }

    /** A PNG of random pixels, over 1 MB, as a photo picked from the album. */
    protected static File noisePhoto() throws Exception {
        BufferedImage noise = new BufferedImage(1200, 1200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 1200; x++) {
            for (int y = 0; y < 1200; y++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(noise, "png", photo);
        return photo;
    }

    /** Hands the album that the screen has just started the picked photos, under "dataList", as the album does. */
    protected static void pickFromAlbum(Activity screen, File... photos) {
        ArrayList<String> picked = new ArrayList<>();
        for (File photo : photos) {
            picked.add(photo.getPath());
        }
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("dataList", picked));
    }

    /**
     * Picks a photo over 1 MB from the album through the form's add tile (its second choice, the album), as the
     * screen that started the album gets it back, and checks that a smaller copy is uploaded and the photo is kept whole.
     */
    protected static void assertALargeAlbumPhotoIsUploadedSmallerAndKeptWhole(Activity form, Activity host) throws Exception {
        ((GridView) form.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        File photo = noisePhoto();
        byte[] original = Files.readAllBytes(photo.toPath());
        pickFromAlbum(host, photo);
        idleUntil(() -> backend.table("uploads").size() == 1);

        assertTrue(Integer.parseInt((String) backend.table("uploads").get(0).get("size")) < original.length);
        assertArrayEquals(original, Files.readAllBytes(photo.toPath()));
    }

    /** Adds copies of the backend's row whose idColumn is id, as ids 100, 101 and on, and gives them back to change further. */
    protected static List<Map<String, Object>> copyRows(String table, String idColumn, String id, int copies) {
        List<Map<String, Object>> added = new ArrayList<>();
        for (int i = 0; i < copies; i++) {
            Map<String, Object> row = new HashMap<>(backend.find(table, idColumn, id));
            row.put(idColumn, String.valueOf(100 + i));
            backend.table(table).add(row);
            added.add(row);
        }
        return added;
    }

    /** Logs the seeded user in against the backend and keeps the reply in the prefs "sdlxLogin", as Login does. */
    protected static SharedPreferences loginAs(String login) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("pwd", "123456");
        String reply = UploadUtil.post(AppConfig.loginstr, params, null);
        String json = new String(reply.getBytes("ISO-8859-1"), "UTF-8");
        JSONObject user = new JSONObject(json).getJSONArray("body").getJSONObject(0);
        JSONObject unit = user.getJSONObject("unitinfo");
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE).edit();
        for (JSONObject object : new JSONObject[] {user, unit}) {
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("unitinfo")) {
                    editor.putString(key, object.getString(key));
                }
            }
        }
        editor.putString("spname", login).putString("spword", "123456").putString("json", json)
                .putString("appid", "1").commit();
        return RuntimeEnvironment.getApplication().getSharedPreferences("sdlxLogin", Context.MODE_PRIVATE);
    }

    /** The text of the screen's TextView id. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the TextView id in a list row. */
    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the screen's one shown view that reads or is described as 返回, and tells whether the screen closed. */
    protected static boolean tapBack(Activity screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "返回",
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " views read 返回");
        }
        found.get(0).performClick();
        return screen.isFinishing();
    }
}
