/*
 * Shows the signed-in student's collected posts in a paged, pull-to-refresh list, with a profile
 * header on top and a bottom comment box. Pages are fetched on worker threads through
 * HttpcookeiUtils. The JSON text is handed to mHandler, which parses it with Gson and appends it
 * to PerXiuHomeAdapter. CirclePresenter reports praise, collect and comment results back through
 * the ICircleViewUpdate methods, which edit the adapter item at the given position and redraw the
 * list. mHandler must exist before any fetch thread starts, because both outcomes of a fetch go
 * through it. Long-pressing the header background starts a camera or gallery pick, then a clipping
 * screen, and the clipped image is shown in the header.
 */
package com.qc.sbfc2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.qc.sbfc.R;
import com.qc.sbfc.http.Constant;
import com.qc.sbfc.http.HttpcookeiUtils;
import com.qc.sbfc.lib.MainApplication;
import com.qc.sbfc.lib.Utils;
import com.qc.sbfc.view.MySwipeRefreshLayout;
import com.qc.sbfc.view.stickyListView.ListViewLoadMore;
import com.qc.sbfc2.activity.ClippingPageActivity;
import com.qc.sbfc2.activity.SelectOneImagesFromLocalActivity;
import com.qc.sbfc2.adapter.PerXiuHomeAdapter;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.bean.StuPersonXiuList;
import com.qc.sbfc2.bean.StudentXiuInfoBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.mvp.view.ICircleViewUpdate;
import com.qc.sbfc2.utils.CommonUtils;
import com.qc.sbfc2.utils.ConstantSet;
import com.qc.sbfc2.utils.SPUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Acts as the presenter's view and as the swipe layout's refresh listener, so both list updates
 * and pull-down refreshes arrive on this instance.
 */
public class MyXiuCollectFragment extends Fragment implements ICircleViewUpdate, SwipeRefreshLayout.OnRefreshListener {

    protected static final String TAG = MyXiuCollectFragment.class.getSimpleName();
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private ListView listview;
    private View vHead;
    private ImageView iv_background;
    private ImageView iv_back;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_school;
    private TextView tv_major;
    private RadioGroup rg_myperxiuhome;
    private RadioButton rb_collect_myperxiuhome;
    private ListViewLoadMore loadMore;
    private Handler mHandler;
    /**
     * Current page number, starting at 1. Pull-down resets it, load-more raises it, and a failed
     * load-more lowers it again. Worker threads read it when they build a request.
     */
    private int pageNum = 1;
    /**
     * Number of posts asked for in each request.
     */
    private int pageSize = 10;
    private Context mContext;
    private PerXiuHomeAdapter mAdapter;
    private CirclePresenter mPresenter;
    private CirclePublicCommentContral mCirclePublicCommentContral;
    // 评论框
    private LinearLayout mEditTextBody;
    private EditText mEditText;
    private TextView sendTv;
    /**
     * Stays -1 when no "studentId" is stored. It is sent as both collecterId and studentId.
     */
    private long myUserID = -1;
    private String myUserName = "";
    private SharedPreferences sp;

    /**
     * Reads the stored name and id once. The name becomes the author of comments added locally in
     * update2AddComment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        sp = SPUtil.getDefaultSP();
        myUserName = sp.getString(Utils.STUDENT_RESUMEINFO_NAME, "");
        myUserID = sp.getLong("studentId", -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_perxiuhomepager, container, false);
        // The presenter is created and attached before initView because the adapter built there
        // keeps a reference to it.
        mPresenter = new CirclePresenter();
        mPresenter.attachView(this);
        initView(v);
        return v;
    }

    @SuppressLint({"ClickableViewAccessibility", "InlinedApi"})
    private void initView(View v) {
        mSwipeRefreshLayout = (MySwipeRefreshLayout) v.findViewById(R.id.mRefreshLayout_perxiuhomepager);
        listview = (ListView) v.findViewById(R.id.circleLv_perxiuhomepager);
        // The header is inflated on its own and added as a list header. Its back arrow and radio
        // group are hidden in this screen.
        vHead = View.inflate(getActivity(), R.layout.item_myshowhomepager_head, null);
        iv_background = (ImageView) vHead.findViewById(R.id.iv_background_myperxiuhome);
        iv_back = (ImageView) vHead.findViewById(R.id.iv_back_myperxiuhome);
        iv_back.setVisibility(View.GONE);
        iv_head = (ImageView) vHead.findViewById(R.id.iv_head_myperxiuhome);
        tv_name = (TextView) vHead.findViewById(R.id.tv_name_myperxiuhome);
        tv_school = (TextView) vHead.findViewById(R.id.tv_school_myperxiuhome);
        tv_major = (TextView) vHead.findViewById(R.id.tv_major_myperxiuhome);
        rg_myperxiuhome = (RadioGroup) vHead.findViewById(R.id.rg_myperxiuhome);
        rg_myperxiuhome.setVisibility(View.GONE);
        // The header is added before setAdapter is called, which older platform versions require
        // for ListView headers.
        listview.addHeaderView(vHead);
        mEditTextBody = (LinearLayout) v.findViewById(R.id.editTextBodyLl_perxiuhomepager);
        mEditText = (EditText) v.findViewById(R.id.circleEt_perxiuhomepager);
        sendTv = (TextView) v.findViewById(R.id.sendTv_perxiuhomepager);
        // ListViewLoadMore calls LoadMoreListener.onLoadMore when the list reaches its end. It
        // also tells the swipe layout when dragging may start, so pull-down and load-more do not
        // compete.
        loadMore = new ListViewLoadMore(mContext, listview, new LoadMoreListener());
        loadMore.setSwipeRefreshDraggedListener(new ListViewLoadMore.SwipeRefreshDraggedListener() {

            @Override
            public void setCanDragged(boolean isCanDragged) {
                mSwipeRefreshLayout.setCanDragged(isCanDragged);
            }
        });
        listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the comment box is open, the first touch on the list closes it and hides
                // the keyboard. That touch is consumed, so it neither scrolls nor clicks an item.
                if (mEditTextBody.getVisibility() == View.VISIBLE) {
                    mEditTextBody.setVisibility(View.GONE);
                    CommonUtils.hideSoftInput(mContext, mEditText);
                    return true;
                }
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置颜色属性的时候一定要注意是引用了资源文件还是直接设置16进制的颜色，因为都是int值容易搞混
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mAdapter = new PerXiuHomeAdapter(mContext, mPresenter);
        listview.setAdapter(mAdapter);
        // The comment controller shares the box, field and send button with this fragment. The
        // adapter is given the controller so list items can open the box.
        mCirclePublicCommentContral = new CirclePublicCommentContral(mContext, mEditTextBody, mEditText,
                sendTv);
        mCirclePublicCommentContral.setmListView(listview);
        mAdapter.setmCirclePublicCommentContral(mCirclePublicCommentContral);

        // 以下是点击效果
        iv_background.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                setBackGroundImage();
                return true;
            }
        });
        setViewTreeObserver();
    }

    /**
     * Static so other classes can read these values through the getters. They stay 0 until the
     * layout listener first sees a keyboard height change.
     */
    private static int mScreenHeight;// 屏幕高度
    private static int mEditTextBodyHeight;// 评论框高度

    public static int getScreenHeight() {
        return mScreenHeight;
    }

    public static int getEditTextBodyHeight() {
        return mEditTextBodyHeight;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Handler is built on the main thread without a Looper argument, so it runs messages
        // on the main thread. It is created here, just before the fetch threads start, because
        // those threads post to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // msg.obj holds the raw JSON string that getPsShows put into the message.
                String str = (String) msg.obj;
                Gson gson = new Gson();
                Type type = new TypeToken<StuPersonXiuList>() {
                }.getType();
                StuPersonXiuList stuList = gson.fromJson(str, type);
                // Only a response whose returnX flag is true touches the list. Pagination state is
                // cleared only in that case.
                if (stuList.isReturnX()) {
                    List<StuPersonBean> list = stuList.getShowList();
                    // An empty page marks the end of the data. Otherwise the posts are appended
                    // after the ones already shown. Either way, the first-load or load-more state
                    // is then completed.
                    if (list.size() == 0) {
                        loadMore.noMoreDatas();
                    } else {
                        mAdapter.addAllDatas(list);
                    }
                    if (loadMore.isFirstLoading()) {
                        loadMore.onFirstLoadComplete();
                    } else if (loadMore.isLoading()) {
                        loadMore.onLoadComplete();
                    }
                }
                // 下拉刷新的判断
                if (mSwipeRefreshLayout != null) {
                    if (mSwipeRefreshLayout.isShown()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        };
        // Page 1 of the list and the header profile are requested on two separate threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPsShows(pageNum, pageSize, mContext);
            }
        }).start();

        new Thread(new Runnable() {
            @Override
            public void run() {
                getStudentInfoInShow(myUserID);
            }
        }).start();
    }

    @Override
    public void update2DeleteCircle(long circleId) {
    }

    // 替换数据;
    @Override
    public void update2AddFavorite(int circlePosition, long circleId) {
        // circlePosition indexes the adapter's data list directly. The praise count goes up by
        // one, for example from 4 to 5, and the post is marked as praised.
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);

        item.isIsPraise();
        int praiseCount = item.getPraiseCount();
        praiseCount = praiseCount + 1;
        item.setPraiseCount(praiseCount);
        item.setIsPraise(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2EnableShow(int circlePosition, long circleId) {
    }

    @Override
    public void update2DeleteFavort(int circlePosition, long circleId) {

        // The decrement is clamped at zero. A count of 3 becomes 2, while a count of 0 would
        // become -1 and is stored as 0.
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);
        item.isIsPraise();
        int praiseCount = item.getPraiseCount();
        praiseCount = praiseCount - 1;
        if (praiseCount <= 0) {
            item.setPraiseCount(0);
        } else {
            item.setPraiseCount(praiseCount);
        }
        item.setIsPraise(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2AddCollect(int circlePosition, long circleId) {
        // Only the local flag changes. The adapter redraws from the changed item.
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);
        item.setIsCollected(true);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void update2DeleteCollect(int circlePosition, long circleId) {
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);
        item.setIsCollected(false);
        mAdapter.notifyDataSetChanged();
    }

    // 在此处实现评论;
    @Override
    public void update2AddComment(int circlePosition, int type, String replyUserName, int replyUserId, int commentId) {
        // <replyUserId, replyUserName> 在回复某人时是被回复人的id和name;
        CommentBean newItem = new CommentBean();
        // The comment text is read from the controller's field before that field is cleared
        // further down. It is empty if there is no controller.
        String content = "";
        if (mCirclePublicCommentContral != null) {
            content = mCirclePublicCommentContral.getEditTextString();
        }
        // Type 0 is a plain comment. Type 1 is a reply and also records the receiver's id and
        // name. Any other type adds a CommentBean with no content or name set.
        if (0 == type) {
            newItem.setContent(content);
            newItem.setName(myUserName);// 设置评论者名字;
        } else if (1 == type) {
            newItem.setContent(content);
            newItem.setName(myUserName);
            newItem.setReceiverId(replyUserId);
            newItem.setReceiverName(replyUserName);
        }
        // The comment is appended to the post's in-memory list. The list is not fetched again.
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);
        item.getComments().add(newItem);
        Log.e("newItem", "newItem==" + newItem.toString());
        // 刷新页面;
        mAdapter.notifyDataSetChanged();

        if (mCirclePublicCommentContral != null) {
            mCirclePublicCommentContral.clearEditText();
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, int commentId) {
        StuPersonBean item = (StuPersonBean) mAdapter.getDatas().get(circlePosition);
        List<CommentBean> items = item.getComments();
        // Removes only the first comment whose id matches. The loop breaks right after the
        // removal, so the shifted indices are never visited. If no comment matches, nothing
        // changes.
        for (int i = 0; i < items.size(); i++) {
            if (commentId == items.get(i).getCommentId()) {

                items.remove(i);

                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void showLogin() {
    }

    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = mSwipeRefreshLayout.getViewTreeObserver();
        // Keyboard height is the root view height minus the visible frame height. For example, a
        // root of 1920 with visible top 72 and bottom 1200 gives 1920 - 1128 = 792. Work is done
        // only when this differs from the stored MainApplication.mKeyBoardH: the screen and
        // comment box heights are saved, and the controller repositions the list.
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mSwipeRefreshLayout.getWindowVisibleDisplayFrame(r);
                int screenH = mSwipeRefreshLayout.getRootView().getHeight();

                int keyH = screenH - (r.bottom - r.top);
                if (keyH != MainApplication.mKeyBoardH) {
                    Log.d(TAG, "keyH = " + keyH + " &r.bottom=" + r.bottom + " &top=" + r.top);
                    MainApplication.mKeyBoardH = keyH;
                    mScreenHeight = screenH;
                    mEditTextBodyHeight = mEditTextBody.getHeight();

                    if (mCirclePublicCommentContral != null) {
                        mCirclePublicCommentContral.handleListViewScroll();
                    }
                }

            }
        });
    }

    private class LoadMoreListener implements ListViewLoadMore.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // The page number is raised on the calling thread before the request. A failure lowers
            // it again.
            pageNum++;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The outer thread only starts this inner thread, which makes the request.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getPsShows(pageNum, pageSize, mContext);
                        }
                    }).start();
                }
            }).start();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-down clears the adapter and returns to page 1. It also puts the loader in
        // first-loading state, so the handler calls onFirstLoadComplete rather than
        // onLoadComplete.
        pageNum = 1;
        mAdapter.delDatas();// 下拉刷新的时候,删掉原来的数据;
        loadMore.setFirstLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getPsShows(pageNum, pageSize, mContext);
            }
        }).start();
    }

    /**
     * Posts pageNum, pageSize and collecterId. One Message is obtained per call. On success the
     * JSON is put in it and sent to mHandler. An empty response sends nothing.
     */
    public void getPsShows(int pageNum, int pageSize, Context mContext) {
        String url = Constant.GETPSSHOWS_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        params.addBodyParameter("collecterId", String.valueOf(myUserID));
        final android.os.Message msg = android.os.Message.obtain();
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    msg.obj = jsonStr;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {
                // Failure handling is posted to mHandler, so the loader and spinner are updated on
                // the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMore.isFirstLoading()) {
                            loadMore.onFirstLoadComplete();
                        } else if (loadMore.isLoading()) {
                            // The field must be named through MyXiuCollectFragment.this because
                            // the method parameter pageNum hides it. Lowering it makes the next
                            // attempt ask for the same page again, so a failed page 3 goes back to
                            // 2 and the next onLoadMore requests 3 again.
                            MyXiuCollectFragment.this.pageNum--;
                            loadMore.onLoadComplete();
                        }
                        if (null != mSwipeRefreshLayout) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Fetches the profile shown in the header.
     */
    private void getStudentInfoInShow(long studentId) {
        String url = Constant.GETSTUDENTINFOINSHOW_URL;
        RequestParams params = new RequestParams();
        params.addBodyParameter("studentId", String.valueOf(studentId));
        HttpcookeiUtils.parseJsonFromHttp(mContext, url, params, new HttpcookeiUtils.JsoncookeiCallBack() {
            @Override
            public void onSuccessCallback(String jsonStr) {
                if (!TextUtils.isEmpty(jsonStr)) {
                    Gson gson = new Gson();
                    Type t = new TypeToken<StudentXiuInfoBean>() {
                    }.getType();
                    StudentXiuInfoBean entity = gson.fromJson(jsonStr, t);
                    // The header is filled only if returnX is true and the fragment is still
                    // attached to an activity.
                    if (entity.isReturnX() && getActivity() != null) {
                        setInfo2View(entity);
                    }
                }
            }

            @Override
            public void onFailureCallback(HttpException e, String msg) {

            }

            @Override
            public void onStartCallback() {

            }

            @Override
            public void onLoadingCallback(long total, long current, boolean isUploading) {

            }
        });
    }

    /**
     * Fills the name, department and school text. Glide loads the avatar and the background
     * picture, and shows the default logo if either load fails.
     */
    private void setInfo2View(StudentXiuInfoBean entity) {
        tv_name.setText(entity.getName());
        tv_major.setText(entity.getDepartment());
        tv_school.setText(entity.getSchool());
        // 显示头像;
        Glide.with(this)
                .load(entity.getAvatar())
                .error(R.mipmap.ic_defaul_logo)
                .fitCenter()
                .into(iv_head);
        // 显示背景照片;
        Glide.with(this)
                .load(entity.getBackgroundPic())
                .error(R.mipmap.ic_defaul_logo)
                .fitCenter()
                .into(iv_background);
    }

    private File file;
    private Uri imageUri;

    /**
     * 展示背景图片的选择;
     */
    private void setBackGroundImage() {
        getActivity().getLayoutInflater();
        View uv = LayoutInflater.from(mContext).inflate(R.layout.upload_user_pic, null);
        TextView Photograph = (TextView) uv.findViewById(R.id.Photograph);
        TextView selectImage_from_local = (TextView) uv.findViewById(R.id.selectImage_from_local);
        TextView dimiss_dialoag = (TextView) uv.findViewById(R.id.dimiss_dialoag);
        // A dialog in the comment_dialog style offers three choices: take a photo, pick a local
        // image, or cancel.
        final Dialog mDialog = new Dialog(mContext, R.style.comment_dialog);
        mDialog.setContentView(uv);
        mDialog.show();// show之前先setContentView
        MyDialoagListener myDialoagListener = new MyDialoagListener(mDialog);
        Photograph.setOnClickListener(myDialoagListener);
        selectImage_from_local.setOnClickListener(myDialoagListener);
        dimiss_dialoag.setOnClickListener(myDialoagListener);

    }

    /**
     * One listener serves all three dialog choices. It chooses the action by the clicked view's id
     * and keeps the dialog so it can be dismissed.
     */
    private class MyDialoagListener implements View.OnClickListener {

        private Dialog alertDialog;

        public MyDialoagListener(Dialog alertDialog) {
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 点击拍照;
                case R.id.Photograph:
                    alertDialog.dismiss();
                    // The camera is told to write its full-size image to a fixed temp file under
                    // ConstantSet.LOCALFILE. The result comes back with request code 1.
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    imageUri = Uri.fromFile(new File(ConstantSet.LOCALFILE + "perxiuBackgroundTemp.jpg"));
                    // 指定存储路径，这样就可以保存原图了
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1);
                    break;
                // 从本地选择图片;
                case R.id.selectImage_from_local:
                    // The local picker comes back with request code 2 and returns the chosen file
                    // in a "path" extra.
                    Intent sintent = new Intent(mContext, SelectOneImagesFromLocalActivity.class);
                    startActivityForResult(sintent, 2);
                    alertDialog.dismiss();
                    break;
                case R.id.dimiss_dialoag:
                    alertDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, and they form a chain: 1 (camera) and 2 (picker) both
     * open ClippingPageActivity with request code 3, and code 3 shows the clipped image. A
     * cancelled step does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 当使用了拍照，则进入拍照后的裁剪页面；
                    Intent tcutIntent = new Intent(mContext, ClippingPageActivity.class);
                    // The camera case passes only the "takePicture" type and no path.
                    tcutIntent.putExtra("type", "takePicture");
                    startActivityForResult(tcutIntent, 3);
                    // 跳转到相关裁剪界面
                    break;
                case 2:// 当选择本地图片之后进入裁剪页面；
                    Intent scutIntent = new Intent(mContext, ClippingPageActivity.class);
                    scutIntent.putExtra("type", "selectPicture");
                    scutIntent.putExtra("path", data.getStringExtra("path"));
                    startActivityForResult(scutIntent, 3);
                    // 跳转到裁剪界面
                    break;
                // 当裁剪过程结束后;
                case 3:
                    // The clipped image comes back as encoded bytes in the "result" extra. They
                    // are decoded in full and only shown in the header. Nothing in this method
                    // sends them to the server.
                    byte[] bis = data.getByteArrayExtra("result");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    iv_background.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }
    }
}
