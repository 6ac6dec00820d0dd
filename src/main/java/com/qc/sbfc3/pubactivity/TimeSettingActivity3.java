/*
 * Edits four time strings, keyed compeEnterStart, compeEnterEnd, compeStartTime and compeEndTime,
 * and returns them to the caller. KEYS and IDS are parallel arrays: one index pairs an Intent
 * extra key with its EditText. That pairing is used both when filling the fields from the starting
 * Intent and when collecting them on done. Done checks each non-empty value against the yyyy-MM-dd
 * HH:mm pattern. It returns all four with RESULT_OK only when every one parses.
 */
package com.qc.sbfc3.pubactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 设置赛事的报名时间与竞赛时间，返回给发布赛事页面
 */
public class TimeSettingActivity3 extends BaseActivity3 {

    /**
     * This must keep the same length and order as IDS, because index i of one belongs to index i
     * of the other.
     */
    private static final String[] KEYS = {"compeEnterStart", "compeEnterEnd", "compeStartTime", "compeEndTime"};
    private static final int[] IDS = {R.id.et_compeEnterStart, R.id.et_compeEnterEnd, R.id.et_compeStartTime, R.id.et_compeEndTime};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_setting3);
        ((TextView) findViewById(R.id.tv_title)).setText("赛事时间");
        for (int i = 0; i < KEYS.length; i++) {
            ((EditText) findViewById(IDS[i])).setText(getIntent().getStringExtra(KEYS[i]));
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View done = findViewById(R.id.tv_done);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With lenient parsing off, a month of 13 or an hour of 25 is rejected instead of
                // being rolled into the next year or day.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                format.setLenient(false);
                Intent data = new Intent();
                for (int i = 0; i < KEYS.length; i++) {
                    String time = ((EditText) findViewById(IDS[i])).getText().toString().trim();
                    // Empty fields skip the check and are returned as empty strings, so a time can
                    // be left unset.
                    if (!TextUtils.isEmpty(time)) {
                        try {
                            // The parsed Date is thrown away. Only whether parsing succeeds
                            // matters, and the typed text is what gets returned.
                            format.parse(time);
                        } catch (ParseException e) {
                            showToast("时间格式应为 2025-06-01 09:00");
                            // Returning on the first bad field leaves the screen open with no
                            // result set, so none of the four values goes back.
                            return;
                        }
                    }
                    data.putExtra(KEYS[i], time);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
