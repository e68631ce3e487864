/*
 * Shows a swipeable pager whose pages are ImageViews built on demand, each loading one entry of
 * the "image_urls" extra with Glide. A "n/total" indicator follows the selected page. The adapter,
 * the page listener and the start-up code all read the same urls array. The indicator is filled
 * once by hand after the start page is chosen, and after that it is kept up to date by
 * onPageSelected.
 */
package com.example.THJJWGH.util.photo;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.THJJWGH.R;

/**
 * Full-screen pictures to swipe through. Extras: "image_urls" (String[] of URLs or "file://"
 * paths) and "image_index" (int, the one shown first). A tap on a picture closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepager_activity);
        // Callers must pass "image_urls": the adapter and the indicator read its length with no
        // null check.
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        final TextView indicator = (TextView) findViewById(R.id.imagepager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.imagepager_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the object instantiateItem returns is the
                // view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(ImagePagerActivity.this);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Glide loads the picture in the background and ties the request to this
                // activity's lifecycle.
                Glide.with(ImagePagerActivity.this).load(urls[position]).into(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view added in instantiateItem, so pages the pager drops do not pile
                // up in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position counts from 0, so the third of five pictures shows "3/5".
                indicator.setText((position + 1) + "/" + urls.length);
            }
        });
        // Defaults to 0, the first picture, when the extra is absent.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        // Set directly as well, so the indicator is filled whether or not choosing the start page
        // raises onPageSelected.
        indicator.setText((index + 1) + "/" + urls.length);
    }
}
