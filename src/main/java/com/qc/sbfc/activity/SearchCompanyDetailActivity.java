/*
 * Company search screen. The typed keyword is posted with a page number and page size to a
 * company-list endpoint, and the response string is passed through a Handler to be parsed. A fresh
 * search replaces the result list, while a load-more request appends to it. Past keywords are kept
 * in a private SharedPreferences file as one comma-joined string, newest first, with no repeats.
 * The fields pageNum and searchStr are shared by the search button and the load-more listener: a
 * fresh search resets pageNum to 1 and captures the keyword, later pages reuse that keyword, and a
 * failed page request steps pageNum back. Fixed labels copy their text into the search box when
 * tapped.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.qc.sbfc.adapter.CompanySearchListAdapter;
import com.qc.sbfc.adapter.SearchAutoAdapter;
import com.qc.sbfc.entity.CompanyDetailsEntity;
import com.qc.sbfc.entity.SearchAutoData;
import com.qc.sbfc.http.AnalysisCompanyListData;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.utils.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCompanyDetailActivity extends BaseAppCompatActivity implements OnClickListener, OnItemClickListener {
  private View in_search_history, in_search_result;
  private EditText mAutoEdit;
  private Button mSearchButtoon, btn_clear;
  private ListView mAutoListView, lv_search_result;
  private ImageView ivDelete;
  private String searchStr;
  /**
   * Used both as the name of the preferences file and as the key of the single history string
   * inside it.
   */
  public static final String SEARCH_HISTORY = "search_history";
  private SearchAutoAdapter mSearchAutoAdapter;
  private CompanySearchListAdapter resultAdapter;
  private Handler handler;
  /**
   * One-based page of the latest request; load-more increments it before sending.
   */
  private int pageNum = 1;
  private int pageSize = 10;
  private ListViewLoadMore loadMore;
  /**
   * Holds only the search history; login state is read from the separate default preferences in
   * sharedPreferences.
   */
  private SharedPreferences sp = null;
  private LabelLayout lal_search_detail_label;
  private ArrayList<String> labelList = new ArrayList<String>();
  /**
   * In-memory copy of the stored history; an empty stored string yields a list holding one empty
   * entry.
   */
  private ArrayList<String> history = null;
  private MainApplication application;
  /**
   * The same list object backs resultAdapter, so addAll followed by notifyDataSetChanged shows
   * appended pages.
   */
  private List<CompanyDetailsEntity> resultData = new ArrayList<>();
  /**
   * Shared by every label TextView; both this and labelTextColor are set in initLabelView, which
   * must run before any label is added.
   */
  private ViewGroup.MarginLayoutParams mLayout;
  private int labelTextColor;
  private RelativeLayout rlBack;
  private SharedPreferences sharedPreferences;
  private boolean isLogin;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_search);
    application = (MainApplication) getApplication();
    sp = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
    sharedPreferences = SPUtil.getDefaultSP();
    // Read again on each result click, so a login made on another screen takes effect.
    isLogin = sharedPreferences.getBoolean("IsLogin", false);
    // String.split drops trailing empty strings, so a stored "abc,def," gives ["abc", "def"],
    // while a stored "" gives [""].
    String tmpHistory[] = sp.getString(SEARCH_HISTORY, "").split(",");
    history = new ArrayList<String>(Arrays.asList(tmpHistory));
    initView();
    init();
    // The Handler is bound to the main thread's looper here, so parsing and view updates run on
    // the UI thread; requests start only from clicks, after this assignment.
    handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Carried in the message bundle to tell a fresh search (replace) from a page append.
        boolean isPullRefresh = msg.getData().getBoolean("isPullRefresh");
        String responseInfo = (String) msg.obj;
        AnalysisCompanyListData analysisCompanyListData = new AnalysisCompanyListData(responseInfo);
        boolean isSuccess = analysisCompanyListData.isSuccess;
        if (isSuccess) {
          if (isPullRefresh) {
            // A fresh search swaps in the parsed list and builds a new adapter around it.
            resultData = analysisCompanyListData.list_com;
            if (resultData != null && resultData.size() > 0) {
              resultAdapter = new CompanySearchListAdapter(SearchCompanyDetailActivity.this, resultData);
              lv_search_result.setAdapter(resultAdapter);
              in_search_result.setVisibility(View.VISIBLE);
              in_search_history.setVisibility(View.GONE);
            } else {
              Toast.makeText(SearchCompanyDetailActivity.this, "您搜索的内容不存在，换个关键字试试", Toast.LENGTH_LONG).show();
              in_search_result.setVisibility(View.GONE);
              in_search_history.setVisibility(View.VISIBLE);
            }
          } else {
            if (null != resultData) {
              if (analysisCompanyListData.list_com != null && analysisCompanyListData.list_com.size() > 0) {
                resultData.addAll(analysisCompanyListData.list_com);
              } else {
                // An empty appended page tells the load-more footer that no further pages exist.
                loadMore.noMoreDatas();
              }
              resultAdapter.notifyDataSetChanged();
            }
          }
        }
        // The loading state is ended after every response, whichever phase, first load or later
        // page, is active.
        if (loadMore.isFirstLoading()) {
          loadMore.onFirstLoadComplete();
        } else if (loadMore.isLoading()) {
          loadMore.onLoadComplete();
        }
      }
    };
  }

  /**
   * Sends one page request; pageSize is always the field value of 10. A non-empty response body is
   * forwarded to the handler with the refresh flag in the message bundle.
   */
  private void getDbData(String search, int pagenum, final boolean isPullRefresh) {
    RequestParams params = new RequestParams();
    params.addBodyParameter("pageNum", pagenum + "");
    params.addBodyParameter("pageSize", pageSize + "");
    params.addBodyParameter("search", search);
    HttpcookeiUtils.parseJsonFromHttp(this, Constant.GETDEFAULTCOMPANYLIST_URL, params, new HttpcookeiUtils.JsoncookeiCallBack() {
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
      public void onLoadingCallback(long total, long current, boolean isUploading) {
      }

      @Override
      public void onFailureCallback(HttpException error, String msg) {
        // Rolling back after a failed page lets the next load-more retry the same page; a fresh
        // search needs no rollback because it resets to 1.
        if (!isPullRefresh) {
          pageNum--;
        }
        if (loadMore.isFirstLoading()) {
          loadMore.onFirstLoadComplete();
        } else if (loadMore.isLoading()) {
          loadMore.onLoadComplete();
        }
        Toast.makeText(SearchCompanyDetailActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void initView() {
    in_search_history = findViewById(R.id.in_search_history);
    in_search_result = findViewById(R.id.in_search_result);
    mAutoListView = (ListView) findViewById(R.id.auto_listview);
    lv_search_result = (ListView) findViewById(R.id.lv_search_result);
    mSearchButtoon = (Button) findViewById(R.id.search_button);
    btn_clear = (Button) findViewById(R.id.btn_clear);
    mAutoEdit = (EditText) findViewById(R.id.auto_edit);
    mAutoEdit.setHint("请输入公司名");
    ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
    rlBack = (RelativeLayout) findViewById(R.id.rl_search_back);
    // The footer helper watches the result list and calls LoadMoreListener when more rows are
    // wanted.
    loadMore = new ListViewLoadMore(SearchCompanyDetailActivity.this, lv_search_result, new LoadMoreListener());

    // Must precede setLabelView because addLabelView reads mLayout and labelTextColor.
    initLabelView();
    lal_search_detail_label = (LabelLayout) findViewById(R.id.lal_search_detail_label);
    labelList = getlabelList();
    setLabelView(lal_search_detail_label, labelList);
    // Child i of the label layout is the view added for labelList entry i. A tap copies the label
    // into the edit box, which triggers suggestion filtering but not a search.
    for (int i = 0; i < labelList.size(); i++) {
      lal_search_detail_label.getChildAt(i).setOnClickListener(new OnClickListener() {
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
    lv_search_result.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The position indexes the current resultAdapter, so the tapped company's id is opened, or
        // the login screen if the user is not logged in.
        isLogin = sharedPreferences.getBoolean("IsLogin", false);
        if (isLogin) {
          Long companyId = resultAdapter.getItem(position).getCompanyId();
          Map<String, Object> map = new HashMap<>();
          map.put("companyId", companyId);
          Utils.gotoActivity(SearchCompanyDetailActivity.this, CompanyMienActivity.class, false, map);
        } else {
          Utils.gotoActivity(SearchCompanyDetailActivity.this, LoginRegisterActivity.class, false, null);
        }
      }
    });
    mSearchButtoon.setOnClickListener(this);
    btn_clear.setOnClickListener(this);
    ivDelete.setOnClickListener(this);
    rlBack.setOnClickListener(this);
    // A single empty entry means nothing was saved, so the history panel starts hidden.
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
        // Fetches page 1, saves the keyword, reloads suggestions from history, then hides the soft
        // keyboard.
        loadCateGoryGoods(true);
        saveSearchHistory();
        mSearchAutoAdapter.initSearchHistory();
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        break;
      case R.id.rl_search_back:
        finish();
        break;
      case R.id.search_iv_delete:
        mAutoEdit.setText("");
        ivDelete.setVisibility(View.GONE);
        if (history.size() > 0) {
          if (!history.get(0).equals("") && history.get(0) != null) {
            in_search_history.setVisibility(View.VISIBLE);
          } else {
            in_search_history.setVisibility(View.GONE);
          }
        }
        break;
      case R.id.btn_clear:
        // Removes the stored key and empties both the in-memory list and the suggestion adapter,
        // so all three stay in step.
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(SEARCH_HISTORY);
        editor.commit();
        history.clear();
        mSearchAutoAdapter.removeData();
        in_search_history.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Example: with history ["a", "b"] and text "b", entry 1 is removed and "b" is inserted at 0,
   * giving ["b", "a"], saved as "b,a,". When the history starts as [""], "x" gives ["x", ""],
   * saved as "x,,", which splits back to ["x"].
   */
  private void saveSearchHistory() {
    String text = mAutoEdit.getText().toString().trim();
    if (text.length() < 1) {
      return;
    }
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

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Tapping a suggestion only fills the edit box, with the cursor at the end.
    SearchAutoData data = (SearchAutoData) mSearchAutoAdapter.getItem(position);
    String text = data.getContent();
    mAutoEdit.setText(text);
    mAutoEdit.setSelection(text.length());
  }

  /**
   * 生成一个labelList
   */
  public ArrayList<String> getlabelList() {
    // Fixed set of seven labels shown under the search box.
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
   * 给labelayout传值
   */
  private void setLabelView(LabelLayout label, ArrayList<String> labelList) {
    // An empty list, or any exception while adding views, hides the label layout.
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
   * 给labellayout增加view
   */
  private void addLabelView(LabelLayout label, String info) {
    // Each label is a plain TextView styled with the shared color, background and margins.
    TextView view = new TextView(this);
    view.setText(info);
    view.setTextSize(14);
    view.setTextColor(labelTextColor);
    view.setBackgroundResource(R.drawable.label_bg_normal);

    label.addView(view, mLayout);
  }

  /**
   * 初始化LabelView
   */
  private void initLabelView() {
    // Left, right and top margins of 5dp are converted to pixels for the current screen density.
    mLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    mLayout.rightMargin = Utils.dip2px(this, 5);
    mLayout.leftMargin = Utils.dip2px(this, 5);
    mLayout.topMargin = Utils.dip2px(this, 5);

    labelTextColor = getResources().getColor(R.color.label_normal);
  }

  /**
   * 加载项目数据
   */
  protected void loadCateGoryGoods(boolean isPullRefresh) {
    // A fresh search restarts at page 1; a load-more advances to the next page.
    if (isPullRefresh) {
      pageNum = 1;
    } else {
      pageNum++;
    }
    if (isPullRefresh) {
      // Only a fresh search reads the box, so later pages keep the original keyword even if the
      // text is edited afterwards.
      searchStr = mAutoEdit.getText().toString().trim();
    }
    // An empty keyword shows a toast and no request is sent.
    if (TextUtils.isEmpty(searchStr)) {
      Toast.makeText(this, "关键字不能为空", Toast.LENGTH_LONG).show();
    } else {
      Log.e("pageNum", pageNum + "searchStr" + searchStr);
      getDbData(searchStr, pageNum, isPullRefresh);
    }
  }

  /**
   * Bridges the footer's load-more event to a non-refresh page request.
   */
  private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
    @Override
    public void onLoadMore() {
      loadCateGoryGoods(false);
    }
  }

  private class EditChangedListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The delete icon appears only while there is text, and suggestions are re-filtered on every
      // change.
      if (!"".equals(s.toString())) {
        ivDelete.setVisibility(View.VISIBLE);
      } else {
        ivDelete.setVisibility(View.GONE);
      }
      mSearchAutoAdapter.performFiltering(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
      // The clear-history button is hidden while the box holds text and shown when it is empty.
      if (!s.toString().equals("") && s.toString() != null) {
        btn_clear.setVisibility(View.GONE);
      } else {
        btn_clear.setVisibility(View.VISIBLE);
      }
    }
  }
}
