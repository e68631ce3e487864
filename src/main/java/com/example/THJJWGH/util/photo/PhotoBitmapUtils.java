package com.example.THJJWGH.util.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera photos: turns a photo the right way up as its EXIF orientation says.
 */
public class PhotoBitmapUtils {

    /**
     * Returns the path of the upright photo: the original path when it needs no turning (or can't
     * be read), else a turned copy saved beside it as "upright_" + its name.
     */
    public static String amendRotatePhoto(String originpath, Context context) {
        int degree;
        try {
            int orientation = new ExifInterface(originpath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            degree = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            return originpath;
        }
        Bitmap bitmap = degree == 0 ? null : BitmapFactory.decodeFile(originpath);
        if (bitmap == null) {
            return originpath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File origin = new File(originpath);
        File out = new File(origin.getParentFile(), "upright_" + origin.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            upright.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return originpath;
        }
        return out.getPath();
    }
}
