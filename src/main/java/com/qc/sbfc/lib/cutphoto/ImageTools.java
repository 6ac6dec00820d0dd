/*
 * Writes bitmaps to a file path, choosing PNG or JPEG from the extension, and decodes files down
 * so that they fit within a given width and height.
 */
package com.qc.sbfc.lib.cutphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：保存到 SD 卡、按尺寸读取
 */
public class ImageTools {

    public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
        saveBitmapFile(photoBitmap, path);
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        // Creates any missing parent directories so that opening the stream does not fail for a
        // new folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format depends only on a lower-case ".png" suffix; any other path, including
            // ".PNG", is written as JPEG. Quality 100 applies to JPEG, since PNG is lossless.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // Write errors are only printed; callers get no indication that the save failed.
            e.printStackTrace();
        }
    }

    public static Bitmap convertToBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        // The scale doubles until both sides fit. Example: 3000×2000 with limits 720×1280 goes 1,
        // 2 (1500), 4 (750), 8 (375×250) and stops at 8. Unlike ImageUtils, the result is always
        // within the limits.
        while (opts.outWidth / scale > maxWidth || opts.outHeight / scale > maxHeight) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }
}
