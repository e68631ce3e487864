/*
 * Drives the appeal form yjysq_new as an enterprise user: title, content, a category chosen from a
 * dialog, and photos picked from the album through the grid's add tile. Picked photos are uploaded
 * at once, so tests wait on the backend's uploads table before saving, then read the last row of
 * appeals, whose createarea holds each kept upload path followed by a bar. Other tests check
 * refusals, which leave the seed's four appeals untouched, and a deleted photo whose path is not
 * sent.
 */
package com.example.THJJWGH.fwzx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.GridView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.fwzx.model.FWZX_Bean;
import com.example.THJJWGH.my.MYSQ;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class YjysqNewTest extends AppTestCase {

    /** The form with its title, content and first category filled in, and the album opened from its add tile. */
    private static yjysq_new formWithTheAlbumOpen(String title, String content) {
        yjysq_new screen = Robolectric.buildActivity(yjysq_new.class).setup().get();
        ((EditText) screen.findViewById(R.id.e1)).setText(title);
        ((EditText) screen.findViewById(R.id.e2)).setText(content);
        screen.findViewById(R.id.wtfl_new).performClick();
        // Item 0 of the category dialog; the saved appeal is expected to carry 手续办理 as its acname.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the add tile, then "从相册中选择"
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return screen;
    }

    private static File smallPhoto() throws Exception {
        // Each call writes three bytes to a new temp file with a .png name, so two calls give two
        // distinct files.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        return photo;
    }

    @Test
    public void submitsAnAppealWithAPhotoThatThenShowsInMyAppeals() throws Exception {
        loginAs("qy01");
        yjysq_new screen = formWithTheAlbumOpen("希望帮助办理排污许可", "新建生产线需办理排污许可证。");
        pickFromAlbum(screen, smallPhoto());
        // The picked photo is uploaded straight away, so saving waits until exactly one upload is
        // stored.
        idleUntil(() -> backend.table("uploads").size() == 1);

        screen.findViewById(R.id.save).performClick();
        // The form closes itself after a successful save.
        idleUntil(screen::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new appeal is the last row of the table.
        Map<String, Object> appeal = backend.table("appeals").get(backend.table("appeals").size() - 1);
        assertEquals("手续办理", appeal.get("acname"));
        // uid 5 is the unit ID stored for qy01, and state 0 marks the appeal as waiting.
        assertEquals("5", appeal.get("uid"));
        assertEquals("0", appeal.get("state"));
        // createarea is each kept path followed by a bar, so one photo gives its path plus one
        // bar.
        assertEquals(backend.table("uploads").get(0).get("path") + "|", appeal.get("createarea"));

        // the "我的诉求" list shows it among the user's waiting appeals
        MYSQ mine = Robolectric.buildActivity(MYSQ.class).setup().get();
        XListView list = mine.findViewById(R.id.XKListView);
        idleUntil(() -> list.getCount() == 2 + 2); // header and footer around the 2 waiting appeals
        assertEquals("希望帮助办理排污许可", ((FWZX_Bean) list.getItemAtPosition(1)).getTitle());
    }

    @Test
    public void aPhotoDeletedAfterItsUploadIsNotSent() throws Exception {
        loginAs("qy01");
        yjysq_new screen = formWithTheAlbumOpen("标题", "内容");
        // Two photos are picked at once and both are uploaded before anything else happens.
        pickFromAlbum(screen, smallPhoto(), smallPhoto());
        GridView grid = screen.findViewById(R.id.gridView);
        // the upload dialog, which blocks the form, closes once both paths are kept
        idleUntil(() -> backend.table("uploads").size() == 2 && loadingDone());
        // the first photo is deleted by a long press, and the form is sent
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid.getCount() == 2); // the photo left and the add tile
        screen.findViewById(R.id.save).performClick();
        idleUntil(screen::isFinishing);

        Map<String, Object> appeal = backend.table("appeals").get(backend.table("appeals").size() - 1);
        // Only the second upload's path remains, so the long-press deletion also dropped the first
        // photo's kept path.
        assertEquals(backend.table("uploads").get(1).get("path") + "|", appeal.get("createarea"));
    }

    @Test
    public void aLargePhotoFromTheAlbumIsUploadedSmallerAndKeptWhole() throws Exception {
        loginAs("qy01");
        yjysq_new screen = Robolectric.buildActivity(yjysq_new.class).setup().get();
        assertALargeAlbumPhotoIsUploadedSmallerAndKeptWhole(screen, screen);
    }

    @Test
    public void emptyTitleOrContentIsRefused() throws Exception {
        loginAs("qy01");
        yjysq_new screen = Robolectric.buildActivity(yjysq_new.class).setup().get();
        ((EditText) screen.findViewById(R.id.e2)).setText("内容");
        // Only content is filled; the refusal comes before any request, and the seed's four
        // appeals stay four.
        screen.findViewById(R.id.save).performClick();
        assertEquals("请输入标题和内容", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.table("appeals").size());
    }

    @Test
    public void noCategoryIsRefused() throws Exception {
        loginAs("qy01");
        yjysq_new screen = Robolectric.buildActivity(yjysq_new.class).setup().get();
        ((EditText) screen.findViewById(R.id.e1)).setText("标题");
        ((EditText) screen.findViewById(R.id.e2)).setText("内容");
        screen.findViewById(R.id.save).performClick();
        // With title and content set, the missing category is the next rule checked, and again
        // nothing is stored.
        assertEquals("请选择问题分类", ShadowToast.getTextOfLatestToast());
        assertEquals(4, backend.table("appeals").size());
    }
}
