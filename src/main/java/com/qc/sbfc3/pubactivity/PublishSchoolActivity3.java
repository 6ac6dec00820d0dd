/*
 * A two-level picker that chooses a school through its city, plus a free-text campus field. The
 * list first shows the cities from SchoolAnalysis. Tapping a city swaps in that city's school
 * names, and tapping a school records its id and name. cityNum holds the shared state that tells
 * the item-click and back handlers which level is showing. Done refuses to finish until a school
 * id is set, then returns school_id, school_name and the trimmed campus text with RESULT_OK.
 */
package com.qc.sbfc3.pubactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.lib.tools.SchoolAnalysis;
import com.qc.sbfc3.base.BaseActivity3;

/**
 * 选择赛事的举办学校（先选城市再选学校）并填写校区，返回给发布赛事页面
 */
public class PublishSchoolActivity3 extends BaseActivity3 {

    private SchoolAnalysis school;
    private ListView lvSchool;
    private TextView tvSchool;
    /**
     * This is -1 while the city list is showing. Otherwise it holds the tapped city's position,
     * used as the first index into SchoolAnalysis's school lookups.
     */
    private int cityNum = -1;
    private String schoolId;
    private String schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_school3);
        ((TextView) findViewById(R.id.tv_title)).setText("举办学校");
        school = new SchoolAnalysis();
        tvSchool = (TextView) findViewById(R.id.tv_school);
        lvSchool = (ListView) findViewById(R.id.lv_school);
        final EditText etCampus = (EditText) findViewById(R.id.et_compeCampus);
        // An id passed in by the caller counts as already chosen, so done succeeds without a new
        // tap.
        schoolId = getIntent().getStringExtra("school_id");
        schoolName = getIntent().getStringExtra("school_name");
        etCampus.setText(getIntent().getStringExtra("compeCampus"));
        if (!TextUtils.isEmpty(schoolName)) {
            tvSchool.setText(schoolName);
        }
        showList(school.getSchoolCityList());
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping position 2 on the city list sets cityNum to 2 and loads that
                // city's schools. A later tap at position 0 then asks getSchoolID(2, 0).
                if (cityNum < 0) {
                    cityNum = position;
                    showList(school.getSchoolNameList(cityNum));
                } else {
                    schoolId = school.getSchoolID(cityNum, position);
                    // The name is read from the adapter, so it is exactly the text the tapped row
                    // displayed.
                    schoolName = (String) parent.getItemAtPosition(position);
                    tvSchool.setText(schoolName);
                }
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen only from the city level. Stepping up from the schools
                // keeps any school already chosen.
                if (cityNum >= 0) {
                    cityNum = -1;
                    showList(school.getSchoolCityList());
                } else {
                    finish();
                }
            }
        });
        View done = findViewById(R.id.tv_done);
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(schoolId)) {
                    showToast("请选择学校");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("school_id", schoolId);
                data.putExtra("school_name", schoolName);
                data.putExtra("compeCampus", etCampus.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Each level switch sets a new ArrayAdapter, so the rows are rebuilt from items every time.
     */
    private void showList(String[] items) {
        lvSchool.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }
}
