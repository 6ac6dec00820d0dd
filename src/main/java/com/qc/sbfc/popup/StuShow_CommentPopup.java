/*
 * Popup for commenting on a student's showcase. The submit button rejects empty input and then
 * posts the student id and comment through HttpcookeiUtils. The response decides whether to close
 * with a success toast, ask the user to log in, or report failure.
 */
package com.qc.sbfc.popup;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;

import org.json.JSONObject;

/**
 * 评论学生秀窗口
 */
public class StuShow_CommentPopup extends Activity {

    private EditText et_stushow_comment;
    private long studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_stushow_comment);
        // Uses -1 when the intent carries no studentId.
        studentId = getIntent().getLongExtra("studentId", -1);
        et_stushow_comment = (EditText) findViewById(R.id.et_stushow_comment);
        Button btn_submit = (Button) findViewById(R.id.btn_stushow_comment_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes text containing only spaces count as empty.
                String content = et_stushow_comment.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(StuShow_CommentPopup.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    comment(content);
                }
            }
        });
    }

    /**
     * Sends the comment asynchronously; the popup stays open until the callback sees success.
     */
    private void comment(String content) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("studentId", studentId + "");
        params.addBodyParameter("content", content);
        HttpcookeiUtils.parseJsonFromHttp(this, Constant.COMMENTSTUSHOW_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                JSONObject object;
                try {
                    object = new JSONObject(jsonStr);
                } catch (Exception e) {
                    // An unparsable response ends silently, with no toast.
                    return;
                }
                if (object.optBoolean("return")) {
                    Toast.makeText(StuShow_CommentPopup.this, "评论成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (object.optInt("stateCode") == 1) {
                    Toast.makeText(StuShow_CommentPopup.this, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StuShow_CommentPopup.this, "评论失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String s) {
                // A network failure shows the same message as a rejected comment.
                Toast.makeText(StuShow_CommentPopup.this, "评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStartCallback() {
            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {
            }
        });
    }
}
