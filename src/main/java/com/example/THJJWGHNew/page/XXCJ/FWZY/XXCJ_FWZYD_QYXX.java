/*
 * Hosts two embedded activities as pages of a ViewPager with tabs. onCreate reads the entity from
 * the "DZGG" extra, starts tab "A" with editor() and tab "B" with figures(), and wraps their decor
 * views in a PagerAdapter. The lifecycle overrides forward each state change to the
 * LocalActivityManager so the embedded screens resume, pause, stop and are destroyed with the
 * host. Subclasses change only the two screen classes and the result hand-off.
 */
package com.example.THJJWGHNew.page.XXCJ.FWZY;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.THJJWGH.R;
import com.example.THJJWGH.ld.model.QD_QYlist;
import com.example.THJJWGH.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A market entity opened by the service specialist (FWDX_XXCJ, SCZT_list with "DZGG"): tab "A"
 * edits its information (QYXX_BJ2), tab "B" lists its periodic figures (FWZY_JYXX_ND). The tabs
 * are embedded activities; the editor starts pickers through getParent(), so their results are
 * passed on to it.
 */
public class XXCJ_FWZYD_QYXX extends Activity {
    /**
     * Owns the embedded tab activities; ids "A" and "B" are how results are routed back to a tab.
     */
    protected LocalActivityManager manager = null;
    QD_QYlist ap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd);
        // Single mode true: the manager keeps at most one embedded activity resumed at a time.
        manager = new LocalActivityManager(this, true);
        // Must run before startActivity so the manager has been created along with the host.
        manager.dispatchCreate(savedInstanceState);
        // A missing "DZGG" extra leaves ap null, and the next line then throws.
        ap = (QD_QYlist) getIntent().getSerializableExtra("DZGG");
        ((TextView) findViewById(R.id.Text2)).setText(ap.getEnterprise());

        Intent intent = new Intent(this, editor());
        intent.putExtra("DZGG", ap);
        // The editor receives the whole entity plus its id; the figures tab gets only the id and
        // type name it queries with.
        intent.putExtra("Unit_ID", ap.getUnit_ID());
        Intent intent2 = new Intent(this, figures());
        intent2.putExtra("Unit_ID", ap.getUnit_ID());
        intent2.putExtra("UnitType_Name", ap.getUnitType_Name());
        final List<View> views = new ArrayList<View>();
        // The order added here fixes page order: index 0 is tab "A", index 1 is tab "B".
        views.add(manager.startActivity("A", intent).getDecorView());
        views.add(manager.startActivity("B", intent2).getDecorView());
        // Must hold one title per view, since getPageTitle indexes it by page position.
        final String[] titles = new String[]{"基本信息", "经营信息"};

        ViewPager pager = (ViewPager) findViewById(R.id.viewpage);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                // The view itself serves as the page key, which is why isViewFromObject compares
                // by identity.
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
        // The light status bar flag exists from API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /** The screen of tab "A", which edits the entity's information. */
    protected Class<? extends Activity> editor() {
        return QYXX_BJ2.class;
    }

    /** The screen of tab "B", which lists the entity's periodic figures. */
    protected Class<? extends Activity> figures() {
        return FWZY_JYXX_ND.class;
    }

    public void bt_back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each forward keeps the embedded tabs' lifecycle in step with the host's.
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        manager.dispatchPause(isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        manager.dispatchDestroy(isFinishing());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ((QYXX_BJ2) manager.getActivity("A")).handleActivityResult(requestCode, resultCode, data);
    }
}
