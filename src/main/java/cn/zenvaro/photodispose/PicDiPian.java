/*
 * Builds a photographic negative of a bitmap: each pixel's red, green and blue become 255 minus
 * their value while alpha is kept, and the result goes into a new RGB_565 bitmap. The working
 * arrays and per-pixel values live in static fields that each call overwrites.
 */
package cn.zenvaro.photodispose;

import android.graphics.Bitmap;
import android.graphics.Color;

// java 图片 底片转换
public class PicDiPian {
    private static int [] oldPixels;
    private static int[] newPixels;
    private static int width;
    private static int height;

    private static int color;
    private static int pixelsA;
    private static int pixelsR;
    private static int pixelsB;
    private static int pixelsG;

    public static Bitmap diPian(Bitmap bitMap) {

        width = bitMap.getWidth();

        height = bitMap.getHeight();

        // Pixels are stored row by row, so pixel (x, y) sits at index y * width + x.
        oldPixels = new int[width * height];

        newPixels = new int[width * height];

        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        bitMap.getPixels(oldPixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < width * height; i++) {

            color = oldPixels[i];

            pixelsA = Color.alpha(color);

            pixelsR = Color.red(color);

            pixelsG = Color.green(color);
            pixelsB = Color.blue(color);
            // Inverts the channel, e.g. red 200 becomes 55 and 0 becomes 255.
            pixelsR = 255 - pixelsR;
            pixelsG = 255 - pixelsG;
            pixelsB = 255 - pixelsB;
            if (pixelsR > 255) {
                pixelsR = 255;
            } else if (pixelsR < 0) {
                pixelsR = 0;
            }
            if (pixelsG > 255) {
                pixelsG = 255;
            } else if (pixelsG < 0) {
                pixelsG = 0;
            }
            if (pixelsB > 255) {
                pixelsB = 255;
            } else if (pixelsB < 0) {
                pixelsB = 0;
            }
            // Alpha is passed through unchanged.
            newPixels[i] = Color.argb(pixelsA, pixelsR, pixelsG, pixelsB);
        }

        newBitmap.setPixels(newPixels, 0, width, 0, 0, width, height);

        return newBitmap;

    }

}
