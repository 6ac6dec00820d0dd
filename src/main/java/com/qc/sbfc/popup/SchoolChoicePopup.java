/*
 * Lets the user pick a city, then a school in that city, and returns the school's id and name to
 * the caller. setData loads the city or school list from SchoolAnalysis, sorts it by pinyin and
 * installs a new adapter. A city tap stores its source index and switches to that city's schools;
 * a school tap looks up the id from both indexes and finishes with the result. The back control
 * steps from the school list back to cities, or closes the screen at the city level.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.adapter.SectionIndexerAdapter;
import com.qc.sbfc.entity.SectionIndexerData;
import com.qc.sbfc.lib.tools.CharacterParser;
import com.qc.sbfc.lib.tools.PinyinComparator;
import com.qc.sbfc.lib.tools.SchoolAnalysis;
import com.qc.sbfc.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学校选择
 * 
 */
public class SchoolChoicePopup extends Activity {
	private static final int SCHOOL_CITY = 0;
	private static final int SCHOOL_NAME = 1;
	private CharacterParser characterParser;// 汉字转拼音
	private List<SectionIndexerData> schoolDateList;// 数据
	private PinyinComparator pinyinComparator;// 拼音排序
	private SchoolAnalysis school;// 学校解析
	private SectionIndexerAdapter schooolAdapter;

	private RelativeLayout back;
	private SideBar sideBar;// 学校索引
	private TextView dialog;// 学校索引popup
	private TextView info;
	private ListView schoolListView;
	private Button btn_school_choice_submit;
	/**
	 * Both stay -1 until a pick; they are indexes into the unsorted SchoolAnalysis arrays, not
	 * list positions.
	 */
	private int schoolCityNum = -1;
	private int schoolNameNum = -1;
	private String schoolID = "";
	private String schoolName = "";
	/**
	 * Selects which list shows and how an item tap and the back control behave.
	 */
	private int schoolGrade = SCHOOL_CITY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_school_choice);

		initViews();
		initOnCLick();
		initData();
	}

	/**
	 * @name initViews
	 * @describe 初始化界面
	 */
	private void initViews() {
		characterParser = CharacterParser.getInstance();// 初始化汉字转拼音工具
		pinyinComparator = new PinyinComparator();

		back = (RelativeLayout) findViewById(R.id.rl_school_choice_back);
		sideBar = (SideBar) findViewById(R.id.sb_school_choice_sidrbar);
		dialog = (TextView) findViewById(R.id.tv_school_choice_dialog);
		schoolListView = (ListView) findViewById(R.id.lv_school_choice_country_lvcountry);
		info = (TextView) findViewById(R.id.tv_school_choice_info);
		btn_school_choice_submit = (Button) findViewById(R.id.btn_school_choice_submit);

		sideBar.setTextView(dialog);
		school = new SchoolAnalysis();
	}

	/**
	 * @name initOnCLick
	 * @describe 初始化事件
	 */
	private void initOnCLick() {
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingSideBar());
		schoolListView.setOnItemClickListener(new OnItemClick());
		back.setOnClickListener(new OnClickBack());
		btn_school_choice_submit.setOnClickListener(new OnClickSubmit());
	}

	/**
	 * @name initData
	 * @describe 初始化数据
	 */
	private void initData() {
		setData(SCHOOL_CITY);
	}

	/**
	 * @name setData
	 * @describe 根据选择级别，判断所需填充数据
	 * @param grade
	 *            选择级别（城市或学校）
	 */
	private void setData(int grade) {
		schoolGrade = grade;

		String[] data;
		switch (schoolGrade) {
		case SCHOOL_CITY:
			data = school.getSchoolCityList();

			break;
		case SCHOOL_NAME:

			// Depends on schoolCityNum, which the city tap sets before it switches to this grade.
			data = school.getSchoolNameList(schoolCityNum);
			break;
		default:
			data = school.getSchoolCityList();
			break;
		}
		schoolDateList = filledData(data);
		Collections.sort(schoolDateList, pinyinComparator);
		schooolAdapter = new SectionIndexerAdapter(this, schoolDateList);
		schoolListView.setAdapter(schooolAdapter);
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param date
	 *            名称列表
	 * @return 带首字母的列表数据
	 */
	@SuppressLint("DefaultLocale")
	private List<SectionIndexerData> filledData(String[] date) {
		List<SectionIndexerData> mSortList = new ArrayList<SectionIndexerData>();

		// num records the name's index i in the input array before sorting; the sort letter is the
		// upper-cased first pinyin character, or "#" when that is not A–Z.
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
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * @name OnClickSubmit
	 * @describe 提交按钮的点击事件
	 */
	private class OnClickSubmit implements View.OnClickListener {

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * @name OnTouchingSideBar
	 * @describe 学校检索方法
	 */
	private class OnTouchingSideBar implements
			SideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = schooolAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				schoolListView.setSelection(position);
			}
		}

	}

	/**
	 * @name OnItemClick
	 * @describe 学校选择事件
	 */
	private class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (schoolGrade) {
			case SCHOOL_CITY:
				// Stores the tapped city's source index through getNum, since the adapter's order
				// is the sorted one.
				schoolCityNum = ((SectionIndexerData) schooolAdapter
						.getItem(position)).getNum();

				setData(SCHOOL_NAME);
				break;
			case SCHOOL_NAME:
				schoolName = ((SectionIndexerData) schooolAdapter
						.getItem(position)).getName();
				schoolNameNum = ((SectionIndexerData) schooolAdapter
						.getItem(position)).getNum();
				// The id comes from both source indexes; the result carries "school_id" and
				// "school_name" with RESULT_OK, and finish closes the screen.
				schoolID = school.getSchoolID(schoolCityNum,
						schoolNameNum);
				Intent intent = new Intent();
				intent.putExtra("school_id",schoolID);
				intent.putExtra("school_name",schoolName);
				setResult(RESULT_OK, intent);
				finish();
				break;
			}
		}

	}

	/**
	 * @name OnClickBack
	 * @describe 返回按钮的点击事件
	 */
	private class OnClickBack implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// At the city level back closes without setting a result; at the school level it
			// reloads the city list and keeps schoolCityNum.
			switch (schoolGrade) {
			case SCHOOL_CITY:
				finish();
				break;
			case SCHOOL_NAME:
				setData(SCHOOL_CITY);
				break;
			}
		}
	}

}
