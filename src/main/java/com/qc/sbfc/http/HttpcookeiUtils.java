/*
 * Sends POST requests with xUtils through the cookie store held in MainApplication, so cookies
 * saved by the auto-login go out with each request. Each request event is passed on to a
 * JsoncookeiCallBack supplied by the caller.
 */
package com.qc.sbfc.http;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qc.sbfc.lib.MainApplication;

/**
 * 请求 后台 获取数据 post 请求 有 cookei 类
 */
public class HttpcookeiUtils {
	/**
	 * Mirrors the four RequestCallBack events; onSuccessCallback receives the raw response body as
	 * a String.
	 */
	public interface JsoncookeiCallBack {
		void onStartCallback();

		void onSuccessCallback(String json);

		void onFailureCallback(HttpException e, String s);

		void onLoadingCallback(long total, long current, boolean isUploading);
	}

	/**
	 * 以 post 的方式 请求数据
	 * 
	 * @param mContext
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public static void parseJsonFromHttp(Context mContext, String url,
			RequestParams params, final JsoncookeiCallBack callBack) {
		System.err.println("解析成功带有cookei参数post提交数据返回结果=" + url
				+ "=MainApplication.presCookieStore="
				+ MainApplication.presCookieStore);
		// A new HttpUtils is made on each call. configCookieStore points it at the shared store,
		// so cookies set by a response are also seen by later requests.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCookieStore(MainApplication.presCookieStore);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String s) {
						// The caller is told first, then the failure text s from xUtils is logged.
						callBack.onFailureCallback(e, s);
						Log.i("main", "解析错误");
						Log.i("data", String.valueOf(s));
						Log.i("data", String.valueOf(s));
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						callBack.onSuccessCallback(responseInfo.result);
						Log.i("data", "解析成功" + responseInfo.result);
					}

					@Override
					public void onStart() {
						// callBack must not be null, since each event calls it without a check.
						callBack.onStartCallback();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						super.onLoading(total, current, isUploading);
						callBack.onLoadingCallback(total, current, isUploading);
					}

				});
	}

}
