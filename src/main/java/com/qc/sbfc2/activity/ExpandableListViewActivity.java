/*
 * Lists catalogs as groups, with each catalog's majors as children, from the serialized
 * CatalogsBean list in the Intent. Tapping a major returns its name and id with RESULT_OK and
 * closes the screen. The rows are built in the same order as catalogs and their majors, so a
 * click's group and child positions index straight back into catalogs to find the bean.
 */
package com.qc.sbfc2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.qc.sbfc.R;
import com.qc.sbfc.activity.BaseActivity;
import com.qc.sbfc2.bean.CatalogsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 按学科门类选择专业，返回 majorName、majorId
 */
public class ExpandableListViewActivity extends BaseActivity {
    private List<CatalogsBean> catalogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expandablelistview);
        setTv_title("选择专业");
        setRl_back(this);
        setIv_back(R.drawable.btn_back_selector);
        // The caller must pass this extra, because the loop below dereferences the list.
        catalogs = (List<CatalogsBean>) getIntent().getSerializableExtra("CatalogsBean");

        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (CatalogsBean catalog : catalogs) {
            // Each row map has the single key "name", which the adapter's from/to arrays bind to
            // text1.
            groups.add(Collections.singletonMap("name", catalog.getCatalogName()));
            List<Map<String, String>> majors = new ArrayList<>();
            for (CatalogsBean.MajorsBean major : catalog.getMajors()) {
                majors.add(Collections.singletonMap("name", major.getMajorName()));
            }
            children.add(majors);
        }
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.elv_major);
        // Groups use the platform expandable item layout and children a plain list item; both show
        // text1.
        listView.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions map straight back to beans because groups and children were built in
                // catalog and major order.
                CatalogsBean.MajorsBean major = catalogs.get(groupPosition).getMajors().get(childPosition);
                Intent data = new Intent();
                data.putExtra("majorName", major.getMajorName());
                data.putExtra("majorId", major.getMajorId());
                setResult(RESULT_OK, data);
                finish();
                // true marks the click as handled.
                return true;
            }
        });
    }
}
