/*
 * AsyncTask that writes a bitmap as a JPEG into DCIM/sbfc on a background thread. Back on the main
 * thread it disables the drawing cache of the given view, shows a toast with the result and, on
 * success, asks the media scanner to index the file.
 */
package com.qc.sbfc.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 把图片保存到相册（DCIM/sbfc），并通知媒体库扫描
 */
public class SaveImageAlbumTask extends AsyncTask<Bitmap, Void, File> {

    private View view;
    private Context context;

    public SaveImageAlbumTask(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    protected File doInBackground(Bitmap... bitmaps) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "sbfc");
        // A millisecond timestamp gives each save its own name, so earlier saves are not
        // overwritten.
        File file = new File(dir, "sbfc_" + System.currentTimeMillis() + ".jpg");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Only the first bitmap passed to execute is saved, at the highest JPEG quality.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(this, e));
            // Returning null is how onPostExecute learns that the save failed.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // This runs on both outcomes, before the failure branch returns.
        view.setDrawingCacheEnabled(false);
        if (file == null) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without this broadcast the new file may not appear in the gallery until the media
        // library is rescanned.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
    }
}
