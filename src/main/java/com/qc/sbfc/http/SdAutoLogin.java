/*
 * Restores a saved login. autoLogin reads stored credentials from shared preferences and, when
 * UserInfo decrypts them to a student account, starts a background POST to the login URL. On
 * success, the reply's cookies go into the shared store for later requests. An optional Handler
 * gets a Message whose arg1 is Success or Failure.
 */
package com.qc.sbfc.http;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc2.utils.SPUtil;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 自动登陆 类
 */
public class SdAutoLogin {

	private SharedPreferences shared;
	/**
	 * Success and Failure are the arg1 values of the Message sent to the handler.
	 */
	public static final int Success = 0;
	public static final int Failure = 1;
	/**
	 * 学生用户
	 */
	public static final int Student = 1;

	private MainApplication app;

	public SdAutoLogin(MainApplication app) {
		this.app = app;
		shared = SPUtil
				.getDefaultSP();
	}

	/**
	 * Returns true only when a login request was started, not when it succeeded. It returns false
	 * when IsLogin is unset, decryption fails, or the account type is not Student.
	 */
	public boolean autoLogin(Handler handler) {

		if (shared.getBoolean("IsLogin", false)) {

			long time = shared.getLong("UYTiid", 0);
			// The defaults 0 and "NULL" apply when nothing is stored; decryptUserInfo's result
			// decides whether to go on.
			String info = shared.getString("UYnformaasje", "NULL");
			UserInfo Uinfo = new UserInfo();
			if (Uinfo.decryptUserInfo(info, time)) {
				if (Uinfo.getAccountTypes() == Student) {
					new Thread(new SdLogin(Uinfo.getUserName(), Uinfo
							.getUserPassword(), handler)).start();
					return true;
				}
			} else {
				return false;
			}

		}
		return false;
	}

	private class SdLogin implements Runnable {

		private String userName;

		private String password;

		private Handler handler;

		public SdLogin(String userName, String password, Handler handler) {
			this.userName = userName;
			this.password = password;
			this.handler = handler;
		}

		@Override
		public void run() {
			// send is asynchronous in xUtils, so this thread only starts the request, and the
			// callbacks run later.
			final HttpUtils utils = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("UserName", userName);
			params.addBodyParameter("Password", password);
			utils.send(HttpRequest.HttpMethod.POST, Constant.LOGIN_URL_NEW,
					params, new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							// The cast relies on getHttpClient returning a DefaultHttpClient. Its
							// cookie store holds the cookies set by this login reply.
							DefaultHttpClient httpClient = (DefaultHttpClient) utils
									.getHttpClient();
							CookieStore cookieStore = httpClient
									.getCookieStore();
							List<Cookie> cookies = cookieStore.getCookies();
							// 循环添加到cookie储存器
							for (Cookie cookie : cookies) {
								if ("JSESSIONID".equals(cookie.getName())) {
									MainApplication.jsessionid = cookie.getValue();
								}
								// Every cookie is added to the shared store, not just JSESSIONID,
								// whose value is also kept in MainApplication.jsessionid.
								MainApplication.presCookieStore.addCookie(cookie);
							}
							// handler may be null, as when SdLoginTest starts the login; then only
							// the cookies are updated.
							if (handler != null) {
								Message mag = new Message();
								mag.arg1 = Success;
								mag.obj = responseInfo.result;
								handler.sendMessage(mag);
							}

						}

						@Override
						public void onFailure(HttpException e, String s) {
							if (handler != null) {
								Message mag = new Message();
								mag.arg1 = Failure;
								mag.obj = s;
								handler.sendMessage(mag);
							}

						}
					});
		}
	}
}
