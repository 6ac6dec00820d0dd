/*
 * Shows the text passed in the "messageReminder" extra and closes when its container is tapped.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qc.sbfc.R;

public class MessageReminderPopup extends Activity {

    private LinearLayout ll_message_reminder_back;

    private TextView tv_message_reminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_message_reminder);
        init();
        // Runs after init, because it writes into the TextView that init looks up.
        getLastIntent();
    }

    private void init() {

        ll_message_reminder_back = (LinearLayout) findViewById(R.id.ll_message_reminder_back);

        tv_message_reminder = (TextView) findViewById(R.id.tv_message_reminder);
        // 给容器设置点击事件，点击屏幕返回。
        ll_message_reminder_back.setOnClickListener(new OnClickBack());
    }

    /**
     * 获取上一个界面传递的数据
     */
    private void getLastIntent() {
        // The text is read once, when the screen is created.
        String messageReminder = getIntent().getStringExtra("messageReminder");
        tv_message_reminder.setText(messageReminder);

    }

    /**
     * 点击屏幕，关闭界面。
     */
    private class OnClickBack implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Closes without calling setResult, so the caller gets no data back.
            finish();
        }
    }

}
