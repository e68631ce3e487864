/*
 * Covers the forum screens: BBS_list with an enterprise's own posts, BBS_XQ with a post and its
 * replies, and the web pages that BBS_New and BBS_News2 load. Tests act through the UI, idle the
 * main looper until list counts or dialogs change, and then check the backend's bbsposts and
 * bbsreplies tables. Two tests replace a route or hold a reply back with a latch, and both stop
 * the backend in finally so the next test starts from the seed. The page tests fetch the loaded
 * URL with UploadUtil.post and search the returned HTML.
 */
package com.example.THJJWGH.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.bbs.model.BBS_Bean2;
import com.example.THJJWGH.util.AppConfig;
import com.example.THJJWGH.util.UploadUtil;
import com.example.THJJWGHNew.BBS.BBS_New;
import com.example.THJJWGHNew2.MainWeixin_N2;
import com.example.THJJWGHNew2.bbs.BBS_News2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The forum: the post list, a post with its replies, and the forum web page. */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends AppTestCase {

    /**
     * A list with headers or footers wraps its adapter in a HeaderViewListAdapter; unwrapping
     * counts only the real rows, and null comes back while no adapter is set yet.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Waits until a confirmation dialog is both created and showing, then presses its positive
     * button; used for the deletions in the list and in a post.
     */
    private static void confirm() {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void enterpriseSeesItsPostsOpensOneAndDeletesOne() throws Exception {
        loginAs("qy01");
        BBS_list screen = Robolectric.buildActivity(BBS_list.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.XKListView);
        // qy01 owns two posts in the seed.
        idleUntil(() -> rows(list) != null && rows(list).getCount() == 2);
        View first = rows(list).getView(0, null, list);
        assertEquals("惠企政策申报咨询", ((TextView) first.findViewById(R.id.t1)).getText().toString());

        // Clicking the inflated row view fires its own listener, which opens the post with its
        // bean serialized under DZGG.
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BBS_XQ.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", ((BBS_Bean2) opened.getSerializableExtra("DZGG")).getID());

        // The row's delete icon asks for confirmation; afterwards the list reloads to one row and
        // the backend holds neither post 1 nor any reply whose tzid is 1.
        first.findViewById(R.id.sc).performClick();
        confirm();
        idleUntil(() -> rows(list).getCount() == 1);
        assertEquals(null, backend.find("bbsposts", "id", "1"));
        assertEquals(null, backend.find("bbsreplies", "tzid", "1"));
    }

    @Test
    public void loadMoreAddsTheNextPageOnTheMainThread() throws Exception {
        loginAs("qy01");
        // Ten copies of post 3 make 12 posts; the first load must show exactly 10 of them.
        copyRows("bbsposts", "id", "3", 10);
        BBS_list screen = Robolectric.buildActivity(BBS_list.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.XKListView);
        idleUntil(() -> rows(list) != null && rows(list).getCount() == 10);

        loadMoreThenLayOut(list, screen::onLoadMore);
        // After onLoadMore the count must reach 12, the 2 seeded posts plus the 10 copies.
        idleUntil(() -> rows(list).getCount() == 12);
    }

    private static BBS_XQ openFirstPost() {
        // The bean has only its ID set, the same extra the list passes under DZGG.
        BBS_Bean2 post = new BBS_Bean2();
        post.setID("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBS_XQ.class);
        intent.putExtra("DZGG", post);
        return Robolectric.buildActivity(BBS_XQ.class, intent).setup().get();
    }

    /** Types the text into the post's reply dialog and sends it. */
    private static void reply(BBS_XQ screen, String text) {
        // The reply button opens a dialog holding an E1 text field; its positive button sends the
        // text.
        screen.findViewById(R.id.hf).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.E1)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void postShowsRepliesTakesOneAndDeletesIt() throws Exception {
        loginAs("fwzy");
        BBS_XQ screen = openFirstPost();
        ListView list = (ListView) screen.findViewById(R.id.XKListView);
        // Post 1 starts with one reply in the seed.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("惠企政策申报咨询", ((TextView) screen.findViewById(R.id.tit)).getText().toString());

        reply(screen, "已转交经信局答复");
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // The new reply is stored under the name 王专员 for the fwzy user rather than under the login
        // name.
        assertEquals("王专员", backend.find("bbsreplies", "content", "已转交经信局答复").get("username"));

        // Row 1 is the reply just added; its delete icon removes it after confirmation.
        View reply = list.getAdapter().getView(1, null, list);
        reply.findViewById(R.id.sc).performClick();
        confirm();
        idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, backend.find("bbsreplies", "content", "已转交经信局答复"));
    }

    @Test
    public void aReplyAnsweredAfterThePostIsLeftLoadsNothing() throws Exception {
        loginAs("fwzy");
        BBS_XQ screen = openFirstPost();
        ListView list = (ListView) screen.findViewById(R.id.XKListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The next reply request is held by the backend until the latch is released, so the screen
        // can be finished while the request is still open.
        CountDownLatch release = answerOnceReleased("/app/BBS/TieZiReply", "{\"msg\":\"操作成功\"}");
        try {
            reply(screen, "已转交经信局答复");
            // Idling lets the dialog appear; it is kept so the check below can tell whether any
            // later dialog was shown.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            screen.finish();
            release.countDown();
            runOnceQueued(screen, 2);
            // After the screen is finished the answer is released and the work it queues is run;
            // the latest dialog must still be the same one, so the late answer showed nothing on a
            // finished screen.
            assertSame(shown, ShadowDialog.getLatestDialog());
        } finally {
            // Released again in case the try block failed before its own countDown; a latch
            // already at zero is not changed by it.
            release.countDown();
            stopBackend();
        }
    }

    @Test
    public void postReplyWithoutTheSuccessMarkerClosesTheLoadingDialog() throws Exception {
        loginAs("fwzy");
        // The details reply carries a message other than the success one and an empty reply list.
        backend.route("/app/BBS/TieZiDetails", request -> "{\"msg\":\"帖子已关闭\",\"body\":[{\"hflist\":[]}]}");
        try {
            openFirstPost();
            // Passes once the loading dialog is gone; if the screen left it open this wait would
            // not end.
            idleUntil(AppTestCase::loadingDone);
        } finally {
            // the next test gets a new backend, with the post route as the seed has it
            stopBackend();
        }
    }

    @Test
    public void forumPageListsPostsAndAsksForTitleAndContent() throws Exception {
        loginAs("qy01");
        BBS_New screen = Robolectric.buildActivity(BBS_New.class).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.text01)).getLastLoadedUrl();
        // The WebView's last loaded URL must end with the user's login name.
        assertTrue(url, url.endsWith("/Post/PostIndex/qy01"));
        // Encoding to ISO-8859-1 and decoding as UTF-8 turns a body read byte for byte as Latin-1
        // back into the page's Chinese text, so it can be matched.
        String page = new String(UploadUtil.post(url, new HashMap<String, String>(), null).getBytes("ISO-8859-1"), "UTF-8");
        assertTrue(page, page.contains("惠企政策申报咨询") && page.contains("企业互助"));
        // The page's own script must refuse an empty title or content.
        assertTrue(page, page.contains("alert('请输入标题和内容')"));
    }

    @Test
    public void forumTabLoadsTheUsersForumPage() throws Exception {
        loginAs("wgy");
        // BBS_News2 is built alone with the btn extra set to no, and must load the forum page of
        // wgy.
        BBS_News2 screen = Robolectric.buildActivity(BBS_News2.class, new Intent().putExtra("btn", "no")).setup().get();
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/Post/PostIndex/wgy"));
        String page = new String(UploadUtil.post(url, new HashMap<String, String>(), null).getBytes("ISO-8859-1"), "UTF-8");
        assertTrue(page, page.contains("政策交流"));
    }

    @Test
    public void forumTabHandsThePickedPhotoToItsPageWhoseFormPostsIt() throws Exception {
        loginAs("wgy");
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainWeixin_N2.class).putExtra("jiaose", "1011");
        MainWeixin_N2 home = Robolectric.buildActivity(MainWeixin_N2.class, main).setup().get();
        // Tab B of the main screen's LocalActivityManager is the forum tab.
        BBS_News2 tab = (BBS_News2) ReflectionHelpers.<LocalActivityManager>getField(home, "manager").getActivity("B");
        WebView page = (WebView) tab.findViewById(R.id.webview);
        Uri[][] chosen = new Uri[1][];
        // Calls the page's chrome client as the WebView would for a file input; the callback
        // stores the chosen URIs in the one-slot array so the lambda can write to it.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
        // The first choice of the picker dialog starts a picking activity from the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        File photo = File.createTempFile("forum", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The result goes to the main screen, which must hand the temp file's URI on to the tab's
        // pending callback.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), chosen[0][0]);

        // the page's form, sent as the WebView sends it (multipart), with the picture its input got
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(UploadUtil.post(url, new HashMap<String, String>(), null).contains("enctype=\"multipart/form-data\""));
        Map<String, String> form = new HashMap<>();
        form.put("adminid", "3");
        form.put("bkid", "2");
        form.put("title", "招聘焊工");
        form.put("content", "见图");
        // Posting the form with the chosen file under pic stores it as a forum post.
        UploadUtil.post(AppConfig.bbssave, form, Collections.singletonMap("pic", new File(chosen[0][0].getPath())));
        // The three bytes 1, 2 and 3 encode in Base64 as AQID, so the page now shows the uploaded
        // picture inline.
        assertTrue(UploadUtil.post(url, new HashMap<String, String>(), null).contains("<img src=\"data:image/jpeg;base64,AQID\">"));
    }
}
