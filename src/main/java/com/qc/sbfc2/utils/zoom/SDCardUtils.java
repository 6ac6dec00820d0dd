/*
 * Writes a Bitmap to a file as JPEG and reports through the return value whether compression
 * succeeded.
 */
package com.qc.sbfc2.utils.zoom;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存到 SD 卡目录下
 */
public class SDCardUtils {

    /** 以 JPEG 存为 dir/fileName，成功返回 true */
    public static boolean saveMyBitmap(String dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        // This creates any missing parent folders, so the open below can succeed for a new path.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream both on success and when an exception is thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 on the 0 to 100 scale. The result is compress's own true or false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
