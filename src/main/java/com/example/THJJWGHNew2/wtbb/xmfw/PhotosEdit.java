/*
 * Shows a photo at half resolution and, on confirm, draws the current time onto a mutable copy
 * saved beside the original, returning the saved path. back() is the only exit and always reports
 * RESULT_OK, so the caller can tell whether a stamp happened only from the path it gets.
 */
package com.example.THJJWGHNew2.wtbb.xmfw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.THJJWGH.R;
import com.example.THJJWGH.util.StatusBarUtils;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows a photo just taken (extra "path"); "完成" stamps the time on a copy and hands its path back
 * as "path3" (request 1 of QD_XJ). Going back hands the photo back as it was.
 */
public class PhotosEdit extends AppCompatActivity {
    private String path;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_edit);
        StatusBarUtils.setStatusBarColor(this, R.color.btground);
        path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halves each side: a 4000x3000 photo decodes to 2000x1500. decodeFile gives null if the
        // file cannot be read.
        options.inSampleSize = 2;
        bitmap = BitmapFactory.decodeFile(path, options);
        ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap(bitmap);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap == null) {
                    Toast.makeText(PhotosEdit.this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    back(path);
                    return;
                }
                back(stamp());
            }
        });
    }

    /** Writes a copy with the current time in its lower left corner; the copy's path, or the photo's on failure. */
    private String stamp() {
        // copy(..., true) gives a mutable bitmap, which a Canvas needs to draw on.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        // At least 16 px, otherwise a twentieth of the width: 2000 px wide gives 100 and 200 px
        // gives 16. The text baseline sits 10 px above the bottom and 10 px from the left.
        paint.setTextSize(Math.max(16, copy.getWidth() / 20));
        canvas.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), 10, copy.getHeight() - 10, paint);
        // Only a trailing ".jpg" is removed: "/d/a.jpg" becomes "/d/a_edit.jpg", while "/d/a.png"
        // becomes "/d/a.png_edit.jpg". An existing file at that path is overwritten.
        String edited = path.replaceAll("\\.jpg$", "") + "_edit.jpg";
        try {
            FileOutputStream out = new FileOutputStream(edited);
            copy.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return edited;
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    private void back(String path3) {
        setResult(RESULT_OK, new Intent().putExtra("path3", path3));
        finish();
    }

    @Override
    public void onBackPressed() {
        back(path);
    }

    public void bt_back(View v) {
        back(path);
    }
}
