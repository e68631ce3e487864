package com.example.THJJWGHNew.page.XXCJ;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew.page.XXCJ.GTGS.GTGS_GGXX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An individual business (gt04) looks at its own information. */
@RunWith(RobolectricTestRunner.class)
public class GtgsSelfServiceTest extends AppTestCase {

    @Test
    public void publicInformationShowsTheUnitsContacts() throws Exception {
        loginAs("gt04");
        GTGS_GGXX screen = Robolectric.buildActivity(GTGS_GGXX.class).setup().get();
        final EditText leader = screen.findViewById(R.id.e1);
        idleUntil(() -> leader.getText().length() > 0);
        assertEquals("王专员", leader.getText().toString());
        assertEquals("13900000001", ((EditText) screen.findViewById(R.id.e2)).getText().toString());
    }
}
