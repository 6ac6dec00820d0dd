/*
 * Runs the account forms end to end against the test backend: registering, recovering a forgotten
 * password and changing a password from the settings screen. The register and recovery forms both
 * extend RegisterActivity, so submitWithCode drives either one. It requests a code, reads that
 * code back from the backend's securityCodes table, and submits the form. Later steps check the
 * effects in the backend's users table and through later logins. The first-login test then follows
 * the chain of started intents from the login screen to RegisterSucceedActivity, back to the login
 * screen and on to MainActivity, building each screen from the intent the previous one started.
 */
package com.qc.sbfc.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qc.backend.Backend;
import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.ChangePwdActivity;
import com.qc.sbfc.activity.ForgetPwdActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.ProjectConsultActivity;
import com.qc.sbfc.activity.ProjectDetailActivity;
import com.qc.sbfc.activity.RegisterActivity;
import com.qc.sbfc.activity.SettingActivity;
import com.qc.sbfc2.activity.RegisterSucceedActivity;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterAndPasswordTest extends AppTest {

    /**
     * Replaces the whole text of the EditText with the given id; it throws ClassCastException if
     * that view is not an EditText.
     */
    static void text(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens the login screen's register or forgot-password form, fills it with the code the backend sent, and submits. */
    static void submitWithCode(int button, Class<? extends RegisterActivity> form, String phone, String password) throws Exception {
        LoginRegiesterActivity3 login = Robolectric.setupActivity(LoginRegiesterActivity3.class);
        login.findViewById(button).performClick();
        // The form is built from the intent the login screen actually started, so it receives
        // whatever extras that button put on it.
        RegisterActivity a = Robolectric.buildActivity(form, shadowOf(login).getNextStartedActivity()).setup().get();
        text(a, R.id.edt_register_phone, phone);
        a.findViewById(R.id.btn_register_getcode).performClick();
        // The code row must exist before the next line reads it, so the test waits for the "code
        // sent" toast first; read too early, Backend.find returns null and the get call throws.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        text(a, R.id.edt_register_code, Backend.find("securityCodes", "phoneNo", phone).get("code").getAsString());
        text(a, R.id.edt_register_password, password);
        a.findViewById(R.id.btn_register_submit).performClick();
        // Finishing is taken as the sign that the submit went through; a refused submit leaves the
        // form open and the wait does not end.
        waitFor(a::isFinishing);
    }

    @Test
    public void registerWithSecurityCodeThenLogIn() throws Exception {
        submitWithCode(R.id.btn_loginRegister_register, RegisterActivity.class, "13900000009", "newpw1");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Checks that the stored password is the one typed into the form.
        assertEquals("newpw1", Backend.find("users", "userName", "13900000009").get("password").getAsString());

        // first login: base info not given yet, so the login screen hands on to RegisterSucceedActivity
        LoginRegiesterActivity3 login = AccountLoginTest.login("13900000009", "newpw1");
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterSucceedActivity.class.getName(), next.getComponent().getClassName());
        RegisterSucceedActivity info = Robolectric.buildActivity(RegisterSucceedActivity.class, next).setup().get();
        text(info, R.id.edt_register_succeed_name, "赵六");
        info.findViewById(R.id.btn_register_succeed_submit).performClick();
        waitFor(info::isFinishing);
        // the login screen, opened with the phone and password, logs in itself and goes to the main screen
        LoginRegiesterActivity3 again = Robolectric.buildActivity(LoginRegiesterActivity3.class, shadowOf(info).getNextStartedActivity()).setup().get();
        waitFor(again::isFinishing);
        // MainActivity is started with the intent the login screen produced, so the name shown on
        // the "my" tab must come from the info submitted just before.
        assertEquals("赵六", myTabName(shadowOf(again).getNextStartedActivity()));
        Intent project = new Intent(again, ProjectDetailActivity.class).putExtra("projectId", 1L);
        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, project).setup().get();
        detail.findViewById(R.id.btn_projectdetail_consult).performClick();     // a v2 action that needs login
        assertEquals(ProjectConsultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A bare Intent carries no login extras, so the name can only come from a login that was
        // saved.
        assertEquals("赵六", myTabName(new Intent()));                          // the next start
    }

    /**
     * Starts MainActivity with the given intent, opens the "my" tab, idles briefly so the tab can
     * fill in, and returns the name it shows.
     */
    static String myTabName(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.ib_main_my).performClick();
        idle(100);
        return ((TextView) main.findViewById(R.id.fragment_new_name)).getText().toString();
    }

    @Test
    public void registerRefusesMalformedNumberWrongOrEmptyCodeAndTakenNumber() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        // Seven digits is too short for a mobile number, so the code request is refused before any
        // code is sent.
        text(a, R.id.edt_register_phone, "1391234");
        a.findViewById(R.id.btn_register_getcode).performClick();
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        text(a, R.id.edt_register_phone, "13900000009");
        // No code has been typed yet, and the toast is checked without waiting, so this check runs
        // locally before any request.
        a.findViewById(R.id.btn_register_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        text(a, R.id.edt_register_code, "000000");
        text(a, R.id.edt_register_password, "pw");
        // "000000" was never issued for this number, so the submit is refused with a wrong-code
        // message.
        a.findViewById(R.id.btn_register_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        text(a, R.id.edt_register_phone, "13800000001");
        // 13800000001 is an existing account; the number check gives its own message, while the
        // code is still the wrong "000000".
        a.findViewById(R.id.btn_register_submit).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused attempts may leave a user row behind.
        assertEquals(null, Backend.find("users", "userName", "13900000009"));
    }

    @Test
    public void findForgottenPasswordWithSecurityCode() throws Exception {
        // The forgot-password button opens ForgetPwdActivity, a RegisterActivity subtype, so the
        // same fill-and-submit helper resets the password of an existing account.
        submitWithCode(R.id.btn_forgetPwd, ForgetPwdActivity.class, "13800000002", "found9");
        assertEquals("found9", Backend.find("users", "userName", "13800000002").get("password").getAsString());
        loginV3("13800000002", "found9");
    }

    @Test
    public void changePasswordFromSettingsOldOneStopsWorking() throws Exception {
        loginV2("13800000001", "123456");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_setting_changePwd).performClick();
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        text(a, R.id.edt_changepwd_old, "123456");
        text(a, R.id.edt_changepwd_new, "654321");
        a.findViewById(R.id.btn_changepwd_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the old password must now be refused with the wrong-password toast.
        AccountLoginTest.login("13800000001", "123456");
        waitFor(() -> "密码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        loginV2("13800000001", "654321"); // the saved credentials carry the new password
        JsonObject u = Backend.find("users", "userName", "13800000001");
        assertTrue(u.get("password").getAsString().equals("654321"));
    }
}
