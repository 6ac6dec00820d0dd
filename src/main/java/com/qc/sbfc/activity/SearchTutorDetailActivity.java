/*
 * Runs a tutor search screen: typing filters a suggestion list, and the search button sends a
 * paged POST request whose JSON reply is passed to a Handler that parses it into the result list.
 * A load-more listener on the result list asks for the next page with the same stored keyword, and
 * the Handler appends that page. Past keywords are kept comma-joined in a private
 * SharedPreferences file and shown when the search is empty. A row of fixed label chips copies its
 * text into the search box, and result clicks open tutor details only when the saved login flag
 * was set.
 */
package com.qc.sbfc.activity;

import android.content.Context;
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
import com.qc.sbfc.adapter.SearchAutoAdapter;
import com.qc.sbfc.adapter.TutorSearchListAdapter;
import com.qc.sbfc.entity.SearchAutoData;
import com.qc.sbfc.entity.TutorDetailsEntity;
import com.qc.sbfc.http.AnalysisTutorListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.DeliverSuccessPopup;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTutorDetailActivity extends BaseAppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	public static final String SEARCH_HISTORY = "search_history";

	private ListView mAutoListView;
	private EditText mAutoEdit;
	private Button mSearchButtoon, btn_clear;
	private SearchAutoAdapter mSearchAutoAdapter;

	private int pageNum = 1, pageSize = 10;
    private ImageView ivDelete;          // 点击后删除自动填充的内容
    private RelativeLayout rlBack;       // 点击后返回

	private ViewGroup.MarginLayoutParams mLayout;
	private int labelTextColor;

	private SharedPreferences sharedPreferences;
	private boolean isLogin;
	private Handler handler;
	private List<TutorDetailsEntity> resultData = new ArrayList<>();
	private String searchStr;
	private TutorSearchListAdapter resultAdapter;

	private MainApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search);
		application = (MainApplication) getApplication();
		// These lines must run before init(), which reads history to decide whether the history
		// panel shows. An empty stored string splits to a one-element list holding "", which init
		// treats as no history.
		sp = this.getSharedPreferences(SEARCH_HISTORY, 0);
		sharedPreferences = SPUtil.getDefaultSP();
		// Login state is read once here, so a login made after this screen opens is not seen by
		// the result click handler.
		isLogin = sharedPreferences.getBoolean("IsLogin",false);
		String string = sp.getString(SEARCH_HISTORY, "");
		String[] strings = string.split(",");
		history = new ArrayList<String>(Arrays.asList(strings));
		initView();
		init();

		// Gets the reply text through msg.obj and the request kind through the "isPullRefresh"
		// bundle flag set in getDbData.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean isPullRefresh = msg.getData().getBoolean("isPullRefresh");
				String responseInfo = (String) msg.obj;
				AnalysisTutorListData analysisTutorListData = new AnalysisTutorListData(responseInfo);
				if(analysisTutorListData.isSuccess){
					// A new search replaces the list and builds a new adapter; an empty page hides
					// the results and shows the history panel again.
					if(isPullRefresh){
						resultData = analysisTutorListData.list_tutor;
						if(resultData != null && resultData.size() > 0){
							resultAdapter = new TutorSearchListAdapter(SearchTutorDetailActivity.this,resultData);
							lv_search_result.setAdapter(resultAdapter);
                            in_search_result.setVisibility(View.VISIBLE);
                            in_search_history.setVisibility(View.GONE);
						}else{
							Toast.makeText(SearchTutorDetailActivity.this,"您搜索的内容不存在，换个关键字试试",Toast.LENGTH_LONG).show();
                            in_search_result.setVisibility(View.GONE);
                            in_search_history.setVisibility(View.VISIBLE);
						}
					}else{
						// Load-more appends into the same list the adapter holds, so
						// notifyDataSetChanged redraws it; an empty page tells loadMore there is
						// nothing further.
						if(resultData != null){
							if(analysisTutorListData.list_tutor != null && analysisTutorListData.list_tutor.size() > 0){
								resultData.addAll(analysisTutorListData.list_tutor);
							}else{
								loadMore.noMoreDatas();
							}
							resultAdapter.notifyDataSetChanged();
						}
					}
				}

				// 加载完成
				if(loadMore.isFirstLoading())
					loadMore.onFirstLoadComplete();
				else if(loadMore.isLoading())
					loadMore.onLoadComplete();
			}
		};
	}
	/**
	 * Created in initView and used by both the Handler and the failure callback to end the loading
	 * state.
	 */
	private ListViewLoadMore loadMore;
	private void getDbData(String ser,int pagenum,final boolean isPullRefresh) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pageNum", pagenum + "");
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("search", ser);
		HttpcookeiUtils.parseJsonFromHttp(SearchTutorDetailActivity.this, Constant.GETDEFAULTEACHERLIST_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {

			@Override
			public void onSuccessCallback(String jsonStr) {
				if (!TextUtils.isEmpty(jsonStr)) {
					Message m = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isPullRefresh",isPullRefresh);
					m.setData(bundle);
					m.obj = jsonStr;
					handler.sendMessage(m);
				}
			}

			@Override
			public void onStartCallback() {
			}

			@Override
			public void onFailureCallback(HttpException e, String s) {
				// Undoes the increment from loadCateGoryGoods so a retry asks for the same page;
				// if page 3 fails, pageNum goes back to 2 and the next load-more asks for 3 again.
				if (!isPullRefresh) {
					pageNum--;
				}
				if (loadMore.isFirstLoading()) {
					loadMore.onFirstLoadComplete();
				} else if (loadMore.isLoading()) {
					loadMore.onLoadComplete();
				}
				Toast.makeText(SearchTutorDetailActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingCallback(long total, long current,
										  boolean isUploading) {
			}
		});
	}

    private View in_search_history;//搜索历史界面的总布局
    private View in_search_result;//搜索结果界面的总布局

	private void initView() {
        in_search_history = findViewById(R.id.in_search_history);
        in_search_result = findViewById(R.id.in_search_result);
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		lv_search_result = (ListView)findViewById(R.id.lv_search_result);
		mSearchButtoon = (Button) findViewById(R.id.search_button);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		mAutoEdit = (EditText) findViewById(R.id.auto_edit);
        mAutoEdit.setHint("请输入导师名");
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
		rlBack = (RelativeLayout) findViewById(R.id.rl_search_back);
		loadMore = new ListViewLoadMore(this, lv_search_result, new LoadMoreListener());
		initLabelView();
		lal_search_detail_label = (LabelLayout) findViewById(R.id.lal_search_detail_label);
		labelList = getlabelList();
		setLabelView(lal_search_detail_label, labelList);

		// Child i matches labelList index i because setLabelView adds one TextView per label in
		// list order.
		for (int i = 0; i < labelList.size(); i++) {
			lal_search_detail_label.getChildAt(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TextView textview = (TextView) v;
					String str = textview.getText().toString();
					mAutoEdit.setText(str);
					// Puts the cursor after the copied text.
					mAutoEdit.setSelection(str.length());
				}
			});
		}
	}

	private void init() {
		mSearchAutoAdapter = new SearchAutoAdapter(this, 10);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(this);
		// Item positions index resultAdapter, which the Handler replaces on each new search.
		lv_search_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Without login, a popup with a login prompt opens instead of the detail screen.
				if(isLogin){
					Long id = resultAdapter.getItem(i).getTeacherId();
						Map<String,Object> map = new HashMap<>();
						map.put("teacherId",id);
						Utils.gotoActivity(SearchTutorDetailActivity.this,TutorDetailActivity.class,false,map);

				}else{
					Map<String,Object> map = new HashMap<>();
					map.put("deliverSuccess","请先登录");
					Utils.gotoActivity(SearchTutorDetailActivity.this,DeliverSuccessPopup.class,false,map);

				}
			}
		});
		mSearchButtoon.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
		rlBack.setOnClickListener(this);
		// Hides the history panel when the only stored entry is the empty string from splitting
		// "".
		if (history.size() == 1 && history.get(0).equals("")) {
			in_search_history.setVisibility(View.GONE);
		} else {
			in_search_history.setVisibility(View.VISIBLE);
		}
		mAutoEdit.addTextChangedListener(new EditChangedListener());


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_button:
            // The search reads the keyword before saveSearchHistory stores it; both use the
            // trimmed edit text.
            loadCateGoryGoods(true);
            saveSearchHistory();
			mSearchAutoAdapter.initSearchHistory();
			InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state rather than only hiding it.
			imm1.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			break;


        case R.id.rl_search_back:
            finish();
            break;
        case R.id.search_iv_delete:
            // Clearing the text also fires EditChangedListener, which hides this icon and shows
            // the clear button.
            mAutoEdit.setText("");
            ivDelete.setVisibility(View.GONE);
            if (history.size() > 0) {
				if(history.get(0).equals("") || history.get(0) == null){
					in_search_history.setVisibility(View.GONE);
				}else{
					in_search_history.setVisibility(View.VISIBLE);
				}
            }
            break;
		case R.id.btn_clear:
			SharedPreferences.Editor editor = sp.edit();
			// Removes the stored key and the in-memory list together so later saves start from an
			// empty history.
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

	private SharedPreferences sp = null;
	private ArrayList<String> labelList = new ArrayList<String>();
	private ArrayList<String> history = null;
	private ListView lv_search_result;
	private LabelLayout lal_search_detail_label;

	/**
	 * Moves a repeated keyword to the front instead of storing it twice, then writes the whole
	 * list with a trailing comma. With history ["a","b"] and input "b", the list becomes ["b","a"]
	 * and "b,a," is stored; split drops trailing empty entries, so it reads back as ["b","a"].
	 */
	private void saveSearchHistory() {
		String text = mAutoEdit.getText().toString().trim();

		if (text.length() >= 1) {

			if (history.size() >= 0) {
				for (int i = 0; i < history.size(); i++) {
					if (text.equals(history.get(i).toString())) {
						history.remove(i);
						break;
					}
				}
				history.add(0, text);

			}

			if (history.size() >= 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i).toString() + ",");
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, text + ",").commit();
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
		String text = data.getContent();
		mAutoEdit.setText(text);

		mAutoEdit.setSelection(text.length());
	}


	/**
	 * Returns a fixed set of labels; the click loop in initView relies on this list matching the
	 * added children.
	 */
	public ArrayList<String> getlabelList() {
		ArrayList<String> labeldata = new ArrayList<String>();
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
	 * An empty list or any exception while adding views hides the label row.
	 */
	private void setLabelView(LabelLayout label, ArrayList<String> labelList) {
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
	 * Uses the shared mLayout and labelTextColor, so initLabelView must run first.
	 */
	private void addLabelView(LabelLayout label, String info) {
		TextView labelTextView = new TextView(this);
		labelTextView.setText(info);
		labelTextView.setTextSize(14);
		labelTextView.setTextColor(labelTextColor);
		labelTextView.setBackgroundResource(R.drawable.label_bg_normal);

		label.addView(labelTextView, mLayout);
	}

	private void initLabelView() {
		// Each label gets 5dp left, right and top margins and no bottom margin.
		mLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.rightMargin = Utils.dip2px(this, 5);
		mLayout.leftMargin = Utils.dip2px(this, 5);
		mLayout.topMargin = Utils.dip2px(this, 5);
		labelTextColor = this.getResources().getColor(R.color.label_normal);
	}


	/**
	 * A new search resets to page 1 and reads the keyword again; load-more increments the page and
	 * reuses searchStr, so paging stays on the searched keyword even if the box was edited since.
	 */
	protected void loadCateGoryGoods(final boolean isPullRefresh) {
		if (isPullRefresh)
			pageNum = 1;
		else
			pageNum++;

		if (isPullRefresh)
			searchStr = mAutoEdit.getText().toString().trim();
		// An empty keyword stops here with a toast and sends no request.
		if (TextUtils.isEmpty(searchStr)) {
			Toast.makeText(SearchTutorDetailActivity.this,"关键字不能为空",Toast.LENGTH_LONG).show();
			return;
		}
		Log.e("pageNum",pageNum+"searchStr"+searchStr);
		getDbData(searchStr,pageNum,isPullRefresh);

	}
	private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {

		@Override
		public void onLoadMore() {
			loadCateGoryGoods(false);
		}
	}
	private class EditChangedListener implements TextWatcher {


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The delete icon shows only while the box has text, and each change filters the
			// suggestion adapter.
			if (!"".equals(s.toString())) {
				ivDelete.setVisibility(View.VISIBLE);
			} else {
				ivDelete.setVisibility(View.GONE);
			}
			mSearchAutoAdapter.performFiltering(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear-history button is hidden while typing and shown again when the box is
			// empty.
			if (!s.toString().equals("") && s.toString() != null) {
				btn_clear.setVisibility(View.GONE);
			} else {
				btn_clear.setVisibility(View.VISIBLE);
			}
		}

	}
}
