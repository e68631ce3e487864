/*
 * Opens TP with a picture path in the "url" extra, checks that the image view R.id.i1 is
 * MATCH_PARENT in both width and height, and checks that tapBack is accepted.
 */
package com.example.THJJWGH.ld.zsxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AppTestCase {

    /** The photo screen gives the whole screen to the picture it loads, and its 返回 closes it. */
    @Test
    public void showsThePictureFullScreenAndGoesBack() {
        // The path is relative, and no login happens first, so the screen opens without any user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TP.class).putExtra("url", "/upload/a.jpg");
        TP screen = Robolectric.buildActivity(TP.class, intent).setup().get();
        ViewGroup.LayoutParams picture = screen.findViewById(R.id.i1).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, picture.height);
        assertTrue(tapBack(screen));
    }
}
