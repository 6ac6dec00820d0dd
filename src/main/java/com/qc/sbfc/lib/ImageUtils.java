/*
 * Decodes an image file at a reduced power-of-two sample size, so that a large photo does not have
 * to be loaded into memory at full resolution.
 */
package com.qc.sbfc.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 读取缩小后的图片，避免大图占满内存
 */
public class ImageUtils {

    public static Bitmap getSmallBitmap(String filePath) {
        if (filePath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into options (outWidth/outHeight) and returns
        // no pixels; the second decode uses the sample size computed from it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // The sample size doubles while both halved sides still reach the target. Example: a 3000
        // wide by 4000 high image gives 2, then 4 (750×1000), then stops because 4000/8=500 is
        // below 800, so the result is 4. The bounds are fixed as width 480 and height 800, so the
        // decoded image can stay larger than them.
        while (options.outHeight / (inSampleSize * 2) >= reqHeight && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
