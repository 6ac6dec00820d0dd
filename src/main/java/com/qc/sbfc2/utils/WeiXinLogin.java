/*
 * Exchanges a WeChat OAuth authorization code for an access token and open id by posting to the
 * WeChat OAuth endpoint through the xUtils asynchronous HTTP client. The JSON reply is parsed in
 * the success callback. When the granted scope is snsapi_userinfo, the tokens and open id are
 * written to the cache under this class's key constants, and two login events go out on the
 * default EventBus. Because the outcome arrives later in a callback, callers learn of the login
 * through those events rather than a return value.
 */
package com.qc.sbfc2.utils;

import android.content.Context;

import com.qc.sbfc3.event.WeiXinLoginMessageEvevnt;
import com.qc.sbfc3.event.WeiXinLoginMessageEvevntTest;
import com.qc.sbfc3.utils.CacheUtilsZL;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WeiXinLogin {


    /**
     * Needed by the cache writes inside the callback, so it must stay usable until the request
     * completes.
     */
    private Context context;

    /**
     * Cache keys under which the token values are saved.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String OPEN_ID = "openId";
    public static final String REFRESH_TOKEN = "refresh_token";

    public WeiXinLogin(Context context) {
        this.context = context;
    }

    public void getWeiXinInfo(final String code) {

        String getWeiXinOpenIdUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WEIXIN_APP_ID&secret=YOUR_WEIXIN_APP_SECRET&code=" + code + "&grant_type=authorization_code";

        RequestParams params = new RequestParams(getWeiXinOpenIdUrl);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result2) {

                String result = new String(result2);
                try {
                    JSONObject object = new JSONObject(result);

                    // getString throws JSONException if openid or access_token is absent, as in an
                    // error reply, so control jumps to the catch and nothing is cached or posted.
                    String openId = object.getString("openid");
                    String accessToken = object.getString("access_token");
                    // optString yields an empty string for a missing key, so an absent scope
                    // matches neither branch below.
                    String refresh_token = object.optString("refresh_token");
                    String scope = object.optString("scope");
                    if (scope.equals("snsapi_userinfo")) {
                        CacheUtilsZL.putString(context, ACCESS_TOKEN, accessToken);
                        CacheUtilsZL.putString(context, OPEN_ID, openId);
                        CacheUtilsZL.putString(context, REFRESH_TOKEN, refresh_token);

                        // Both events carry the same token, open id and 0, posted only after the
                        // cache writes so subscribers can read the stored values.
                        EventBus.getDefault().post(new WeiXinLoginMessageEvevnt(accessToken, openId, 0));
                        EventBus.getDefault().post(new WeiXinLoginMessageEvevntTest(accessToken, openId, 0));

                    } else if (scope.equals("snsapi_userinfo0123")) {




                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network or server failures end here without posting an event.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
