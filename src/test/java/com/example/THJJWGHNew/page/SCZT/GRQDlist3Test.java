/*
 * A Robolectric test that opens the check-in list for a person passed as "method" and checks the
 * running total and the single row's enterprise.
 */
package com.example.THJJWGHNew.page.SCZT;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGH.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GRQDlist3Test extends AppTestCase {

    @Test
    public void showsTheCheckInsOfThePersonTappedInTheFeed() throws Exception {
        loginAs("fwzy");
        // the feed's avatar hands on the person's name as "method"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GRQDlist3.class).putExtra("method", "赵局长");
        GRQDlist3 screen = Robolectric.buildActivity(GRQDlist3.class, intent).setup().get();
        XListView list = (XListView) screen.findViewById(R.id.XKListView);
        // The adapter counts the header and footer too, so a count above 2 means at least one row
        // has arrived.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);

        assertEquals("累计打卡:1次", ((TextView) screen.findViewById(R.id.zs)).getText().toString());
        ListAdapter adapter = list.getAdapter();
        // header and footer views of the XListView around the one row
        assertEquals(3, adapter.getCount());
        // Position 1 is the only data row, after the header at 0.
        TextView enterprise = (TextView) adapter.getView(1, null, list).findViewById(R.id.text5_1);
        assertEquals("绿源食品有限公司", enterprise.getText().toString());
    }
}
