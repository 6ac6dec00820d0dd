/*
 * Runs manual and automatic sign-in for the student login screen. onCreate binds the views, starts
 * SdAutoLogin with autoLoginHandler, then installs handler. A login click trims both fields and
 * calls send on a background thread; send's HTTP callback copies cookies into MainApplication and
 * forwards the result to handler as a Message. Both handlers parse the response through
 * Analysis_New_LoginData's static fields and, for user type 1, save login and resume data, bind
 * the push account, and open MainActivity or RegisterSucceedActivity depending on isEdit. A server
 * error switches Constant.BASE_URL to the spare URL once and retries auto login.
 */
package com.qc.sbfc.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qc.sbfc.R;
import com.qc.sbfc.dialog.MyProgressDialog;
import com.qc.sbfc.entity.StudentResumeInfoEntity;
import com.qc.sbfc.entity.UserLoginInfo;
import com.qc.sbfc.http.AnalysisLoginData;
import com.qc.sbfc.http.Analysis_New_LoginData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.SdAutoLogin;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.NetWorkUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.lib.tools.UserInfo;
import com.qc.sbfc.popup.MessageReminderPopup;
import com.qc.sbfc2.activity.RegisterSucceedActivity;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc3.utils.CacheUtilsZL;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 登录注册个人中心
 */
public class LoginRegisterActivity extends BaseAppCompatActivity implements
		View.OnClickListener {
	private RelativeLayout iv_loginregister_back;
	private EditText edt_username, edt_password;
	private Button btn_loginRegister_login;
	private Button btn_loginRegister_register;
	private Button btn_change_tutor;
	private Button btn_forgetPwd;
	/**
	 * Obtained from SPUtil.getDefaultSP() in onCreate and shared by the save methods and the
	 * auto-login failure branch.
	 */
	private SharedPreferences shared;// 学生信息登录保存
	public static final String SETTINGS_ACT = "LoginRegisterActivity";

	private MyProgressDialog dialog;

	private final String mPageName = "LoginRegisterActivity";
	private Context mContext;
	/**
	 * Values of Message.what that send's callback posts to handler: a server response, no network,
	 * or a failure while the network is up.
	 */
	private final static int NORMAL_WHAT = 0;
	private final static int NETERROR_WHAT = 1;
	private final static int ERROR_WHAT = 2;
	private Handler handler;
	private MainApplication application;
	private Handler autoLoginHandler;

	/**
	 * Set only by login(), so they stay null when sign-in comes from auto login at startup.
	 */
	private String username, userpassword, responseInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginregister);
		mContext = this;

		// 开启调试模式
		MobclickAgent.setDebugMode(true);

		// 禁止默认的页面统计方式，这样将不会再自动统计AcitivityUI
		MobclickAgent.openActivityDurationTrack(false);

		// 设置统计场景为普通场景
		MobclickAgent.setScenarioType(mContext,
				MobclickAgent.EScenarioType.E_UM_NORMAL);

		application = (MainApplication) getApplication();
		shared = SPUtil.getDefaultSP();

		// initView must run before autoLogin, because autoLogin may call dialog.show() on the
		// dialog created there.
		initView();
		autoLogin(application);
		// Created after autoLogin has started; only send posts to it, and send is reached only
		// from a login click.
		handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case NORMAL_WHAT:
						responseInfo = (String) msg.obj;
						// analysisData fills static fields, which are read at once below because
						// the next parse overwrites them.
						Analysis_New_LoginData.analysisData(responseInfo);
						int stateCode = Analysis_New_LoginData.stateCode;
						Boolean isSucceed = Analysis_New_LoginData.isSucceed;
						boolean isEdit = Analysis_New_LoginData.isEdit;
						int userType = Analysis_New_LoginData.userType;
						boolean isRequireTag = Analysis_New_LoginData.isRequireTag;
						// A success flag with stateCode 0 is needed; if the flag is true but the
						// code is non-zero, neither branch below shows anything.
						if (isSucceed && stateCode == 0) {
							if (!isRequireTag) {
								// Only user type 1 is handled; any other type leaves the user on
								// this screen.
								if (userType == 1) {
									StudentResumeInfoEntity studentDetails = AnalysisLoginData
											.analysisData(responseInfo);
									UserLoginInfo userLoginInfo = new UserLoginInfo();
									userLoginInfo.setName(studentDetails.getName());
									userLoginInfo.setAvatar(studentDetails.getAvatar());
									userLoginInfo.setStudentId(studentDetails.getUserId());
									application.setUserLoginInfo(userLoginInfo);
									MobclickAgent.onProfileSignIn("example_id");
									// 保存用户登录信息
									saveUserInfo(username, userpassword, 1,
											studentDetails.getUserId());
									saveResumeInfo(username, studentDetails.getName(),
											studentDetails.getAvatar());
									aliBindAccount(studentDetails.getUserId());

									// 信息已完善则进入主页，否则进入注册完成页
									if (isEdit) {
										gotoMainActivity(studentDetails);
									} else if (!isEdit) {
										// RegisterSucceedActivity receives the typed credentials
										// under USERNAME and PASSWORD when the profile is not yet
										// complete.
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("USERNAME", username);
										map.put("PASSWORD", userpassword);

										Utils.gotoActivity(LoginRegisterActivity.this,
												RegisterSucceedActivity.class, true, map);
									}

								}
							} else if (isRequireTag) {
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("USERNAME", username);
								map.put("PASSWORD", userpassword);
							}
						} else {
							Map<String, Object> pmExtra = new HashMap<String, Object>();
							// stateCode 1 gives a toast and 2 opens the reminder popup; other
							// codes show nothing.
							if (!isSucceed) {
								if (stateCode == 1) {
									Toast.makeText(LoginRegisterActivity.this, "该账户不存在",
											Toast.LENGTH_SHORT).show();
								} else if (stateCode == 2) { // 密码错误
									pmExtra.put("messageReminder", "密码错误,请重新输入");
									Utils.gotoActivity(LoginRegisterActivity.this,
											MessageReminderPopup.class, false, pmExtra);
								}
							}
						}
						break;
					case NETERROR_WHAT:
						Toast.makeText(LoginRegisterActivity.this, "好像没网哦，请检查网络",
								Toast.LENGTH_SHORT).show();
						break;
					case ERROR_WHAT:
						// The first error switches BASE_URL to the spare server and retries auto
						// login; because the flag is set just above, the same call also reaches
						// the toast below.
						if (!firstUseSpareServer) {
							// 主服务器宕机
							firstUseSpareServer = true;
							Constant.BASE_URL = Constant.BASE_URL_SPARE;
							autoLogin(application);
						}
						if (firstUseSpareServer) {
							// 备用服务器宕机
							Toast.makeText(LoginRegisterActivity.this, "服务器打盹儿了，请稍候重试",
									Toast.LENGTH_SHORT).show();
						}
						break;
				}
			}
		};
	}

	private void initView() {
		iv_loginregister_back = (RelativeLayout) findViewById(R.id.iv_loginregister_back); // 返回
		edt_username = (EditText) findViewById(R.id.edt_login_username); // 用户名
		edt_password = (EditText) findViewById(R.id.edt_login_password); // 密码
		btn_loginRegister_login = (Button) findViewById(R.id.btn_loginRegister_login);
		btn_loginRegister_register = (Button) findViewById(R.id.btn_loginRegister_register);
		btn_change_tutor = (Button) findViewById(R.id.btn_change_tutor);
		// The tutor button is hidden, and onClick has no case for its id, so it triggers nothing.
		btn_change_tutor.setVisibility(View.GONE);
		btn_forgetPwd = (Button) findViewById(R.id.btn_forgetPwd);

		iv_loginregister_back.setOnClickListener(this);
		btn_loginRegister_login.setOnClickListener(this);
		btn_loginRegister_register.setOnClickListener(this);
		btn_change_tutor.setOnClickListener(this);
		btn_forgetPwd.setOnClickListener(this);

		dialog = new MyProgressDialog(this, "登录中...");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_loginregister_back: // 返回
				finish();
				break;
			case R.id.btn_forgetPwd: // 忘记密码
				Utils.gotoActivity(LoginRegisterActivity.this,
						ForgetPwdActivity.class, false, null);
				break;
			case R.id.btn_loginRegister_login: // 登录
				login();
				break;
			case R.id.btn_loginRegister_register: // 注册
				Utils.gotoActivity(LoginRegisterActivity.this,
						RegisterActivity.class, false, null);
				break;
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		username = edt_username.getText().toString().trim();
		userpassword = edt_password.getText().toString().trim();

		// 判定用户输入是否空白
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(userpassword)) {
			// The request is started off the UI thread; its result comes back through handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					send(username, userpassword);
				}
			}).start();
		} else if (TextUtils.isEmpty(username)) {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("messageReminder", "用户名不能为空");
			Utils.gotoActivity(this, MessageReminderPopup.class, false, pmExtra);
			edt_username.setFocusable(true);
		} else if (TextUtils.isEmpty(userpassword)) {
			Map<String, Object> pmExtra = new HashMap<String, Object>();
			pmExtra.put("messageReminder", "请输入密码");
			Utils.gotoActivity(this, MessageReminderPopup.class, false, pmExtra);
			edt_username.setFocusable(true);
		}
	}

	/**
	 * 请求登录
	 */
	public void send(String name, String pwd) {
		// One Message is obtained up front and filled in by whichever callback fires, so what and
		// obj must be set before sendMessage.
		final Message msg = Message.obtain();
		// 设定登录请求的地址
		String targetUrl = Constant.LOGIN_URL_NEW;

		// 设定网络访问的对象
		HttpUtils utils = new HttpUtils();

		// 设定参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("UserName", name);
		params.addBodyParameter("Password", pwd);

		// 发送到服务器
		utils.send(HttpRequest.HttpMethod.POST, targetUrl, params,
				new RequestCallBack<String>() {
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog.dismiss();
						// The cast assumes xUtils' client is a DefaultHttpClient, so its cookie
						// store can be read after the response.
						DefaultHttpClient defaultHttpClient = (DefaultHttpClient) utils
								.getHttpClient();
						CookieStore cookieStore = defaultHttpClient
								.getCookieStore();

						List<Cookie> cookies = cookieStore.getCookies();
						// The JSESSIONID value is kept in MainApplication.jsessionid, and every
						// cookie, including that one, is copied into presCookieStore.
						for (Cookie cookie : cookies) {
							if ("JSESSIONID".equals(cookie.getName())) {
								MainApplication.jsessionid = cookie.getValue();
							}
							MainApplication.presCookieStore.addCookie(cookie);
						}
						msg.what = NORMAL_WHAT;
						msg.obj = responseInfo.result;
						handler.sendMessage(msg);
					}

					// Connectivity is checked after the failure to tell an offline device
					// (NETERROR_WHAT) from a server-side failure (ERROR_WHAT).
					public void onFailure(HttpException e, String s) {
						dialog.dismiss();
						if (NetWorkUtils.isNetWorkAvailable(LoginRegisterActivity.this)) {
							msg.what = ERROR_WHAT;
						} else {
							msg.what = NETERROR_WHAT;
						}
						handler.sendMessage(msg);
					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
					}

					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog shown here is dismissed in both onSuccess and
						// onFailure.
						dialog.show();
					}
				});
	}

	/**
	 * 保存学生简历信息
	 *
	 * @param usertelNum 用户手机号码
	 * @param stuName 学生姓名
	 * @param avatar 用户头像
	 */
	private void saveResumeInfo(String usertelNum, String stuName,
								String avatar) {
		// apply() writes asynchronously, so the values may not yet be on disk when this returns.
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(Utils.STUDENT_RESUMEINFO_TEL, usertelNum);
		editor.putString(Utils.STUDENT_RESUMEINFO_NAME, stuName);
		editor.putString(Utils.STUDENT_RESUMEINFO_AVATAR, avatar);

		editor.apply();
	}

	/**
	 * 保存老师简历信息
	 */
	private void saveResumeInfo_TC(String usertelNum, String stuName,
								   String avatar) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(Utils.TUTOR_RESUMEINFO_TEL, usertelNum);
		editor.putString(Utils.TUTOR_RESUMEINFO_NAME, stuName);
		editor.putString(Utils.TUTOR_RESUMEINFO_AVATAR, avatar);

		editor.apply();
	}

	/**
	 * 保存用户登录信息
	 *
	 * @param username 用户名
	 * @param userpassword 密码
	 * @param userType 用户类型
	 * @param studentId 用户ID
	 */
	private void saveUserInfo(String username, String userpassword,
							  int userType, long studentId) {
		// The timestamp stored under "UYTiid" is the same one passed to encryptUserInfo, so the
		// two saved values are written as a pair.
		SharedPreferences.Editor editor = shared.edit();
		long time = System.currentTimeMillis();
		editor.putLong("UYTiid", time);
		editor.putLong("studentId", studentId);
		UserInfo info = new UserInfo();
		String uInfo = info.encryptUserInfo(username, userpassword, userType,
				time);
		editor.putString("UYnformaasje", uInfo);
		editor.putBoolean("IsLogin", true);
		// userTypeKey is written as the literal 1, whatever userType was passed in.
		editor.putInt("userTypeKey", 1);

		editor.apply();
		// The login is also recorded through CacheUtilsZL, alongside the preference flag IsLogin.
		CacheUtilsZL.putBoolean(this, "islogined", true);
		CacheUtilsZL.NormalLogin(username, userpassword);
	}

	private void saveUserInfo_TC(String username, String userpassword,
								 int userType, long tutorId) {
	}

	/**
	 * The parsed entity goes to MainActivity as a Serializable extra, and finish() removes this
	 * screen from the back stack.
	 */
	private void gotoMainActivity(StudentResumeInfoEntity studentDetails) {
		Intent i = new Intent(LoginRegisterActivity.this, MainActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("studentDetails", studentDetails);
		i.putExtras(b);
		startActivity(i);
		finish();
	}

	/**
	 * Set on the first ERROR_WHAT so that the switch to the spare URL happens once per activity
	 * instance.
	 */
	private boolean firstUseSpareServer = false;

	/**
	 * 执行自动登录
	 */
	private void autoLogin(MainApplication application) {
		// A new SdAutoLogin is stored in Utils.sdAutoLogin on each call; the dialog is shown only
		// when autoLogin returns true, and autoLoginHandler dismisses it.
		Utils.sdAutoLogin = new SdAutoLogin(application);
		if (Utils.sdAutoLogin.autoLogin(autoLoginHandler)) {
			dialog.show();
		}
	}

	/**
	 * 自动登录回调信息
	 */
	{
		// This instance initializer runs before onCreate, so autoLoginHandler already exists when
		// onCreate passes it to autoLogin.
		autoLoginHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				dialog.dismiss();
				// arg1 0 carries the server's JSON in obj, and arg1 1 marks a failed request.
				switch (msg.arg1) {
					case 0:
						try {
							String jsonString = msg.obj.toString();
							// 解析合适角色 1：学生、2：老师
							Analysis_New_LoginData.analysisData(jsonString);

							int userType = Analysis_New_LoginData.userType;

							JSONObject jsonObject = new JSONObject(jsonString);
							// optInt and optBoolean return 0 and false for missing keys, so a
							// reply such as {"stateCode":0} with no "return" key takes the failure
							// branch.
							int stateCode = jsonObject.optInt("stateCode");
							boolean isSucceed = jsonObject.optBoolean("return");
							boolean isEdit = jsonObject.optBoolean("isEdit");
							if (stateCode == 0 && isSucceed) {
								StudentResumeInfoEntity studentDetails;
								if (userType == 1) {
									studentDetails = AnalysisLoginData.analysisData(jsonString);
									UserLoginInfo userLoginInfo = new UserLoginInfo();
									userLoginInfo.setName(studentDetails.getName());
									userLoginInfo.setAvatar(studentDetails.getAvatar());
									userLoginInfo.setStudentId(studentDetails.getUserId());
									application.setUserLoginInfo(userLoginInfo);
									MobclickAgent.onProfileSignIn("example_id");
									// 保存用户登录信息
									if (username != null && userpassword != null) {
										saveUserInfo(username, userpassword, 1,
												studentDetails.getUserId());
										saveResumeInfo(username, studentDetails.getName(),
												studentDetails.getAvatar());
									}
									aliBindAccount(studentDetails.getUserId());
									if (isEdit) {
										gotoMainActivity(studentDetails);
									} else if (!isEdit) {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("USERNAME", username);
										map.put("PASSWORD", userpassword);

										// Unlike the manual path, this call passes false as the
										// third argument.
										Utils.gotoActivity(LoginRegisterActivity.this,
												RegisterSucceedActivity.class, false, map);
									}
								}
							} else {
								Map<String, Object> pmExtra = new HashMap<String, Object>();
								pmExtra.put("messageReminder", "自动登录失败，请手动登录");
								Utils.gotoActivity(LoginRegisterActivity.this,
										MessageReminderPopup.class, false, pmExtra);
								// Clearing IsLogin records that the stored session is no longer
								// signed in.
								shared.edit().putBoolean("IsLogin", false).apply();
							}
						} catch (Exception e) {
							// Parse errors are only printed, and the dialog was already dismissed
							// at the top of handleMessage.
							e.printStackTrace();
						}
						break;
					case 1:
						// 网络异常
						if (NetWorkUtils.isNetWorkAvailable(LoginRegisterActivity.this)) {
							Toast.makeText(LoginRegisterActivity.this, "服务器打盹儿了，请稍候重试",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoginRegisterActivity.this, "好像没网哦，请检查网络",
									Toast.LENGTH_SHORT).show();
						}
						break;
				}
				// Returning true marks the message as handled, so the Handler's own handleMessage
				// is not called.
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages are reported by hand because onCreate turned off automatic activity duration
		// tracking.
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	// 阿里账号绑定
	public void aliBindAccount(long useraccount) {
		// The numeric user id is bound to the push service as a string; a failure only shows a
		// toast with the error code and logs the message.
		CloudPushService pushService = AlibabaSDK
				.getService(CloudPushService.class);
		pushService.bindAccount(useraccount + "", new CommonCallback() {
			@Override
			public void onSuccess() {
				Log.e(SETTINGS_ACT, "@用户绑定账号 ：" + useraccount + " 成功");
			}

			@Override
			public void onFailed(String errorCode, String errorMessage) {
				Toast.makeText(LoginRegisterActivity.this,
						"推送账号绑定失败" + errorCode, Toast.LENGTH_SHORT).show();
				Log.e(SETTINGS_ACT, "@用户绑定账号 ：" + useraccount + " 失败，原因 ： "
						+ errorCode + errorMessage);
			}
		});
	}
}
