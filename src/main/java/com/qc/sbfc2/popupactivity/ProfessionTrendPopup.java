/*
 * Activity that lets the user pick labels from a list of names fetched from a URL, then returns
 * the picked set as its result. onCreate reads the previously picked labels from the intent and
 * shows them as selected. It then fetches the list on a new thread, and the success callback posts
 * the raw JSON to handler. handler parses it into ProfessionTrendBean and adds up to SHOWLABELNUM
 * unselected names plus a "more" button that reveals the rest. Taps toggle membership in
 * selectLabel, which is capped at Utils.MAX_LABEL_NUMBER. Submit sends selectLabel back under the
 * key "hotLabel". Label layout height changes go through mHandler to resize the ScrollView.
 */
package com.qc.sbfc2.popupactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.qc.sbfc.R;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.popup.MessageReminderPopup;
import com.qc.sbfc.view.LabelLayout;
import com.qc.sbfc2.bean.ProfessionTrendBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签选择弹窗
 */
public class ProfessionTrendPopup extends Activity {
    /**
     * What mHandler switches on to send a height update to changeHeight.
     */
    private static final int HEIGHT_CHANGE = 5656;

    private LabelLayout label_layout;
    private ScrollView sv_label;
    private Button btn_label_layout_submit;
    private ColorStateList moreColor;
    private ColorStateList lableColor;
    private ColorStateList labelSelectedColor;
    private ViewGroup.MarginLayoutParams mLayout;
    /**
     * Texts of the labels currently selected, in the order they were picked; the intent seeds it,
     * setPairing toggles it, and OnClickSubmit returns it.
     */
    private ArrayList<String> selectLabel = new ArrayList<String>();

    /**
     * Cap on the scroll view height in dp, converted to pixels in OnLabelHeightChange.
     */
    private final static int ScrollViewMaxHeight = 230;
    /**
     * How many fetched names are shown before "more" is pressed; OnClickMore uses the same value
     * as the start index of the rest.
     */
    private static int SHOWLABELNUM = 25;
    /**
     * Every fetched name in server order, including those hidden until "more" is pressed.
     */
    private List<String> list_professionName = new ArrayList<>();
    private String url;
    private Handler handler;
    private String responseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: mLayout and the colours must exist before any addLabelView,
        // label_layout must be found before getLastIntent adds buttons, and url must be read
        // before the fetch thread starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_hot_label);
        initColorAndParams();
        initView();
        initOnCLick();
        getLastIntent();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initHotLabletList(url);
            }
        }).start();

        // The no-argument Handler binds to the looper of the thread that runs onCreate, so parsing
        // and view changes run there rather than on the fetch thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                responseInfo = (String) msg.obj;

                Gson gson = new Gson();
                Type t = new TypeToken<ProfessionTrendBean>() {
                }.getType();
                ProfessionTrendBean pt = gson.fromJson(responseInfo, t);
                Boolean returnX = pt.isReturnX();
                // When the server reports failure, no labels are added; the activity shows a login
                // prompt and closes.
                if (returnX == true) {
                    List<ProfessionTrendBean.ProfessionsBean> professions = pt.getProfessions();
                    // Names are appended to whatever the list already holds, and only the first
                    // SHOWLABELNUM are shown below.
                    for (int i = 0; i < professions.size(); i++) {
                        list_professionName.add(professions.get(i).getProfessionName());
                    }

                    if (list_professionName.size() < SHOWLABELNUM) {
                        // addLabelView checks for duplicates here, so names already shown as
                        // selected from the intent are skipped; for example, with 30 names the
                        // loop tries indices 0 to 24 and OnClickMore later tries 25 to 29.
                        for (int i = 0; i < list_professionName.size(); i++) {
                            addLabelView(list_professionName.get(i), false);
                        }
                    } else {
                        for (int i = 0; i < SHOWLABELNUM; i++) {
                            addLabelView(list_professionName.get(i), false);
                        }
                    }

                    // "More" is added whether or not any names remain; with 10 names a click
                    // computes moreNum -15, adds nothing and only removes the button.
                    Button more = new Button(ProfessionTrendPopup.this);
                    more.setText("更多");
                    more.setTextSize(14);
                    more.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_more_bg_selector));
                    if (moreColor != null)
                        more.setTextColor(moreColor);
                    more.setOnClickListener(new OnClickMore());
                    // Added after the labels, so it sits at the end of the layout.
                    label_layout.addView(more, mLayout);
                } else {
                    Toast.makeText(ProfessionTrendPopup.this, "请先登录", Toast.LENGTH_SHORT).show();
                    ProfessionTrendPopup.this.finish();
                }
            }
        };
    }

    /**
     * Every label button shares mLayout, so two neighbouring labels end up 10 dp apart from their
     * 5 dp margins.
     */
    private void initColorAndParams() {
        // 创建一个LayoutParams用于设置间隔
        mLayout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayout.leftMargin = Utils.dip2px(this, 5);
        mLayout.rightMargin = Utils.dip2px(this, 5);
        mLayout.topMargin = Utils.dip2px(this, 5);
        mLayout.bottomMargin = Utils.dip2px(this, 5);

        // If a colour lookup throws, the fields left null keep their default text colour, because
        // each use checks for null first.
        try {
            Resources resource = (Resources) getBaseContext().getResources();
            moreColor = (ColorStateList) resource.getColorStateList(R.color.lable_more_text_selector);
            lableColor = (ColorStateList) resource.getColorStateList(R.color.label_text_selector);
            labelSelectedColor = (ColorStateList) resource.getColorStateList(R.color.label_text_selected);
        } catch (Exception e) {
        }
    }

    private void initView() {
        label_layout = (LabelLayout) findViewById(R.id.label_layout);
        label_layout.setArrangementMode(1);
        sv_label = (ScrollView) findViewById(R.id.sv_label);
        btn_label_layout_submit = (Button) findViewById(R.id.btn_label_layout_submit);
    }

    private void initOnCLick() {
        label_layout.setOnHeightChange(new OnLabelHeightChange());
        btn_label_layout_submit.setOnClickListener(new OnClickSubmit());
    }

    private void getLastIntent() {
        // LABEL_URL is the address the fetch thread requests.
        url = getIntent().getStringExtra("LABEL_URL");
        //获取上一个界面的选择标签
        selectLabel = new ArrayList<>();
        // If "hotLabel" is missing, getStringArrayListExtra returns null and the size call throws;
        // the catch leaves selectLabel empty.
        try {
            ArrayList<String> Label = getIntent().getStringArrayListExtra("hotLabel");
            for (int i = 0; i < Label.size(); i++)
                selectLabel.add(Label.get(i));
        } catch (Exception e) {
        }

        // isCheck is false here because every one of these texts is in selectLabel and would
        // otherwise be skipped.
        for (int i = 0; i < selectLabel.size(); i++)
            addLabelView(selectLabel.get(i), true, false);
    }

    /**
     * Runs on the thread started in onCreate; only the success callback does anything, so a failed
     * request leaves just the preselected labels and no "more" button.
     */
    private void initHotLabletList(String str_url) {
        HttpcookeiUtils.parseJsonFromHttp(this,
                str_url, new RequestParams(), new HttpcookeiUtils.JsoncookeiCallBack() {

                    @Override
                    public void onLoadingCallback(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccessCallback(String loadStr) {
                        LogUtils.e("热门标签:" + "热门标签" + loadStr);
                        Message msg = Message.obtain();
                        msg.obj = loadStr;
                        // Only the raw string crosses threads; handler does all parsing and view
                        // work.
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onStartCallback() {

                    }

                    @Override
                    public void onFailureCallback(HttpException error, String arg1) {

                    }
                });

    }

    /**
     * Caps the reported layout height at maxHeight pixels; for example, with maxHeight 690, a
     * height of 900 sends 690 and a height of 400 sends 400.
     */
    private class OnLabelHeightChange implements LabelLayout.OnHeightChange {
        /**
         * Computed when the instance is created in initOnCLick.
         */
        private int maxHeight = Utils.dip2px(ProfessionTrendPopup.this, ScrollViewMaxHeight);

        @Override
        public void heightChange(int height) {
            Message msgHeightChange = new Message();
            msgHeightChange.what = HEIGHT_CHANGE;
            if (height >= maxHeight) {
                msgHeightChange.obj = maxHeight;
            } else {
                msgHeightChange.obj = height;
            }
            // The resize is sent as a message, so changeHeight runs on mHandler's looper and not
            // inside the layout's callback.
            mHandler.sendMessage(msgHeightChange);
        }
    }

    /**
     * 标签点击配对事件
     */
    private class OnClickLabel implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setPairing(v);
        }
    }

    /**
     * Created as a field during construction, on the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HEIGHT_CHANGE:
                    // obj is the boxed Integer set in heightChange.
                    changeHeight((Integer) msg.obj);
                    break;
            }
        }

    };

    private void addLabelView(String text, boolean isPressed) {
        addLabelView(text, isPressed, true);
    }

    /**
     * With isCheck true, a text already in selectLabel is not added, so a label shown as selected
     * from the intent never gets a second, unselected button; an exception while comparing only
     * skips that entry.
     */
    private void addLabelView(String text, boolean isPressed, boolean isCheck) {
        if (isCheck)
            for (int i = 0; i < selectLabel.size(); i++)
                try {
                    if (text.equals(selectLabel.get(i))) return;
                } catch (Exception e) {
                    continue;
                }
        Button view = new Button(this);
        view.setText(text);
        view.setTextSize(14);
        setLabelViewBackgroud(view, isPressed);
        // Each button gets its own listener, and setPairing matches labels by their text, not by
        // the button instance.
        view.setOnClickListener(new OnClickLabel());
        label_layout.addView(view, mLayout);
    }

    /**
     * @param view
     * @param isPressed 被选中
     */
    private void setLabelViewBackgroud(View view, boolean isPressed) {
        // The view must be a Button when a colour is present, because of the cast.
        if (isPressed) {
            if (labelSelectedColor != null) {
                ((Button) view).setTextColor(labelSelectedColor);
            }
            view.setBackgroundResource(R.drawable.label_bg_selected);
        } else {
            if (lableColor != null) {
                ((Button) view).setTextColor(lableColor);
            }
            view.setBackgroundResource(R.drawable.label_bg_selector);
        }
    }

    /**
     * @param v 对选择标签改变数据
     */
    private void setPairing(View v) {
        // Finds the index of the first selectLabel entry equal to the tapped text, or -1 if there
        // is none, and then takes one of three branches.
        String value = ((Button) v).getText().toString();
        int pairingSuccessID = -1;

        for (int i = 0; i < selectLabel.size(); i++)
            try {
                if (value.equals(selectLabel.get(i))) {
                    pairingSuccessID = i;
                    break;
                }
            } catch (Exception e) {
                continue;
            }

        if (pairingSuccessID >= 0) {
            setLabelViewBackgroud(v, false);
            // Removes by the index found above, so only the first matching entry is dropped.
            selectLabel.remove(pairingSuccessID);
        } else if (selectLabel.size() < Utils.MAX_LABEL_NUMBER) {
            setLabelViewBackgroud(v, true);
            selectLabel.add(value);
        } else {
            Map<String, Object> pmExtra = new HashMap<String, Object>();
            pmExtra.put("messageReminder", "最多选择" + Utils.MAX_LABEL_NUMBER + "个标签\n请先取消一个再选择该标签");
            // Passes MessageReminderPopup.class and the message map to Utils.gotoActivity, then
            // scrolls the label list back to the top.
            Utils.gotoActivity(this, MessageReminderPopup.class, false, pmExtra);
            if (sv_label != null) {
                sv_label.scrollTo(0, 0);
                sv_label.smoothScrollTo(0, 0);
            }
        }
    }

    /**
     * Changes the ScrollView's existing layout params and sets them again so the new height takes
     * effect; the width is always forced to match the parent.
     */
    private void changeHeight(int height) {
        ViewGroup.LayoutParams lp = sv_label.getLayoutParams();
        lp.height = height;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        sv_label.setLayoutParams(lp);
    }

    private class OnClickSubmit implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Uses the same "hotLabel" key that getLastIntent reads, so the caller can send the
            // result back in next time.
            intent.putStringArrayListExtra("hotLabel", selectLabel);
            ProfessionTrendPopup.this.setResult(RESULT_OK, intent);
            ProfessionTrendPopup.this.finish();
        }
    }

    /**
     * 点击更多按钮，键入剩下的所有标签
     */
    private class OnClickMore implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            // The button removes itself first, so the rest of the names can be added only once.
            label_layout.removeView(arg0);
            int moreNum = list_professionName.size() - SHOWLABELNUM;
            if (list_professionName.size() > SHOWLABELNUM) {
                for (int i = 0; i < moreNum; i++) {
                    // Adds indices from SHOWLABELNUM to the end of the list, skipping any that are
                    // already selected.
                    addLabelView(list_professionName.get(SHOWLABELNUM + i), false);
                }
            }
        }
    }
}
