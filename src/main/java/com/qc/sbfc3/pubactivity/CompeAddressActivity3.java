/*
 * Edits a competition's address, longitude and latitude and hands them back to the caller as a
 * result. KEYS and IDS are parallel arrays: entry i names both the extra and its EditText. The
 * fields load from the incoming intent in onCreate and go back under the same keys when done is
 * tapped.
 */
package com.qc.sbfc3.pubactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc3.base.BaseActivity3;

/**
 * 填写举办地点（坐标为国测局 GCJ-02），返回给发布赛事页面
 */
public class CompeAddressActivity3 extends BaseActivity3 {

    /**
     * KEYS[i] must match IDS[i], so adding a field means adding to both arrays at the same index.
     */
    private static final String[] KEYS = {"compeAddress", "compeLongitude", "compeLatitude"};
    private static final int[] IDS = {R.id.et_compeAddress, R.id.et_compeLongitude, R.id.et_compeLatitude};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compe_address3);
        ((TextView) findViewById(R.id.tv_title)).setText("举办地点");
        // A missing extra gives null, and setText(null) leaves the field empty.
        for (int i = 0; i < KEYS.length; i++) {
            ((EditText) findViewById(IDS[i])).setText(getIntent().getStringExtra(KEYS[i]));
        }
        // Back finishes without calling setResult, so the caller receives the default canceled
        // result with no data.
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
                Intent data = new Intent();
                for (int i = 0; i < KEYS.length; i++) {
                    // Values are trimmed, so spaces around a coordinate are dropped. They stay
                    // strings and are not checked to be numbers.
                    data.putExtra(KEYS[i], ((EditText) findViewById(IDS[i])).getText().toString().trim());
                }
                // RESULT_OK with the edited values is returned only through done.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
