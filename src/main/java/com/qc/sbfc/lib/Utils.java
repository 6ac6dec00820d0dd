/*
 * Static helpers shared across the app: starting activities with extras taken from a map,
 * dp-to-pixel conversion, logging, string checks, the external data directory and the version
 * name. It also holds intent-extra keys, image size limits and static fields that other classes
 * set and read.
 */
package com.qc.sbfc.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;

import com.qc.sbfc.http.SdAutoLogin;

import java.io.File;
import java.io.Serializable;
import java.net.HttpCookie;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共工具：页面跳转、尺寸换算、日志、本地路径和共用的键值
 */
public class Utils {

    /**
     * Keys used to pass resume contact details between screens; the student and tutor sets mirror
     * each other.
     */
    public static final String STUDENT_RESUMEINFO_TEL = "studentResumeInfoTel";
    public static final String STUDENT_RESUMEINFO_NAME = "studentResumeInfoName";
    public static final String STUDENT_RESUMEINFO_AVATAR = "studentResumeInfoAvatar";
    public static final String TUTOR_RESUMEINFO_TEL = "tutorResumeInfoTel";
    public static final String TUTOR_RESUMEINFO_NAME = "tutorResumeInfoName";
    public static final String TUTOR_RESUMEINFO_AVATAR = "tutorResumeInfoAvatar";
    /** 最多可选的标签数 */
    public static final int MAX_LABEL_NUMBER = 5;
    /**
     * Size limits in pixels (720 wide by 1280 high) for images elsewhere in the app.
     */
    public static final int IMAGE_MAX_WIDTH = 720;
    public static final int IMAGE_MAX_HEIGHT = 1280;

    private static final String TAG = "sbfc";

    /** 新版本的下载地址 */
    public static String UpdateURI;
    /** 微信登录得到的 JSESSIONID */
    public static HttpCookie appCookie;
    /**
     * Shared static reference; nothing in this class sets it.
     */
    public static SdAutoLogin sdAutoLogin;

    /**
     * Extras are copied from map through putExtras. A non-Activity context (for example the
     * application or a service) needs FLAG_ACTIVITY_NEW_TASK to start an activity. finish is
     * ignored unless the context really is an Activity.
     */
    public static void gotoActivity(Context context, Class<?> cls, boolean finish, Map<String, ?> map) {
        Intent intent = new Intent(context, cls);
        putExtras(intent, map);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void gotoActivityForResult(Activity activity, Class<?> cls, Map<String, ?> map, int requestCode) {
        Intent intent = new Intent(activity, cls);
        putExtras(intent, map);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The order of the checks matters. Bundle is tested before Parcelable because a Bundle is also
     * Parcelable, and Parcelable is tested before Serializable. Any other non-null value is sent
     * as its toString(). Null values, and a null map, add nothing.
     */
    private static void putExtras(Intent intent, Map<String, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value != null) {
                intent.putExtra(key, value.toString());
            }
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 10dp at density 1.5
        // is 15.0 + 0.5 = 15.5, which truncates to 15. 11dp gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void println(String msg) {
        // String.valueOf lets a null message be logged as "null" instead of throwing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static String getExceptionInfo(Object obj, Exception e) {
        // Produces "SimpleClassName: exception.toString()". Note that passing a Class object, as
        // UpdateService does, yields "Class".
        return obj.getClass().getSimpleName() + ": " + e;
    }

    public static boolean isStrEmpty(String str) {
        // Whitespace-only text and the literal string "null" also count as empty. The "null" check
        // uses the untrimmed string, so " null " is not empty.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static boolean isMatchEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 应用在本机的数据目录 */
    public static String getPath() {
        // The path is built from the primary external storage root and is not created here;
        // callers such as copyAssets and UpdateService call mkdirs themselves.
        return Environment.getExternalStorageDirectory().getPath() + "/sbfc";
    }

    /** 判断某个应用是否安装 */
    public static boolean isInstallByread(String packageName) {
        // Decides by whether the package's data directory exists.
        return new File("/data/data/" + packageName).exists();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure to read the package info yields an empty string instead of an exception.
            return "";
        }
    }
}
