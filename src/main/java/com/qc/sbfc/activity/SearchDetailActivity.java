/*
 * Provides a keyword search over projects. The user types a term, or picks one from saved history
 * or from preset labels, and the search button starts a fresh paged query. Each page is sent as
 * two requests, one to the project search address and one to the practice search address. Every
 * non-empty reply is posted to a single Handler, which parses it and appends rows to the shared
 * result adapter. Scrolling to the end requests the next page for the term captured at the last
 * search, and the history is kept in its own preference file as one comma-joined string, newest
 * first.
 */
package com.qc.sbfc.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.adapter.ProjectSearchResultAdapter;
import com.qc.sbfc.adapter.SearchAutoAdapter;
import com.qc.sbfc.entity.ProjectDetailsEntity;
import com.qc.sbfc.entity.SearchAutoData;
import com.qc.sbfc.http.AnalysisProjectListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.PracticeProjectDetailActivity;
import com.qc.sbfc2.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDetailActivity extends BaseAppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button mSearchButtoon;
	private Button btn_clear;
	private RelativeLayout rlBack;
	private EditText mAutoEdit;
	private ImageView ivDelete;
	private ListView mAutoListView;
	private SearchAutoAdapter mSearchAutoAdapter;
	/**
	 * Name of the preference file, and also the key under which the comma-joined history string is
	 * stored in it.
	 */
	public static final String SEARCH_HISTORY = "search_history";
	private SharedPreferences sp = null;
	/**
	 * In-memory copy of the history, newest first. When nothing is stored, splitting "" yields one
	 * empty string, which init() treats as no history.
	 */
	private ArrayList<String> history = null;
	private LabelLayout lal_search_detail_label;
	private int labelTextColor;
	private ViewGroup.MarginLayoutParams mLayout;
	private View in_search_history;
	private View in_search_result;
	private ArrayList<String> labelList = new ArrayList<>();
	private ListView lv_search_result;
	private ProjectSearchResultAdapter resultAdapter;
	private List<ProjectDetailsEntity> resultData = new ArrayList<>();
	private ListViewLoadMore loadMore;
	private Handler handler;
	/**
	 * Page number sent with both requests. It is reset to 1 on a new search and advanced by one
	 * for each load-more.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Term used for paging. It is captured only on a new search, so later pages keep querying it
	 * even if the box text has changed since.
	 */
	private String searchStr;
	private boolean isLogin;
	/**
	 * Counts replies with no rows for the current page. It is reset before each pair of requests,
	 * so paging ends only when both replies for the same page are empty.
	 */
	private int emptyReplies;
	private MainApplication application;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);

		application = (MainApplication) getApplication();
		sp = getSharedPreferences(SEARCH_HISTORY, 0);
		sharedPreferences = SPUtil.getDefaultSP();
		isLogin = sharedPreferences.getBoolean("IsLogin", false);
		// For example, a stored "b,a," splits into ["b","a"], because String.split drops trailing
		// empty strings.
		String tmpHistory[] = sp.getString(SearchDetailActivity.SEARCH_HISTORY,
				"").split(",");
		history = new ArrayList<>(Arrays.asList(tmpHistory));
		// initView must run before the adapter is set, because it is what looks up
		// lv_search_result.
		initView();
		resultAdapter = new ProjectSearchResultAdapter(this);
		lv_search_result.setAdapter(resultAdapter);
		init();

		// Created in onCreate on the main thread, so reply handling runs on the thread that may
		// touch the views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean isPullRefresh = msg.getData()
						.getBoolean("isPullRefresh");
				String responseInfo = (String) msg.obj;
				AnalysisProjectListData analysisProjectListData = new AnalysisProjectListData(
						responseInfo);
				boolean isSuccess = analysisProjectListData.isSucceed;
				if (isSuccess) {
					// On a new search, non-empty rows are appended to the adapter, which the
					// search click emptied, and the result panel replaces the history panel. An
					// empty reply leaves both panels as they are.
					if (isPullRefresh) {
						resultData = analysisProjectListData.datas;
						if (null != resultData && resultData.size() > 0) {
							resultAdapter.addDatas(resultData);
							in_search_result.setVisibility(View.VISIBLE);
							in_search_history.setVisibility(View.GONE);
						}
					} else {
						// On load-more, rows are appended. Because each page gets one reply per
						// search address, only the second empty reply for a page marks the list
						// finished. Example: page 3 returns practice rows but no project rows, so
						// emptyReplies becomes 1 and paging continues.
						if (null != resultData) {
							if (null != analysisProjectListData.datas
									&& analysisProjectListData.datas.size() > 0) {
								resultAdapter.addDatas(analysisProjectListData.datas);
							} else if (++emptyReplies >= 2) {
								loadMore.noMoreDatas();
							}
							resultAdapter.notifyDataSetChanged();
						}
					}
				}
				// Every handled reply, whether parsing succeeded or not, ends whichever loading
				// state the list is in.
				if (loadMore.isFirstLoading()) {
					loadMore.onFirstLoadComplete();
				} else if (loadMore.isLoading()) {
					loadMore.onLoadComplete();
				}
			}
		};

	}

	/**
	 * Posts pageNum, pageSize and search as body parameters to the project search address. A
	 * non-empty reply goes to the handler tagged with isPullRefresh, and a failure goes to
	 * onSearchFailed. An empty reply string posts nothing, so the handler does not run for it.
	 */
	private void getDbData(String search, final int pagenum,
			final boolean isPullRefresh) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", "" + pagenum);
		params.addBodyParameter("pageSize", "" + pageSize);
		params.addBodyParameter("search", search);
		HttpcookeiUtils.parseJsonFromHttp(this, Constant.PROJECT_SEARCH_URL,
				params, new HttpcookeiUtils.JsoncookeiCallBack() {
					@Override
					public void onSuccessCallback(String jsonStr) {
						if (!TextUtils.isEmpty(jsonStr)) {
							Message msg = Message.obtain();
							Bundle b = new Bundle();
							b.putBoolean("isPullRefresh", isPullRefresh);
							msg.setData(b);
							msg.obj = jsonStr;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {
						onSearchFailed();
					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}
				});
	}

	/**
	 * Same request as getDbData, but sent to the practice search address. Both are sent for every
	 * page, and their replies land in the same adapter.
	 */
	private void getPraData(String search, final int pagenum,
			final boolean isPullRefresh) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", "" + pagenum);
		params.addBodyParameter("pageSize", "" + pageSize);
		params.addBodyParameter("search", search);
		HttpcookeiUtils.parseJsonFromHttp(this, Constant.PRACTICE_SEARCH_URL,
				params, new HttpcookeiUtils.JsoncookeiCallBack() {
					@Override
					public void onSuccessCallback(String jsonStr) {
						if (!TextUtils.isEmpty(jsonStr)) {
							Message msg = Message.obtain();
							Bundle b = new Bundle();
							b.putBoolean("isPullRefresh", isPullRefresh);
							msg.setData(b);
							msg.obj = jsonStr;
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onStartCallback() {

					}

					@Override
					public void onFailureCallback(HttpException e, String msg) {
						onSearchFailed();
					}

					@Override
					public void onLoadingCallback(long total, long current,
							boolean isUploading) {

					}
				});
	}

	/**
	 * Shows a network error toast and closes the loading state the same way the handler does, so
	 * the list can accept another load-more.
	 */
	private void onSearchFailed() {
		Toast.makeText(this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
		if (loadMore.isFirstLoading()) {
			loadMore.onFirstLoadComplete();
		} else if (loadMore.isLoading()) {
			loadMore.onLoadComplete();
		}
	}

	private void initView() {

		in_search_history = findViewById(R.id.in_search_history);
		in_search_result = findViewById(R.id.in_search_result);
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		lv_search_result = (ListView) findViewById(R.id.lv_search_result);
		mSearchButtoon = (Button) findViewById(R.id.search_button);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		mAutoEdit = (EditText) findViewById(R.id.auto_edit);
		mAutoEdit.setHint("请输入项目名");
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
		rlBack = (RelativeLayout) findViewById(R.id.rl_search_back);
		loadMore = new ListViewLoadMore(this, lv_search_result,
				new LoadMoreListener());
		// initLabelView must come first, because addLabelView reads mLayout and labelTextColor.
		initLabelView();
		lal_search_detail_label = (LabelLayout) findViewById(R.id.lal_search_detail_label);
		labelList = getlabelList();
		setLabelView(lal_search_detail_label, labelList);
		// Relies on the chips being the layout's children in the same order setLabelView added
		// them. A tapped chip only fills the box and moves the cursor to its end; it does not
		// start a search.
		for (int i = 0; i < labelList.size(); i++) {
			lal_search_detail_label.getChildAt(i).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tv = (TextView) v;
							String str = tv.getText().toString();
							mAutoEdit.setText(str);
							mAutoEdit.setSelection(str.length());
						}
					});
		}

	}

	private void init() {
		mSearchAutoAdapter = new SearchAutoAdapter(this, 10);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(this);

		// Login is read from preferences at tap time, so a login done after this screen opened is
		// seen. A type name of 活动 opens ProjectDetailActivity with the projectId. 实习 and 兼职 open
		// PracticeProjectDetailActivity with projecttype 0 and 1 respectively. Any other type name
		// does nothing, and a user who is not logged in is sent to the login screen.
		lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				if (resultAdapter.getCount() > 0) {
					if (sharedPreferences.getBoolean("IsLogin", false)) {
						Long projectId = resultAdapter.getItem(position)
								.getProjectId();

						if (resultAdapter.getItem(position).getProTypeName()
								.equals("活动")) {
							Map<String, Object> map = new HashMap<>();
							map.put("projectId", projectId);
							Utils.gotoActivity(SearchDetailActivity.this,
									ProjectDetailActivity.class, false, map);

						} else if (resultAdapter.getItem(position)
								.getProTypeName().equals("实习")) {
							Map<String, Object> map = new HashMap<>();
							map.put("projectId", projectId);
							map.put("projecttype", 0);
							Utils.gotoActivity(SearchDetailActivity.this,
									PracticeProjectDetailActivity.class, false,
									map);
						} else if (resultAdapter.getItem(position)
								.getProTypeName().equals("兼职")) {
							Map<String, Object> map = new HashMap<>();
							map.put("projectId", projectId);
							map.put("projecttype", 1);
							Utils.gotoActivity(SearchDetailActivity.this,
									PracticeProjectDetailActivity.class, false,
									map);
						}

					} else {
						Utils.gotoActivity(SearchDetailActivity.this,
								LoginRegisterActivity.class, false, null);
					}
				}
			}
		});

		mSearchButtoon.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		rlBack.setOnClickListener(this);
		// The history panel is hidden only when the list is the single empty entry produced by an
		// empty stored string.
		if (history.size() == 1 && history.get(0).equals("")) {

			in_search_history.setVisibility(View.GONE);
		} else {

			in_search_history.setVisibility(View.VISIBLE);
		}
		mAutoEdit.addTextChangedListener(new EditChangedListener());
	}

	private class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The delete icon shows while the box has text, and every change refilters the
			// autocomplete list.
			if (!"".equals(s.toString())) {

				ivDelete.setVisibility(View.VISIBLE);
			} else {

				ivDelete.setVisibility(View.GONE);
			}
			mSearchAutoAdapter.performFiltering(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear-history button is shown only while the box is empty.
			if (!s.toString().equals("") && s.toString() != null) {
				btn_clear.setVisibility(View.GONE);

			} else {
				btn_clear.setVisibility(View.VISIBLE);

			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
			// Results are cleared before page 1 is requested, so new replies are not appended
			// after the previous search's rows. History is saved after the requests are sent, and
			// the autocomplete adapter then reloads it.
			mAutoEdit.clearFocus();
			resultAdapter.clearDatas();
			loadCateGoryGoods(true);
			saveSearchHistory();
			mSearchAutoAdapter.initSearchHistory();
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			break;
		case R.id.rl_search_back:
			this.finish();
			break;

		case R.id.search_iv_delete:

			// Emptying the box shows the history panel again unless the first history entry is
			// empty.
			mAutoEdit.setText("");
			ivDelete.setVisibility(View.GONE);

			if (history.size() > 0) {
				if (history.get(0).equals("") || history.get(0) == null) {
					in_search_history.setVisibility(View.GONE);
				} else {
					in_search_history.setVisibility(View.VISIBLE);
				}
			}

			break;

		case R.id.btn_clear:

			// commit writes synchronously. The in-memory list and the autocomplete adapter are
			// emptied as well, so the next save starts from nothing.
			SharedPreferences.Editor editor = sp.edit();
			editor.remove(SEARCH_HISTORY);
			editor.commit();
			history.clear();
			mSearchAutoAdapter.removeData();
			in_search_history.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}

	/**
	 * 将搜索记录存到本地
	 */
	private void saveSearchHistory() {
		// Moves the trimmed term to the front, removing an earlier equal entry, then rewrites the
		// whole list. Example: ["b","a"] with "a" becomes ["a","b"], stored as "a,b,". Blank text
		// saves nothing.
		String text = mAutoEdit.getText().toString().trim();

		if (text.length() < 1)
			return;
		else {
			if (history.size() >= 0) {
				for (int i = 0; i < history.size(); i++) {
					if (text.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				history.add(0, text);
			}
			if (history.size() >= 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Picking a suggestion fills the box with its content and puts the cursor at the end,
		// without starting a search.
		SearchAutoData data = (SearchAutoData) mSearchAutoAdapter
				.getItem(position);
		String text = data.getContent();
		mAutoEdit.setText(text);
		mAutoEdit.setSelection(text.length());
	}

	/**
	 * 获取标签的数据
	 */
	public ArrayList<String> getlabelList() {
		// A fixed set of seven labels, shown as tappable chips.
		ArrayList<String> labeldata = new ArrayList<>();
		labeldata.add("ios开发");
		labeldata.add("文案能力");
		labeldata.add("活动管控");
		labeldata.add("电子制作业");
		labeldata.add("新闻");
		labeldata.add("Android开发");
		labeldata.add("后台设计");

		return labeldata;
	}

	/**
	 * 把标签依次加到LabelLayout下面
	 */
	private void setLabelView(LabelLayout label, ArrayList<String> labelList) {
		// Hides the layout when there are no labels, or if adding any chip throws.
		try {
			if (labelList.size() < 1) {
				label.setVisibility(View.GONE);
			} else {
				label.setVisibility(View.VISIBLE);
				for (int i = 0; i < labelList.size(); i++) {
					addLabelView(label, labelList.get(i));
				}
			}
		} catch (Exception e) {
			label.setVisibility(View.GONE);
		}
	}

	/**
	 * 新建一个TextView添加到LabelLayout当中
	 */
	private void addLabelView(LabelLayout label, String info) {
		TextView view = new TextView(this);
		view.setText(info);
		// 14 is in scaled pixels, the default unit of setTextSize.
		view.setTextSize(14);
		view.setTextColor(labelTextColor);
		view.setBackgroundResource(R.drawable.label_bg_normal);
		label.addView(view, mLayout);
	}

	/**
	 * 初始化LabelView，实现间距
	 */
	private void initLabelView() {
		// Margins of 5 dp on the left, right and top are converted to pixels once and shared by
		// every chip.
		mLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.rightMargin = Utils.dip2px(this, 5);
		mLayout.leftMargin = Utils.dip2px(this, 5);
		mLayout.topMargin = Utils.dip2px(this, 5);
		labelTextColor = getResources().getColor(R.color.label_normal);
	}



	/**
	 * With isPullRefresh true, a new search starts at page 1 using the box text; with false, the
	 * next page of searchStr is requested. An empty term shows a toast and sends nothing, although
	 * pageNum has already been changed by then.
	 */
	protected void loadCateGoryGoods(boolean isPullRefresh) {
		if (isPullRefresh) {
			pageNum = 1;
		} else {
			pageNum++;
		}
		if (isPullRefresh) {
			searchStr = mAutoEdit.getText().toString().trim();
		}
		if (TextUtils.isEmpty(searchStr)) {
			Toast.makeText(this, "关键字不能为空", Toast.LENGTH_LONG).show();
		} else {
			Log.e("pageNum", pageNum + "searchStr" + searchStr);
			emptyReplies = 0;

			getDbData(searchStr, pageNum, isPullRefresh);
			getPraData(searchStr, pageNum, isPullRefresh);
		}
	}

	/**
	 * Bridges the list's load-more event to loadCateGoryGoods(false).
	 */
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
		@Override
		public void onLoadMore() {
			loadCateGoryGoods(false);
		}
	}
}
