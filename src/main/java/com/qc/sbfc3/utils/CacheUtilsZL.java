/*
 * Saves small pieces of app state under string keys and replays a saved login at startup. Strings
 * go to a file under sbfc/files on external storage when it is mounted, and to the "SBFC"
 * SharedPreferences otherwise, while booleans always go to SharedPreferences. login picks one of
 * two paths: the password path through NormalLogin and NormalprocessData, or the WeChat path,
 * which first refreshes the token over HTTP and then calls weixinLogin and WeixinprocessData.
 * These methods pass data to each other through the static fields, above all mContext, which login
 * must set before any callback runs.
 */
package com.qc.sbfc3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.google.gson.Gson;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc3.bean.NormalLoginBean;
import com.qc.sbfc3.bean.WeixinLoginBean;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * All members are static, so the class is used without instances and its fields hold one login at
 * a time for the whole process.
 */
public class CacheUtilsZL {
    /**
     * The HTTP and push callbacks below have no Context of their own and read this one, so it must
     * be set before they run, which login does.
     */
    public static Context mContext;
    /**
     * Read back from storage by login; NormalprocessData saves these same values again after a
     * successful sign-in.
     */
    public static String userName;
    public static String password;
    /**
     * Filled from the last token refresh; refresh_token and openid come from optString, so a
     * missing field gives an empty string instead of an exception.
     */
    public static String access_token;
    public static String refresh_token;
    public static String openid;
    /**
     * Set to true only by WeixinprocessData; the password path records its login state in
     * preferences only.
     */
    public static boolean isLogined;

    /**
     * 作用：   获取布尔类型的缓存
     * 方法名： getBoolean
     * 参数     Context ctx, 上下文environment
     * String key 键值别名
     * 返回值   boolean
     */
    public static boolean getBoolean(Context ctx, String key) {
        // A key that was never written reads as false.
        SharedPreferences sp = ctx.getSharedPreferences("SBFC", Context.MODE_PRIVATE);//定义SharedPreferences对象
        // 第二个参数,是如果在本地获取不到,返回的默认值
        return sp.getBoolean(key, false);
    }


    /**
     * 作用：   存储布尔类型的缓存到sp里面
     * 方法名： putBoolean
     * 参数     Context ctx, 上下文environment
     * String key 键值别名
     * boolean value 缓存的值
     */
    public static void putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences sp = ctx.getSharedPreferences("SBFC", Context.MODE_PRIVATE);//定义SharedPreferences对象
        // commit writes synchronously, so the value is on disk before the method returns, at the
        // cost of blocking the calling thread.
        sp.edit().putBoolean(key, value).commit();
    }


    /**
     * 作用：   获取String类型的缓存
     * 方法名： getString
     * 参数      Context ctx, 上下文environment
     * String key 键值别名
     * 返回值  存储在外部存储文件或sp里面的数据，获取不到时返回空串
     */
    public static String getString(Context ctx, String key) {
        // Callers get this empty string when the file is missing or reading fails.
        String json = "";
        // The store is chosen by the mount state at call time, so a value written while storage
        // was mounted is not found in preferences after an unmount, and the other way round.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//判断外部存储设备是否已安装
        {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {

                //把一个特殊的字符串也弄成文件名
                String fileName = MD5Encoder.encode(key);

                // Must match the path built in putString, or reads will miss what was written.
                File file = new File(Environment.getExternalStorageDirectory() + "/sbfc/files", fileName);
                // A missing file is not treated as an error; json simply stays empty.
                if (file.exists() == true) {
                    //读取本地缓存,fis就获取到了
                    fis = new FileInputStream(file);
                    //获取内存缓存的流
                    bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int length = -1;
                    // Copies in 1024-byte chunks until read returns -1 at end of file; a 2500-byte
                    // file takes reads of 1024, 1024 and 452 bytes.
                    while ((length = fis.read(buffer)) != -1) {
                        bos.write(buffer, 0, length);
                    }
                    fis.close();
                    bos.close();
                    // toString decodes with the platform default charset, the same one getBytes
                    // uses in putString.
                    json = bos.toString();
                }

            } catch (Exception e) {
                // Any error here is only printed, and json has not been assigned yet, so the
                // caller gets the empty string.
                e.printStackTrace();
            }
        }else {
            SharedPreferences sp = ctx.getSharedPreferences("SBFC", Context.MODE_PRIVATE);//定义SharedPreferences对象
            // 第二个参数,是如果在本地获取不到,返回的默认值
            json = sp.getString(key, "");
        }
        return json;
    }


    /**
     * 作用：   存储String类型的缓存到外部存储文件或sp里面
     * 方法名： putString
     * 参数      Context ctx, 上下文environment
     * String key 键值别名
     * String value 缓存的值
     */
    public static void putString(Context ctx, String key, String value) {
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))//判断外部存储设备是否已安装
        {
            try {
                //把一个特殊的字符串也弄成文件名
                String fileName = MD5Encoder.encode(key);
                File file = new File(Environment.getExternalStorageDirectory() + "/sbfc/files", fileName);

                //取出父目录并创建
                File parentFile = file.getParentFile();
                // mkdirs creates every missing level of sbfc/files in one call; if it fails, the
                // file creation or stream below throws and the catch handles it.
                if(!parentFile.exists()){
                    parentFile.mkdirs();//可以创建多层
                }

                // The FileOutputStream below truncates an existing file, so each put replaces the
                // whole previous value.
                if (!file.exists()) {
                    file.createNewFile();//创建文件(只在父目录存在的情况下才能创建)
                }

                //创建文件对应的输出流
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                //写入数据
                fileOutputStream.write(value.getBytes());//写到文件中
                fileOutputStream.close();//关闭流

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            SharedPreferences sp = ctx.getSharedPreferences("SBFC", Context.MODE_PRIVATE);//定义SharedPreferences对象
            sp.edit().putString(key, value).commit();
        }
    }

    // ****************************1.自动登录开始***********************************

    public static boolean login(final Context context){
        // Stored first so the async callbacks in NormalLogin and weixinLogin can reach preferences
        // and show toasts.
        mContext = context;
        // The flag is set to true by WeixinprocessData and to false by NormalprocessData, and it
        // decides which saved credentials are replayed.
        boolean isWeixinLogin = getBoolean(context, "isweixinlogin");
        if (!isWeixinLogin) {
            userName = getString(context,"userName");
            password = getString(context,"password");

            // Returns right after posting; the reply is handled later in the callback.
            NormalLogin(userName, password);
        }else {
            //拿到刷新令牌
            refresh_token = getString(context,"refresh_token");
            String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + "YOUR_WEIXIN_APP_ID" + "&grant_type=refresh_token&refresh_token=" + refresh_token;
            final RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when access_token is absent, for example
                        // when the server replies with an error object, and that sends control to
                        // the reset in the catch block.
                        access_token = jsonObject.getString("access_token");
                        refresh_token = jsonObject.optString("refresh_token");
                        openid = jsonObject.optString("openid");

                        // The new tokens are saved before weixinLogin so that the next startup
                        // refreshes with the newest refresh_token.
                        CacheUtilsZL.putString(context, "access_token", CacheUtilsZL.access_token);
                        CacheUtilsZL.putString(context, "openId", CacheUtilsZL.openid);
                        CacheUtilsZL.putString(context, "refresh_token", CacheUtilsZL.refresh_token);

                        //用新的access_token重新请求微信登录接口
                        weixinLogin(CacheUtilsZL.access_token, CacheUtilsZL.openid);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Clears the saved login so the next startup goes down neither login path
                        // with the same state.
                        CacheUtilsZL.putBoolean(context, "islogined", false);
                        CacheUtilsZL.putBoolean(context, "isweixinlogin", false);
                        CacheUtilsZL.putString(context, "userName", "");
                        CacheUtilsZL.putString(context, "password", "");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // isOnCallback is true when the error was thrown inside onSuccess rather than
                    // by the request itself; only request failures reset the saved login and show
                    // the toast.
                    if (!isOnCallback) {
                        CacheUtilsZL.putBoolean(context, "islogined", false);
                        CacheUtilsZL.putBoolean(context, "isweixinlogin", false);
                        CacheUtilsZL.putString(context, "userName", "");
                        CacheUtilsZL.putString(context, "password", "");
                        Toast.makeText(context, "自动登录失败...", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

        // The requests are still in flight here, so the outcome is known only later through the
        // saved islogined flag.
        return false;
    }

    public static void NormalLogin(String userName, String password) {
        // Credentials are sent as POST body fields, and the JSON reply is passed to
        // NormalprocessData.
        RequestParams params = new RequestParams(Constant3.NORMAL_LOGIN_URL);
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("password", password);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String jsonStr) {
                NormalprocessData(jsonStr);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isOnCallback) {
                    CacheUtilsZL.putBoolean(mContext, "islogined", false);
                    CacheUtilsZL.putBoolean(mContext, "isweixinlogin", false);
                    CacheUtilsZL.putString(mContext, "userName", "");
                    CacheUtilsZL.putString(mContext, "password", "");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                // Returning false tells xUtils not to use cached content, so the network reply
                // always reaches onSuccess.
                return false;
            }
        });
    }

    public static void NormalprocessData(String jsonStr) {

        NormalLoginBean normalLoginBeen = NormalparsedJson(jsonStr);
        // The login counts only when both returnX and isEdit are true; otherwise nothing is
        // written and the earlier flags stay as they were.
        if (normalLoginBeen.isReturnX() && normalLoginBeen.isIsEdit()) {
            putBoolean(mContext, "islogined", true);
            putBoolean(mContext, "isweixinlogin", false);

            // Saves the static userName and password, so this relies on login having set those
            // fields before the request was sent.
            putString(mContext, "userName", userName);
            putString(mContext, "password", password);
            // The numeric user id is stored as its decimal string, so 42 becomes "42".
            putString(mContext, "uesrId", String.valueOf(normalLoginBeen.getUserId()));
            putString(mContext, "username", normalLoginBeen.getName());

            MobclickAgent.onProfileSignIn("example_id");
            //阿里推送
            aliBindAccount(normalLoginBeen.getUserId());
        }
    }

    public static NormalLoginBean NormalparsedJson(String jsonStr) {
        Gson gson = new Gson();
        // Gson fills the bean's fields from the JSON object by matching names.
        NormalLoginBean flag = gson.fromJson(jsonStr, NormalLoginBean.class);
        return flag;
    }

    public static void weixinLogin(String accessToken, final String openid) {
        String url = Constant3.WEIXINLOGIN_URL;

        RequestParams params = new RequestParams(Constant3.WEIXINLOGIN_URL);
        params.addBodyParameter("accessToken", accessToken);
        params.addBodyParameter("openid", openid);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // 微信登录接口对应的 JSESSIONID cookie 持久化存储
                    DbCookieStore cookieManager = DbCookieStore.INSTANCE;
                    List<HttpCookie> cookies = cookieManager.getCookies();
                    for (HttpCookie temp : cookies) {
                        String name = temp.getName();
                        String value = temp.getValue();
                        if ("JSESSIONID".equals(name)) {
                            putString(mContext, "cookie", value);
                            Utils.appCookie = temp;
                            break;
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }

                // Runs after the cookie scan, so the session cookie is stored before the login
                // flags.
                WeixinprocessData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isOnCallback) {
                    putBoolean(mContext, "islogined", false);
                    putBoolean(mContext, "isweixinlogin", false);
                    putString(mContext, "userName", "");
                    putString(mContext, "password", "");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String s) {
                return false;
            }
        });
    }


    public static void WeixinprocessData(String jsonStr) {
        WeixinLoginBean weixinLoginBean = WeixinparsedJson(jsonStr);

        // Only userType 1 counts as a completed WeChat login; any other value leaves the stored
        // state untouched.
        if (weixinLoginBean.getUserType() == 1) {
            isLogined = true;
            putBoolean(mContext, "islogined", isLogined);
            putBoolean(mContext, "islogined", true);
            // Marks this as a WeChat login so that the next call to login takes the token-refresh
            // path.
            putBoolean(mContext, "isweixinlogin", true);
            putString(mContext, "uesrId", String.valueOf(weixinLoginBean.getUserId()));
            putString(mContext, "username", weixinLoginBean.getName());
            MobclickAgent.onProfileSignIn("example_id");
            //阿里推送
            aliBindAccount(weixinLoginBean.getUserId());
        }
    }

    public static WeixinLoginBean WeixinparsedJson(String jsonStr) {
        Gson gson = new Gson();
        WeixinLoginBean flag = gson.fromJson(jsonStr, WeixinLoginBean.class);
        return flag;
    }

    /**
     * Binds the push service to the user id in string form; success is only logged, while failure
     * shows a toast with the error code through mContext.
     */
    public static void aliBindAccount(final long useraccount) {
        //阿里推送：账号绑定
        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        pushService.bindAccount(""+useraccount, new com.alibaba.sdk.android.push.CommonCallback() {
            @Override
            public void onSuccess() {
                Log.e("SettingActivity","@用户绑定账号 ："+useraccount+" 成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Toast.makeText(mContext,"推送账号绑定失败"+errorCode,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
