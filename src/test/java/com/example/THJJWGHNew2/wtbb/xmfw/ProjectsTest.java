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
        Intent intent = new Intent().putExtra("wantto", "签约项目").putExtra("name", "项目服务");
        final XMFW_list list = Robolectric.buildActivity(XMFW_list.class, intent).setup().get();
        idleUntil(() -> recycler(list).getAdapter() != null && recycler(list).getAdapter().getItemCount() == 2);
        return list;
    }

    private static RecyclerView recycler(XMFW_list list) {
        return list.findViewById(R.id.recyclerView);
    }

    private static String rowText(XMFW_list list, int position) {
        RecyclerView rv = recycler(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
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
        industries.getTabAt(2).select(); // 新能源
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals("项目名称: 新能源电池项目 ", rowText(list, 0));

        industries.getTabAt(0).select(); // 全部
        list.findViewById(R.id.chat).performClick();
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(search).getView()).setText("智能");
        search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1
                && "总数：1".equals(((TextView) list.findViewById(R.id.zs)).getText().toString()));
        assertEquals("项目名称: 智能装备产业园 ", rowText(list, 0));
    }

    @Test
    public void areaGroupOpensItsListAndFilters() throws Exception {
        final XMFW_list list = openList();
        ((TabLayout) list.findViewById(R.id.tab1)).getTabAt(3).select(); // 街道
        AlertDialog streets = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(streets).clickOnItem(1); // 新都街道
        idleUntil(() -> recycler(list).getAdapter().getItemCount() == 1);
        assertEquals("项目名称: 新能源电池项目 ", rowText(list, 0));
    }

    /** Opens the first project from the list, as a tap on its row does. */
    private XMFW_Gong openProject() throws Exception {
        XMFW_list list = openList();
        rowText(list, 0);
        recycler(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(XMFW_Gong.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(XMFW_Gong.class, next).setup().get();
    }

    @Test
    public void projectOverviewShowsBasicInformation() throws Exception {
        openProject();
        idleUntil(() -> ((LinearLayout) XMFW_JBXX.listact.findViewById(R.id.MyTable)).getChildCount() == 16);
        LinearLayout table = XMFW_JBXX.listact.findViewById(R.id.MyTable);
        assertEquals("项目名称", ((TextView) table.getChildAt(2).findViewById(R.id.list_1)).getText().toString());
        assertEquals("智能装备产业园", ((TextView) table.getChildAt(2).findViewById(R.id.list_2)).getText().toString());
        assertEquals("江苏远航科技有限公司", ((TextView) table.getChildAt(3).findViewById(R.id.list_2)).getText().toString());
        assertEquals(2, XMFW_JBXX.listact.gridView.getAdapter().getCount());
    }

    private static ListView progressList() {
        return JDXX_list.listact.findViewById(R.id.XKListView2);
    }

    @Test
    public void progressListAndEntryDetails() throws Exception {
        openProject();
        idleUntil(() -> progressList().getAdapter() != null && progressList().getAdapter().getCount() == 2 + 2);
        ListView lv = progressList();
        View first = lv.getAdapter().getView(1, null, lv);
        assertEquals("2024.5", ((TextView) first.findViewById(R.id.t1)).getText().toString());
        assertEquals("手续办理情况: 消防审验办理中 ", ((TextView) first.findViewById(R.id.t5)).getText().toString());

        lv.performItemClick(first, 1, 0);
        Intent next = shadowOf(JDXX_list.listact).getNextStartedActivity();
        final JD_JBXX detail = Robolectric.buildActivity(JD_JBXX.class, next).setup().get();
        idleUntil(() -> ((LinearLayout) detail.findViewById(R.id.MyTable)).getChildCount() == 16
                && detail.gridView.getAdapter() != null);
        LinearLayout table = detail.findViewById(R.id.MyTable);
        assertEquals("厂房主体完成80%", ((TextView) table.getChildAt(13).findViewById(R.id.list_2)).getText().toString());
        assertEquals(2, detail.gridView.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tj).getVisibility());
    }

    private JDXX_Add openAdd() throws Exception {
        openProject();
        idleUntil(() -> progressList().getAdapter() != null);
        JDXX_list.listact.findViewById(R.id.add).performClick();
        Intent next = shadowOf(JDXX_list.listact).getNextStartedActivity();
        return Robolectric.buildActivity(JDXX_Add.class, next).setup().get();
    }

    @Test
    public void addProgressEntryShowsInTheList() throws Exception {
        JDXX_Add add = openAdd();
        ((EditText) add.findViewById(R.id.e1)).setText("2024");
        ((EditText) add.findViewById(R.id.e2)).setText("6");
        add.findViewById(R.id.sfld).performClick();
        ((EditText) add.findViewById(R.id.e3)).setText("竣工验收办理中");
        ((EditText) add.findViewById(R.id.e5)).setText("设备安装完成");
        add.findViewById(R.id.save).performClick();
        idleUntil(add::isFinishing);

        List<Map<String, Object>> progress = backend.table("progress");
        Map<String, Object> saved = progress.get(progress.size() - 1);
        assertEquals("101", saved.get("proSeq"));
        assertEquals("设备安装完成", saved.get("proSchedule"));
        assertEquals("1", saved.get("zd2"));
        idleUntil(() -> progressList().getAdapter().getCount() == 3 + 2);
        View newest = progressList().getAdapter().getView(1, null, progressList());
        assertEquals("2024.6", ((TextView) newest.findViewById(R.id.t1)).getText().toString());
    }

    @Test
    public void addProgressEntryNeedsItsProgress() throws Exception {
        JDXX_Add add = openAdd();
        add.findViewById(R.id.save).performClick();
        assertEquals("请填写项目进度！",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(3, backend.table("progress").size());
        assertTrue(!add.isFinishing());
    }
}
