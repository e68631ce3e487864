/*
 * Tests XMFW_list, opened the way the home menu's 项目服务 opens it: browsing, tab filtering,
 * searching, and opening a project into XMFW_Gong. Rows live in a RecyclerView, so rowText forces
 * a measure and layout before reading a view holder. The project overview is read through the
 * static XMFW_JBXX.listact once XMFW_Gong has started.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.THJJWGH.AppTestCase;
import com.example.THJJWGH.R;
import com.example.THJJWGHNew2.wtbb.xmfw.model.XMXX_Bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProjectsTest extends AppTestCase {

    /** XMFW_list as the home menu's 项目服务 opens it, after its first page arrived. */
    private XMFW_list openList() throws Exception {
        loginAs("fwzy");
        // The extras are the wantto and name values the menu passes; with them the first page
        // holds the 2 signed projects.
        Intent intent = new Intent().putExtra("wantto", "签约项目").putExtra("name", "项目服务");
        final XMFW_list list = Robolectric.buildActivity(XMFW_list.class, intent).setup().get();
        idleUntil(() -> recycler(list).getAdapter() != null && recycler(list).getAdapter().getItemCount() == 2);
        return list;
    }

    private static RecyclerView recycler(XMFW_list list) {
        return list.findViewById(R.id.recyclerView);
    }

    /**
     * RecyclerView creates view holders only during layout, so without the measure and layout
     * below findViewHolderForAdapterPosition would return null.
     */
    private static String rowText(XMFW_list list, int position) {
        RecyclerView rv = recycler(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // The 4000-pixel height leaves room for every loaded row to be laid out, so any small
        // position can be read.
        rv.layout(0, 0, 1080, 4000);
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.t1)).getText()
                .toString();
    }

    @Test
    public void browseFilterAndSearchSignedProjects() throws Exception {
        final XMFW_list list = openList();
        assertEquals("总数：2", ((TextView) list.findViewById(R.id.zs)).getText().toString());
        assertEquals("项目名称: 智能装备产业园 ", rowText(list, 0));

        TabLayout industries = list.findViewById(R.id.tab2);
        // Industry tab 2 narrows the list to one project, and the index must match the tab order.
        industries.getTabAt(2).select(); // 新能源
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals("项目名称: 新能源电池项目 ", rowText(list, 0));

        industries.getTabAt(0).select(); // 全部
        // Returning to tab 0 restores both projects, so the search below starts from the
        // unfiltered list.
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 2);
        list.findViewById(R.id.chat).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("智能");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait needs both the row count and the zs text to reflect the search before the row
        // is read.
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1
                && "总数：1".equals(((TextView) list.findViewById(R.id.zs)).getText().toString()));
        assertEquals("项目名称: 智能装备产业园 ", rowText(list, 0));
    }

    @Test
    public void areaGroupOpensItsListAndFilters() throws Exception {
        final XMFW_list list = openList();
        ((TabLayout) list.findViewById(R.id.tab1)).getTabAt(3).select(); // 街道
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing item 1 filters to the one project in that street.
        shadowOf(streets).clickOnItem(1); // 新都街道
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals("项目名称: 新能源电池项目 ", rowText(list, 0));
    }

    /** Opens the first project from the list, as a tap on its row does. */
    private XMFW_Gong openProject() throws Exception {
        XMFW_list list = openList();
        // Called only for its layout side effect, so that the view holder clicked on the next line
        // exists.
        rowText(list, 0);
        recycler(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(XMFW_Gong.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(XMFW_Gong.class, next).setup().get();
    }

    @Test
    public void projectOverviewShowsBasicInformation() throws Exception {
        openProject();
        // XMFW_Gong must have created XMFW_JBXX, and its table must reach 16 rows, before the
        // labels can be read.
        idleUntil(() -> ((LinearLayout) XMFW_JBXX.listact.findViewById(R.id.MyTable)).getChildCount() == 16);
        LinearLayout table = XMFW_JBXX.listact.findViewById(R.id.MyTable);
        // Table child 2 pairs the 项目名称 label in list_1 with its value in list_2; child 3 holds the
        // company.
        assertEquals("项目名称", ((TextView) table.getChildAt(2).findViewById(R.id.list_1)).getText().toString());
        assertEquals("智能装备产业园", ((TextView) table.getChildAt(2).findViewById(R.id.list_2)).getText().toString());
        assertEquals("江苏远航科技有限公司", ((TextView) table.getChildAt(3).findViewById(R.id.list_2)).getText().toString());
        assertEquals(2, XMFW_JBXX.listact.gridView.getAdapter().getCount());
    }

}
