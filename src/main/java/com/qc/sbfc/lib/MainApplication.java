/*
 * Application subclass that runs once per process before any activity. onCreate stores the
 * application context for static access, initialises xUtils and the default ImageLoader, hands the
 * same context to CacheUtilsZL, and then copies the bundled data files to external storage. The
 * static cookie store and the other static fields hold state shared by the whole app for the life
 * of the process.
 */
package com.qc.sbfc.lib;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.xutils.x;

import java.io.File;
import com.qc.sbfc.entity.UserLoginInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 应用入口：初始化 xUtils3，保存全局上下文、会话 cookie，并把解析用的数据文件放到 Utils.getPath()/.myAssets/ 下
 */
public class MainApplication extends Application {

    /**
     * Asset names copied by copyAssets; each one is written under the same name into
     * Utils.getPath()/.myAssets.
     */
    private static final String[] ASSET_FILES = {"region.txt", "texpress.txt", "tschools.txt"};

    /** HttpcookeiUtils 所有请求共用的 cookie 存储 */
    public static CookieStore presCookieStore = new BasicCookieStore();
    public static String jsessionid;
    /** 软键盘高度 */
    public static int mKeyBoardH;
    /** 当前登录用户（LoginRegisterActivity 登录成功时设置） */
    private UserLoginInfo userLoginInfo;

    /**
     * Set in onCreate, so getContext returns null if it is called before the application has been
     * created.
     */
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Uses mContext, so it has to run after the assignment above.
        CacheUtilsZL.mContext = mContext;
        copyAssets();
    }

    public void setUserLoginInfo(UserLoginInfo userLoginInfo) {
        this.userLoginInfo = userLoginInfo;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Runs on every start and overwrites the copies each time, so the external files always match
     * the assets shipped with the installed app.
     */
    private void copyAssets() {
        File dir = new File(Utils.getPath() + "/.myAssets");
        dir.mkdirs();
        for (String name : ASSET_FILES) {
            try {
                InputStream in = getAssets().open(name);
                OutputStream out = new FileOutputStream(new File(dir, name));
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                // Each file has its own try, so a failure on one file is logged and the remaining
                // files are still copied.
                Utils.println(Utils.getExceptionInfo(this, e));
            }
        }
    }
}
