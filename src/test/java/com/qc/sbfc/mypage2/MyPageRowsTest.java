package com.qc.sbfc.mypage2;

import android.content.Intent;
import android.widget.EditText;

import com.qc.sbfc.AppTest;
import com.qc.sbfc.R;
import com.qc.sbfc.activity.CollectionActivity;
import com.qc.sbfc.activity.MainActivity;
import com.qc.sbfc.activity.MesaevalActivity;
import com.qc.sbfc.activity.MessageApplyProjectActivity;
import com.qc.sbfc.activity.MyResumeActivity;
import com.qc.sbfc.activity.SettingActivity;
import com.qc.sbfc2.activity.CombatResumeActivity;
import com.qc.sbfc2.activity.RequestEvaluateActivity;
import com.qc.sbfc3.activity.LoginRegiesterActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPageRowsTest extends AppTest {

    @Test
    public void myPageRowsOpenTheirScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ib_main_my).performClick();
        LoginRegiesterActivity3 login = Robolectric.buildActivity(LoginRegiesterActivity3.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.btn_loginRegister_login).performClick();
        waitFor(login::isFinishing);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.ib_main_my).performClick();
        idle(100);
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.fragment_new_my_center_Layout).performClick();
        Intent center = shadow.getNextStartedActivity();
        assertEquals(CombatResumeActivity.class.getName(), center.getComponent().getClassName());
        assertEquals(1, center.getIntExtra("Flag", 0));
        int[] rows = {R.id.fragment_new_my_data_Layout, R.id.fragment_new_my_signUP_Layout,
                R.id.fragment_new_my_attention_Layout, R.id.fragment_new_my_message_Layout, R.id.fragment_new_my_feedback_Layout};
        Class<?>[] screens = {MyResumeActivity.class, MessageApplyProjectActivity.class, CollectionActivity.class,
                MesaevalActivity.class, RequestEvaluateActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.fragment_new_my_setUP_Layout).performClick();
        ShadowActivity.IntentForResult setting = shadow.getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(532, setting.requestCode);
    }
}
