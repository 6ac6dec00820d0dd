/*
 * Compound search bar, inflated from search_layout, that turns taps on its input field, comment
 * button and evaluate button into calls on listeners the host sets. Taps on the input field and
 * comment button go through the shared onClick switch by view id, while the evaluate button has
 * its own inline listener. Each listener is checked for null, so a tap that comes before its
 * setter is called does nothing.
 */
package com.qc.sbfc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qc.sbfc.R;

public class MainSearchView extends LinearLayout implements View.OnClickListener {

    private EditText etInput;
    private ImageView btn_comment;
    private ImageView btn_requestEvaluate;
    private Context mContext;
    private FrameLayout boleFrameLayout;

    private OnClickToEvaluateListener onClickToEvaluateListener;
    private OnClickCommentListener onClickCommentListener;


    public void setOnClickCommentListener(OnClickCommentListener onClickCommentListener) {
        this.onClickCommentListener = onClickCommentListener;
    }

    /**
     * This is the only constructor, used for XML inflation. inflate attaches search_layout to this
     * view, and that has to happen before initViews so findViewById can find the children.
     */
    public MainSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.search_layout, this);
        initViews();
    }

    private void initViews() {
        boleFrameLayout = (FrameLayout) findViewById(R.id.search_layout_Bole_frameLayout);
        etInput = (EditText) findViewById(R.id.et_input_search_layout);
        btn_comment = (ImageView) findViewById(R.id.btn_comment_search_layout);
        btn_requestEvaluate = (ImageView) findViewById(R.id.btn_requestEvaluate_search_layout);
        boleFrameLayout.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        etInput.setOnClickListener(this);
        // Handled inline rather than in the shared switch, so its id needs no case there.
        btn_requestEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //回调跳转
                if (onClickToEvaluateListener!=null){
                    onClickToEvaluateListener.OnClickToEvaluate();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Routes by view id to the matching listener; any other id is ignored.
        switch (view.getId()) {
            case R.id.et_input_search_layout://点击搜索框跳转搜索界面
                if (onClickSearchListener!=null){
                    onClickSearchListener.OnClickSearch();
                }
                break;
            case R.id.btn_comment_search_layout:
                if (onClickCommentListener!=null){
                    onClickCommentListener.OnClickComment();
                }

                break;
        }
    }

    /**
     * Set through setOnClickSearchListener and null until then, so taps on the input field are
     * ignored before that call.
     */
    private OnClickSearchListener onClickSearchListener;

    ////回调给上面使用这监听
    public void setOnClickSearchListener(OnClickSearchListener onClickSearchListener){
        this.onClickSearchListener=onClickSearchListener;
    }

    public void setOnClickToEvaluateListener(OnClickToEvaluateListener onClickToEvaluateListener) {
        this.onClickToEvaluateListener = onClickToEvaluateListener;
    }

    /**
     * Each callback takes no arguments, so the host learns only which control was tapped.
     */
    public interface OnClickSearchListener{
        void OnClickSearch();
    }
    public interface OnClickToEvaluateListener{
        void OnClickToEvaluate();
    }
    public interface OnClickCommentListener{
        void OnClickComment();
    }
}
