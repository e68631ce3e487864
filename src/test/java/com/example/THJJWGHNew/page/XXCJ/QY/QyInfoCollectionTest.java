package com.example.THJJWGHNew.page.XXCJ.QY;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.my.QYXX_BJ;
import com.example.THJJWGH.my.QYXX_BJ4;
import com.example.THJJWGH.my.QYXX_CK;
import com.example.THJJWGHNew.page.XXCJ.XXCJ_QYD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An enterprise (qy01, Unit_ID 5) edits its basic information in its information collection and views it. */
@RunWith(RobolectricTestRunner.class)
public class QyInfoCollectionTest extends AppTestCase {

    @Test
    public void basicInformationIsEditedSavedAndShown() throws Exception {
        loginAs("qy01");
        // SYCD_New's 数据填报 tile for 企业端
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXCJ_QYD.class).putExtra("btn", "yes");
        Robolectric.buildActivity(XXCJ_QYD.class, intent).setup();
        QYXX_BJ1 form = QYXX_BJ1.instance;
        idleUntil(() -> text(form, R.id.e1).length() > 0 && text(form, R.id.xt4).length() > 0);
        assertEquals("恒达机械制造有限公司", text(form, R.id.e1));
        assertEquals("陈恒达", text(form, R.id.x3));
        assertEquals("四上企业", text(form, R.id.xt4));

        // the seed leaves some required fields blank: the user fills them, then changes the contact person
        for (int id : new int[] {R.id.e2, R.id.clsj, R.id.xt1, R.id.xt2, R.id.xt3, R.id.xt5}) {
            if (text(form, id).isEmpty()) {
                ((TextView) form.findViewById(id)).setText(id == R.id.clsj ? "2010-05-01" : "是");
            }
        }
        ((EditText) form.findViewById(R.id.x3)).setText("陈小恒");
        form.findViewById(R.id.save).performClick();
        idleUntil(form::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("陈小恒", backend.find("units", "Unit_ID", "5").get("Unit_LXR"));

        // the read-only view (no caller passes extras) logs in again and shows the saved contact person
        // holding the backend until the screen has started: its login reply comes after onStart has read the prefs, as
        // over a network (a reply before onStart is overwritten by the prefs from before the edit)
        QYXX_CK view;
        synchronized (backend) {
            view = Robolectric.buildActivity(QYXX_CK.class).setup().get();
        }
        idleUntil(() -> text(view, R.id.e1).length() > 0);
        assertEquals("恒达机械制造有限公司", text(view, R.id.e1));
        assertEquals("陈小恒", text(view, R.id.x3));
    }

    @Test
    public void aLargePhotoFromTheAlbumIsUploadedSmallerAndKeptWhole() throws Exception {
        loginAs("qy01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXCJ_QYD.class).putExtra("btn", "yes");
        XXCJ_QYD host = Robolectric.buildActivity(XXCJ_QYD.class, intent).setup().get();
        QYXX_BJ1 form = QYXX_BJ1.instance;
        idleUntil(() -> text(form, R.id.e1).length() > 0);
        assertALargeAlbumPhotoIsUploadedSmallerAndKeptWhole(form, host);
    }

    @Test
    public void formsOpenWhenTheStoredPointHasNoBar() throws Exception {
        backend.find("units", "Unit_ID", "5").put("Unit_FRDBLXFS", "0391-1000005");
        loginAs("qy01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XXCJ_QYD.class).putExtra("btn", "yes");
        Robolectric.buildActivity(XXCJ_QYD.class, intent).setup();
        QYXX_BJ1 form = QYXX_BJ1.instance;
        idleUntil(() -> text(form, R.id.e1).length() > 0);
        Robolectric.buildActivity(QYXX_BJ.class).setup();
        Robolectric.buildActivity(QYXX_BJ4.class).setup();
    }
}
