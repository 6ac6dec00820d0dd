/*
 * Lets the user pick an education level, then a subject category, then a major from one shared
 * list, and hands the picks back to the screen that opened it. Each tap in OnItemClick stores the
 * chosen name and source index, colours that level's header button orange, and calls setData for
 * the next level. setData loads that level's strings from MajorAnalysis, turns them into rows with
 * pinyin first letters in filledData, sorts them and installs a fresh adapter. majorGrade records
 * which level the list is showing, and the index fields carry earlier picks into later lookups.
 * Tapping a header button clears that level and every level below it, then reloads that level's
 * list.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.adapter.SectionIndexerAdapter;
import com.qc.sbfc.entity.SectionIndexerData;
import com.qc.sbfc.lib.tools.CharacterParser;
import com.qc.sbfc.lib.tools.MajorAnalysis;
import com.qc.sbfc.lib.tools.PinyinComparator;
import com.qc.sbfc.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MajorChoicePopup extends Activity {
    private static final int JUNIOR = 1;// 大专
    private static final int UNDERGRADUATE = 0;// 本科
    private static final int ACADEMY_NAME = 1;// 专业类别这一级
    private static final int MAJOR_NAME = 2;// 专业这一级
    /**
     * Marks an index field as having no pick yet; it equals the -1 the index fields start with, so
     * OnClickMajor's checks treat a fresh screen as empty.
     */
    private static final int NULL = -1;

    /**
     * Level value for the list of education levels; majorGrade and setData use it, while
     * eduBackNum compares against UNDERGRADUATE and JUNIOR.
     */
    private static final int UNDERGRADUATE_JUNIOR = 0;

    private SectionIndexerAdapter majorAdapter;
    private SideBar sideBar;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ListView majorListView;
    private TextView dialog;
    /**
     * Rebuilt on every setData call, so it only ever holds the rows of the level being shown.
     */
    private List<SectionIndexerData> majorDateList;
    private MajorAnalysis major;
    private LinearLayout ll_educationalbackground;
    private Button btn_major_choice_educationbackground;
    private Button btn_major_choice_academy;
    private Button btn_major_choice_major;
    private Button btn_major_choice_submit;

    private int eduBackNum = -1;// 大专：1，本科：0
    private int academyNum = -1;// 院系的下标
    private int majorNum = -1;// 专业的下标

    private String eduBackID = "";// 大专：1，本科：0
    private String eduBackName = "";// （String）大专，本科
    private String academyID = "";// （String）专业类别的下标
    private String academyName = "";// （String）专业类别名称
    private String majorID = "";// （String）大专专业id或本科专业id
    private String majorName = "";// （String）电气工程及其自动化
    private int majorGrade = 0;// 所在的等级。学历:0，专业类别:1，专业:2

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initOnCLick and initData, because both use the views, parser,
        // comparator and MajorAnalysis that it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_popup_three_choice);
        initViews();
        initOnCLick();
        initData();
    }

    private void initViews() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sb_item_popup_three_choice_sidrbar);
        dialog = (TextView) findViewById(R.id.tv_item_popup_three_choice_dialog);
        majorListView = (ListView) findViewById(R.id.lv_item_popup_three_choice);

        ll_educationalbackground = (LinearLayout) findViewById(R.id.ll_item_popup_three_choice);
        btn_major_choice_educationbackground = (Button) ll_educationalbackground
                .findViewById(R.id.btn_item_my_resume_spinner_one);
        btn_major_choice_educationbackground.setText("学历");
        btn_major_choice_academy = (Button) ll_educationalbackground
                .findViewById(R.id.btn_item_my_resume_spinner_two);
        btn_major_choice_academy.setText("专业类别");
        btn_major_choice_major = (Button) ll_educationalbackground
                .findViewById(R.id.btn_item_my_resume_spinner_three);
        btn_major_choice_major.setText("专业");
        btn_major_choice_submit = (Button) findViewById(R.id.btn_item_popup_three_choice_submit);

        sideBar.setTextView(dialog);// 触摸字母栏时用于显示当前字母的提示框
        // setData reads the category and major names from this object, and OnItemClick reads the
        // final major id from it.
        major = new MajorAnalysis();
    }

    /**
     * 初始化监听
     */
    private void initOnCLick() {
        sideBar.setOnTouchingLetterChangedListener(new OnTouchingSideBar());
        majorListView.setOnItemClickListener(new OnItemClick());
        btn_major_choice_educationbackground.setOnClickListener(new OnClickMajor());
        btn_major_choice_academy.setOnClickListener(new OnClickMajor());
        btn_major_choice_major.setOnClickListener(new OnClickMajor());
        btn_major_choice_submit.setOnClickListener(new OnClickSubmit());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        setData(0);
    }

    /**
     * Sets majorGrade first, because OnItemClick reads it later to know which level a tapped row
     * belongs to.
     */
    private void setData(int grade) {
        majorGrade = grade;
        String[] data;
        switch (majorGrade) {
            case UNDERGRADUATE_JUNIOR:
                // The array order matters: filledData stores each entry's array index as its num,
                // so 本科 gets 0 (UNDERGRADUATE) and 专科 gets 1 (JUNIOR), which becomes eduBackNum.
                data = new String[]{"本科", "专科"};
                break;
            case ACADEMY_NAME:
                switch (eduBackNum) {
                    case JUNIOR:
                        data = major.getFacultySubjectName();
                        break;
                    case UNDERGRADUATE:
                        data = major.getOslashSubjectName();
                        break;
                    // Any eduBackNum other than 0 or 1, such as NULL, falls back to the
                    // undergraduate categories.
                    default:
                        data = major.getOslashSubjectName();
                        break;
                }
                break;
            case MAJOR_NAME:
                switch (eduBackNum) {
                    case JUNIOR:
                        // academyNum is the category's index in the unsorted source array, not its
                        // row position, so it matches MajorAnalysis's own ordering.
                        data = major.getFacultyMajorName(academyNum);
                        break;
                    case UNDERGRADUATE:
                        data = major.getOslashMajorName(academyNum);
                        break;
                    // 默认是本科
                    default:
                        data = major.getOslashMajorName(academyNum);
                        break;
                }
                break;
            // A grade outside 0..2 shows the education levels again and resets majorGrade so later
            // taps are read as level 0.
            default:
                data = new String[]{"本科", "专科"};
                majorGrade = 0;
                break;
        }
        // Sorting reorders the rows but leaves each row's num alone, so positions in the list and
        // indexes into MajorAnalysis can differ.
        majorDateList = filledData(data);
        // 根据a-z进行排序源数据
        Collections.sort(majorDateList, pinyinComparator);

        // A new adapter replaces the old list outright; the side bar and item clicks then read
        // this adapter through majorAdapter.
        majorAdapter = new SectionIndexerAdapter(this, majorDateList);
        majorListView.setAdapter(majorAdapter);
    }

    /**
     * 为ListView填充数据
     */
    @SuppressLint("DefaultLocale")
    private List<SectionIndexerData> filledData(String[] date) {
        List<SectionIndexerData> mSortList = new ArrayList<>();

        // For example {"本科", "专科"} gives two rows with nums 0 and 1, each tagged with the
        // upper-cased first letter of its pinyin.
        for (int i = 0; i < date.length; i++) {
            SectionIndexerData sortModel = new SectionIndexerData();
            sortModel.setName(date[i]);
            sortModel.setNum(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                // Rows whose pinyin does not start with A–Z are grouped under "#".
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 右侧（字母栏）触摸监听
     */
    private class OnTouchingSideBar implements SideBar.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            int position = majorAdapter.getPositionForSection(s.charAt(0));
            // -1 means no row starts with that letter, so the list keeps its current scroll
            // position.
            if (position != -1) {
                majorListView.setSelection(position);
            }
        }
    }

    /**
     * 列表的点击事件，依次选择学历、专业类别和专业
     */
    private class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each level fills its own name, index and id fields and then moves the list on to the
            // next level.
            switch (majorGrade) {
                case UNDERGRADUATE_JUNIOR:
                    eduBackName = ((SectionIndexerData) majorAdapter.getItem(position)).getName();//大专,本科
                    btn_major_choice_educationbackground.setText(eduBackName);
                    btn_major_choice_educationbackground.setTextColor(getResources().getColor(R.color.orange));

                    // getNum returns the source array index, not the tapped position; for example,
                    // if sorting puts 专科 first, tapping position 0 still gives eduBackNum 1
                    // (JUNIOR).
                    eduBackNum = ((SectionIndexerData) majorAdapter.getItem(position)).getNum();
                    eduBackID = "" + eduBackNum;

                    setData(ACADEMY_NAME);
                    break;
                case ACADEMY_NAME:
                    academyName = ((SectionIndexerData) majorAdapter.getItem(position)).getName();//数学科学院
                    btn_major_choice_academy.setText(academyName);
                    btn_major_choice_academy.setTextColor(getResources().getColor(R.color.orange));

                    academyNum = ((SectionIndexerData) majorAdapter.getItem(position)).getNum();
                    academyID = "" + academyNum;

                    // The category index has to be stored before this call, because setData uses
                    // academyNum to fetch that category's majors.
                    setData(MAJOR_NAME);

                    break;
                case MAJOR_NAME:
                    majorName = ((SectionIndexerData) majorAdapter.getItem(position)).getName();//专业名称
                    btn_major_choice_major.setText(majorName);
                    btn_major_choice_major.setTextColor(getResources().getColor(R.color.orange));
                    // The major level does not call setData, so the list stays on the majors and
                    // another tap replaces the pick.
                    majorNum = ((SectionIndexerData) majorAdapter.getItem(position)).getNum();
                    // Both indexes are source array positions, passed to the lookup that matches
                    // the chosen education level, with undergraduate as the default.
                    switch (eduBackNum) {
                        case JUNIOR:
                            majorID = major.getFacultyMajorID(academyNum, majorNum);
                            break;
                        case UNDERGRADUATE:
                            majorID = major.getOslashMajorID(academyNum, majorNum);
                            break;
                        default:
                            majorID = major.getOslashMajorID(academyNum, majorNum);
                            break;
                    }
                    break;

            }
        }
    }

    /**
     * Shared by all three header buttons, which are told apart by view id; each one clears its own
     * level and the levels below it.
     */
    private class OnClickMajor implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The education button always works and resets every pick, returning the list to
                // level 0.
                case R.id.btn_item_my_resume_spinner_one:
                    btn_major_choice_educationbackground.setText(getResources().getString(R.string.educationbackground));
                    btn_major_choice_academy.setText(getResources().getString(R.string.academy));
                    btn_major_choice_major.setText(getResources().getString(R.string.major));
                    btn_major_choice_educationbackground.setTextColor(Color.BLACK);
                    btn_major_choice_academy.setTextColor(Color.BLACK);
                    btn_major_choice_major.setTextColor(Color.BLACK);

                    eduBackName = "";
                    academyName = "";
                    majorName = "";

                    eduBackID = "";
                    academyID = "";
                    majorID = "";

                    eduBackNum = NULL;
                    academyNum = NULL;
                    majorNum = NULL;

                    setData(UNDERGRADUATE_JUNIOR);
                    break;
                case R.id.btn_item_my_resume_spinner_two:
                    // Acts only after a category has been picked; before that the tap does
                    // nothing, so the list is not reloaded out of turn.
                    if (academyNum != NULL) {
                        btn_major_choice_academy.setText(getResources().getString(R.string.academy));
                        btn_major_choice_major.setText(getResources().getString(R.string.major));
                        btn_major_choice_academy.setTextColor(Color.BLACK);
                        btn_major_choice_major.setTextColor(Color.BLACK);

                        academyName = "";
                        majorName = "";

                        academyID = "";
                        majorID = "";

                        academyNum = NULL;
                        majorNum = NULL;

                        // eduBackNum is kept, so the categories of the same education level are
                        // shown again.
                        setData(ACADEMY_NAME);
                    }
                    break;
                case R.id.btn_item_my_resume_spinner_three:
                    // Acts only after a major has been picked, and reloads the majors of the
                    // category still held in academyNum.
                    if (majorNum != NULL) {
                        btn_major_choice_major.setText(getResources().getString(R.string.major));
                        btn_major_choice_major.setTextColor(Color.BLACK);

                        majorName = "";

                        majorID = "";

                        majorNum = NULL;

                        setData(MAJOR_NAME);
                    }
                    break;
            }
        }
    }

    /**
     * 提交按钮的监听，将所选的学历和专业传给上一个界面并关闭此界面。
     */
    private class OnClickSubmit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the three names and majorID are sent; a level that was never picked arrives as
            // an empty string, because the fields start as "" and resets set them back to "".
            Intent intent = new Intent();
            intent.putExtra("eduback_name", eduBackName);
            intent.putExtra("academy_name", academyName);
            intent.putExtra("major_name", majorName);
            intent.putExtra("major_id", majorID);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
