/*
 * Collects a title and a description for a personal ambition and returns them to the calling
 * screen as result extras when submit is pressed.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.qc.sbfc.R;

public class PersonalAmbitionPopup extends Activity {

    private EditText et_personal_ambition_title;
    private EditText et_personal_ambition_info;
    private Button btn_personal_ambition_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_personal_ambition);
        initView();
        // initView must run first, because the listener is attached to the button it looks up.
        initOnCLick();
    }

    private void initView() {
        et_personal_ambition_title = (EditText) findViewById(R.id.et_personal_ambition_title);
        et_personal_ambition_info = (EditText) findViewById(R.id.et_personal_ambition_info);
        btn_personal_ambition_submit = (Button) findViewById(R.id.btn_personal_ambition_submit);

    }

    private void initOnCLick() {
        btn_personal_ambition_submit.setOnClickListener(new OnClickSubmit());
    }

    /**
     * 点击提交按钮后，将信息传给上一个界面并关闭
     */
    private class OnClickSubmit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both fields are read at the moment of the click; a field left blank yields an empty
            // string.
            String title = et_personal_ambition_title.getText().toString();
            String info = et_personal_ambition_info.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("resume_ideal_title", title);
            intent.putExtra("resume_ideal_info", info);

            // The caller reads the text under the keys "resume_ideal_title" and
            // "resume_ideal_info" together with RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
