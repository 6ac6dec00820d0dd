/*
 * Lets the user pick a province, then a city, then an area from lists sorted by pinyin, and
 * returns the chosen names and ids to the calling activity. onCreate builds the views and
 * listeners, then loads the level named by the "region_choice" extra. A list tap at one level
 * stores that level's name, source index and id, then calls setData for the next level. The top
 * buttons clear their level and the levels below it, then reload. Three parallel arrays, indexed 0
 * province, 1 city, 2 area, hold the shared state that the submit button finally returns.
 */
package com.qc.sbfc.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.adapter.SectionIndexerAdapter;
import com.qc.sbfc.entity.SectionIndexerData;
import com.qc.sbfc.lib.tools.CharacterParser;
import com.qc.sbfc.lib.tools.PinyinComparator;
import com.qc.sbfc.lib.tools.RegionAnalysis;
import com.qc.sbfc.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地区选择
 * 
 */
public class RegionChoicePopup extends Activity {
	/**
	 * NULL marks a level with no choice yet in regionID and regionNum; the grade constants also
	 * serve as the slot indexes 0, 1 and 2 of the three arrays.
	 */
	private static final int NULL = -1;
	private static final int PROVINCE_GRADE = 0;
	private static final int CITY_GRADE = 1;
	private static final int AREA_GRADE = 2;
	private CharacterParser characterParser;// 汉字转拼音
	private List<SectionIndexerData> regionDateList;// 数据
	private PinyinComparator pinyinComparator;// 拼音排序
	private RegionAnalysis region;// 地区解析
	private SectionIndexerAdapter regionAdapter;

	private SideBar sideBar;// 地区索引
	private TextView dialog;// 地区索引popup
	private ListView regionListView;
	private Button btn_region_choice_province;
	private Button btn_region_choice_city;
	private Button btn_region_choice_area;
	private Button btn_region_choice_submit;
	private LinearLayout ll_Region;
	/**
	 * regionID holds ids from RegionAnalysis, regionNum holds each choice's index in the unsorted
	 * source array (setData needs it to fetch child lists), and regionName holds the display names
	 * that submit returns.
	 */
	private int[] regionID = { NULL, NULL, NULL };
	private int[] regionNum = { NULL, NULL, NULL };
	private String[] regionName = { "", "", "" };
	/**
	 * Decides both which list is showing and which array slot the next item click fills.
	 */
	private int regionGrade = PROVINCE_GRADE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_popup_three_choice);

		// initViews must run before getLastIntent, because setData uses the RegionAnalysis,
		// parser, comparator and list view that it creates.
		initViews();
		initOnCLick();
		getLastIntent();
	}

	private void initViews() {
		characterParser = CharacterParser.getInstance();// 初始化汉字转拼音工具
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sb_item_popup_three_choice_sidrbar);
		dialog = (TextView) findViewById(R.id.tv_item_popup_three_choice_dialog);
		regionListView = (ListView) findViewById(R.id.lv_item_popup_three_choice);
		ll_Region = (LinearLayout) findViewById(R.id.ll_item_popup_three_choice);
		btn_region_choice_province = (Button) ll_Region
				.findViewById(R.id.btn_item_my_resume_spinner_one);
		btn_region_choice_city = (Button) ll_Region
				.findViewById(R.id.btn_item_my_resume_spinner_two);
		btn_region_choice_area = (Button) ll_Region
				.findViewById(R.id.btn_item_my_resume_spinner_three);
		btn_region_choice_submit = (Button) findViewById(R.id.btn_item_popup_three_choice_submit);

		sideBar.setTextView(dialog);
		region = new RegionAnalysis();
	}

	private void initOnCLick() {
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingSideBar());
		regionListView.setOnItemClickListener(new OnItemClick());
		btn_region_choice_province.setOnClickListener(new OnClickRegion());
		btn_region_choice_city.setOnClickListener(new OnClickRegion());
		btn_region_choice_area.setOnClickListener(new OnClickRegion());
		btn_region_choice_submit.setOnClickListener(new OnClickSubmit());
	}

	private void getLastIntent() {
		Intent intent = getIntent();
		// With no extra the province list shows; if a caller passes 1 at start, regionNum[0] is
		// still NULL, so setData falls back to provinces.
		int regionGrade = intent.getIntExtra("region_choice", PROVINCE_GRADE);
		setData(regionGrade);
	}

	/**
	 * Picks the name array for the grade, wraps and sorts it, and installs a fresh adapter each
	 * time so that the side bar index matches the list now shown.
	 */
	private void setData(int grade) {
		regionGrade = grade;
		String[] data;
		switch (regionGrade) {
		case PROVINCE_GRADE:
			data = region.getProvinceNameList();
			break;
		case CITY_GRADE:
			// Child lists are looked up by the parent's source index, not by its region id.
			if (regionNum[0] != NULL) {
				data = region.getCityNameList(regionNum[0]);
			} else {
				// 未选择上级地区时，清空已选数据并回到省份列表
				btn_region_choice_province
						.setText(getResources().getString(R.string.province));
				btn_region_choice_city
						.setText(getResources().getString(R.string.city));
				btn_region_choice_area
						.setText(getResources().getString(R.string.area));

				regionID[0] = NULL;
				regionID[1] = NULL;
				regionID[2] = NULL;
				regionNum[0] = NULL;
				regionNum[1] = NULL;
				regionNum[2] = NULL;
				// Resetting the grade here makes the next item click fill the province slot,
				// matching the list that is shown.
				regionGrade = PROVINCE_GRADE;
				data = region.getProvinceNameList();
			}
			break;
		case AREA_GRADE:
			if (regionNum[1] != NULL) {
				data = region.getAreaNameList(regionNum[1]);
			} else {
				// 未选择上级地区时，清空已选数据并回到省份列表
				btn_region_choice_province
						.setText(getResources().getString(R.string.province));
				btn_region_choice_city
						.setText(getResources().getString(R.string.city));
				btn_region_choice_area
						.setText(getResources().getString(R.string.area));

				regionID[0] = NULL;
				regionID[1] = NULL;
				regionID[2] = NULL;
				regionNum[0] = NULL;
				regionNum[1] = NULL;
				regionNum[2] = NULL;
				regionGrade = PROVINCE_GRADE;
				data = region.getProvinceNameList();
			}
			break;
		// Any other grade value also shows the province list.
		default:
			data = region.getProvinceNameList();
			break;
		}
		// Entries are numbered before sorting, so each num keeps its position in the source array
		// even after reordering.
		regionDateList = filledData(data);
		Collections.sort(regionDateList, pinyinComparator);
		regionAdapter = new SectionIndexerAdapter(this, regionDateList);
		regionListView.setAdapter(regionAdapter);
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

		// Each entry gets num i, its position in the input array. Its sort letter is the first
		// pinyin character upper-cased, e.g. pinyin "beijing" gives "B"; anything outside A–Z
		// becomes "#", so such names group under "#".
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
	 * 根据关键字过滤数据并更新ListView
	 * 
	 * @param filterStr
	 *            过滤关键字
	 */
	private void filterData(String filterStr) {
		List<SectionIndexerData> filterDateList = new ArrayList<SectionIndexerData>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = regionDateList;
		} else {
			filterDateList.clear();
			for (SectionIndexerData sortModel : regionDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		regionAdapter.updateListView(filterDateList);
	}

	/**
	 * Sends all three levels back with RESULT_OK and closes, whether or not every level was
	 * chosen.
	 */
	private class OnClickSubmit implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("PROVINCE_NAME", regionName[0]);
			// Ids are sent as strings; a level left unchosen yields "-1" and an empty name.
			intent.putExtra("PROVINCE_ID", "" + regionID[0]);
			intent.putExtra("CITY_NAME", regionName[1]);
			intent.putExtra("CITY_ID", "" + regionID[1]);
			intent.putExtra("AREA_NAME", regionName[2]);
			intent.putExtra("AREA_ID", "" + regionID[2]);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	/**
	 * @name OnClickRegion
	 * @describe 地区点击事件
	 */
	private class OnClickRegion implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The province button resets every level, its text and its color, then shows the
			// province list again.
			case R.id.btn_item_my_resume_spinner_one:
				btn_region_choice_province.setText(getResources().getString(
						R.string.province));
				btn_region_choice_city.setText(getResources().getString(
						R.string.city));
				btn_region_choice_area.setText(getResources().getString(
						R.string.area));
				btn_region_choice_province.setTextColor(Color.BLACK);
				btn_region_choice_city.setTextColor(Color.BLACK);
				btn_region_choice_area.setTextColor(Color.BLACK);

				regionName[0] = "";
				regionName[1] = "";
				regionName[2] = "";

				regionID[0] = NULL;
				regionID[1] = NULL;
				regionID[2] = NULL;
				regionNum[0] = NULL;
				regionNum[1] = NULL;
				regionNum[2] = NULL;
				setData(PROVINCE_GRADE);
				break;
			case R.id.btn_item_my_resume_spinner_two:
				// Acts only once a city has been chosen: clears city and area, then reloads the
				// cities of the province still held in regionNum[0].
				if (regionNum[1] != NULL) {
					btn_region_choice_city.setText(getResources().getString(
							R.string.city));
					btn_region_choice_area.setText(getResources().getString(
							R.string.area));
					btn_region_choice_city.setTextColor(Color.BLACK);
					btn_region_choice_area.setTextColor(Color.BLACK);

					regionName[1] = "";
					regionName[2] = "";

					regionID[1] = NULL;
					regionID[2] = NULL;
					regionNum[1] = NULL;
					regionNum[2] = NULL;
					setData(CITY_GRADE);
				}
				break;
			case R.id.btn_item_my_resume_spinner_three:
				// Acts only once an area has been chosen: clears it and reloads the areas of the
				// city held in regionNum[1].
				if (regionID[2] != NULL) {
					btn_region_choice_area.setText(getResources().getString(
							R.string.area));
					btn_region_choice_area.setTextColor(Color.BLACK);

					regionName[2] = "";

					regionID[2] = NULL;
					regionNum[2] = NULL;
					setData(AREA_GRADE);
				}
				break;
			}
		}

	}

	/**
	 * @name OnItemClick
	 * @describe 地区点击事件
	 */
	private class OnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// getItem reads from the sorted adapter, while getNum gives the source index that the
			// id lookup and the child list need.
			switch (regionGrade) {
			case PROVINCE_GRADE:
				regionName[0] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getName();
				btn_region_choice_province.setText(regionName[0]);
				btn_region_choice_province.setTextColor(Color
						.rgb(0x2E, 0xC0, 0xB7));

				regionNum[0] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getNum();
				// The id comes from the source index, not from the tapped position, so the pinyin
				// sorting does not shift which id is stored.
				regionID[0] = region.getProvinceRegionID(regionNum[0]);
				setData(CITY_GRADE);
				break;
			case CITY_GRADE:
				regionName[1] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getName();
				btn_region_choice_city.setText(regionName[1]);
				btn_region_choice_city.setTextColor(Color
						.rgb(0x2E, 0xC0, 0xB7));

				regionNum[1] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getNum();
				regionID[1] = region.getCityRegionID(regionNum[1]);
				setData(AREA_GRADE);
				break;
			// Area is the last level: no list reload happens, and the choice stays until a reset
			// or submit.
			case AREA_GRADE:
				regionName[2] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getName();
				btn_region_choice_area.setText(regionName[2]);
				btn_region_choice_area.setTextColor(Color.rgb(0x2E, 0xC0, 0xB7));

				regionNum[2] = ((SectionIndexerData) regionAdapter
						.getItem(position)).getNum();
				regionID[2] = region.getAreaRegionID(regionNum[2]);
				break;
			}
		}

	}

	/**
	 * @name OnTouchingSideBar
	 * @describe 地区检索
	 */
	private class OnTouchingSideBar implements
			SideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = regionAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				regionListView.setSelection(position);
			}
		}

	}

}
