// Stand-in for xUtils 2's BitmapUtils (image loading into an ImageView), not served by Maven Central.
// Hands the loading on to Glide 3.7.0, which the build already uses.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /** Loads the image at uri (URL, file path or content uri) into the view. */
    public void display(ImageView view, String uri) {
        Glide.with(context).load(uri).into(view);
    }
}
