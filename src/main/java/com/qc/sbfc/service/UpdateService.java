/*
 * Service that downloads the installer from Utils.UpdateURI into the app's external directory on a
 * worker thread. It then posts back to the main thread to open the system installer, or shows a
 * failure toast, and stops itself in both cases. download reports success as a boolean and never
 * throws.
 */
package com.qc.sbfc.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.qc.sbfc.lib.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载 Utils.UpdateURI 指向的新版本安装包，下载完成后打开安装界面
 */
public class UpdateService extends Service {
    /**
     * The file name under Utils.getPath(); each download overwrites the previous file.
     */
    public static final String APK_NAME = "sbfc.apk";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The URL is read when the command arrives, so Utils.UpdateURI must be set before
        // startService is called.
        final String url = Utils.UpdateURI;
        // A handler on the main looper lets the worker thread return to the UI thread for the
        // toast and the activity start.
        final Handler handler = new Handler(Looper.getMainLooper());
        Toast.makeText(this, "正在下载新版本", Toast.LENGTH_SHORT).show();
        // Network I/O on the main thread throws NetworkOnMainThreadException, so the download runs
        // on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = new File(Utils.getPath(), APK_NAME);
                final boolean ok = download(url, apk);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            // A Service has no task of its own, so starting an activity from it
                            // requires FLAG_ACTIVITY_NEW_TASK.
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                        } else {
                            Toast.makeText(UpdateService.this, "下载失败，请稍候重试", Toast.LENGTH_SHORT).show();
                        }
                        // Stopping here, after the result is handled, keeps the service alive for
                        // the whole download.
                        stopSelf();
                    }
                });
            }
        }).start();
        // If the process is killed, the service is not recreated and the download does not resume.
        return START_NOT_STICKY;
    }

    /**
     * Streams the URL's bytes into the file in 4 KB chunks. Any exception is logged and turns into
     * false.
     */
    private static boolean download(String url, File file) {
        try {
            file.getParentFile().mkdirs();
            InputStream in = new URL(url).openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception e) {
            Utils.println(Utils.getExceptionInfo(UpdateService.class, e));
            return false;
        }
    }
}
