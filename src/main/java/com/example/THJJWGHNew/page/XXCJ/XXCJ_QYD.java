/*
 * Builds a tabbed host whose pages are embedded activities. onCreate creates the
 * LocalActivityManager, sets the heading from title() and calls initPagerViewer with three titles
 * and the classes from tabs(), which starts one activity per class and wraps its decor view as a
 * page. The lifecycle overrides pass every state change on to the manager. Subclasses swap
 * title(), tabs() and onActivityResult.
 */
package com.example.THJJWGHNew.page.XXCJ;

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
import com.example.THJJWGH.util.StatusBarUtils;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_BJ1;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_GGXX;
import com.example.THJJWGHNew.page.XXCJ.QY.QYXX_JYXX_ND;

import java.util.ArrayList;
import java.util.List;

/**
 * An enterprise's information collection: tabs for its periodic figures, its basic information and
 * its public information, each an embedded activity run by LocalActivityManager. The embedded
 * screens build their dialogs on getParent() and start the map through it, so this host hands
 * results on to the basic-information tab.
 */
public class XXCJ_QYD extends Activity {
    /**
     * Package-private so the same-package subclass can look up its own tab activity by id.
     */
    LocalActivityManager manager = null;
    ViewPager pager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xxcj_qyd);
        // Single mode true: only one embedded activity is resumed at a time.
        manager = new LocalActivityManager(this, true);
        // Must precede starting the tabs so the manager has been created along with the host.
        manager.dispatchCreate(savedInstanceState);
        ((TextView) findViewById(R.id.Text2)).setText(title());
        // The three titles bind to the screens by position; a tabs() longer than three would make
        // getPageTitle index past the array.
        initPagerViewer(new String[] { "经营信息", "基本信息", "公共信息" }, tabs());
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarUtils.setStatusBarColor(this, R.color.btground);
        }
    }

    /**
     * Package-private hook; XXCJ_GTGS overrides it in the same package.
     */
    String title() {
        return "企业信息";
    }

    /** The screens of the tabs: periodic figures, basic information, public information. */
    Class<?>[] tabs() {
        return new Class<?>[] { QYXX_JYXX_ND.class, QYXX_BJ1.class, QYXX_GGXX.class };
    }

    /** Pages "A", "B", "C"..., one per screen; page "B" is the basic information. */
    private void initPagerViewer(final String[] titles, Class<?>[] screens) {
        final List<View> views = new ArrayList<View>();
        for (int i = 0; i < screens.length; i++) {
            // The id comes from the index: 0 gives "A", 1 gives "B", 2 gives "C", matching the "B"
            // used in onActivityResult.
            views.add(manager.startActivity(String.valueOf((char) ('A' + i)), new Intent(this, screens[i])).getDecorView());
        }
        pager = (ViewPager) findViewById(R.id.viewpage);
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
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the key and the view are the
                // same object.
                return view == object;
            }
        });
        ((TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
    }

    public void bt_back(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding keeps the embedded tabs' lifecycle in step with the host.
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
        ((QYXX_BJ1) manager.getActivity("B")).handleActivityResult(requestCode, resultCode, data);
    }
}
