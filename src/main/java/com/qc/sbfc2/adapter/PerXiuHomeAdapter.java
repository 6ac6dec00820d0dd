/*
 * Binds a list of personal show posts to list rows, choosing for each row one of four layouts by
 * the item's type: no attachment, an image grid, a playable video view, or a short-video cover
 * with a play button. getView inflates the row, fills its ViewStub with that type's attachment
 * layout, then fills the shared header, like, collect and comment areas from the item. Like,
 * collect and comment actions go to the shared CirclePresenter. Tapping a comment either opens a
 * CommentDialog, when the viewer wrote it, or asks the CirclePublicCommentContral, which must be
 * set beforehand, to show the reply box.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc2.activity.ImagePagerActivity;
import com.qc.sbfc2.activity.VideoPlayingActivity;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.utils.SPUtil;
import com.qc.sbfc2.widgets.AppNoScrollerListView;
import com.qc.sbfc2.widgets.CircleVideoView;
import com.qc.sbfc2.widgets.MultiImageView;
import com.qc.sbfc2.widgets.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

public class PerXiuHomeAdapter extends BaseAdapter {
    private Context mContext;
    private CirclePresenter mPresenter;
    /**
     * Viewer's id from the "studentId" preference, -1 when absent; compared with each comment's
     * reviewer to decide whether a tap opens the edit dialog or a reply.
     */
    private long myUserId = -1;
    private List<StuPersonBean> datas = new ArrayList<>();
    private SharedPreferences sp;
    /**
     * Read only in the constructor, so a login or logout after the adapter is built does not
     * change whether comment buttons get a listener.
     */
    private Boolean isLogin;
    /**
     * Null until setmCirclePublicCommentContral is called; while it is null, taps on the comment
     * button and on other users' comments do nothing.
     */
    private CirclePublicCommentContral mCirclePublicCommentContral;

    public PerXiuHomeAdapter(Context contex, CirclePresenter presenter){
        this.mContext = contex;
        this.mPresenter = presenter;
        sp = SPUtil.getDefaultSP();
        isLogin = sp.getBoolean("IsLogin", false);
        myUserId = sp.getLong("studentId", -1);
    }

    public void setmCirclePublicCommentContral(CirclePublicCommentContral contral){
        this.mCirclePublicCommentContral = contral;
    }

    /**
     * Returns the live backing list, not a copy; changes made through it appear after the next
     * notifyDataSetChanged.
     */
    public List<StuPersonBean> getDatas() {
        return datas;
    }

    /**
     * Adopts the caller's list itself as the backing list. A null argument keeps the current rows
     * but still triggers a refresh.
     */
    public void setDatas(List<StuPersonBean> mDatas){
        if (mDatas != null){
            this.datas = mDatas;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so a page loaded later follows the earlier ones; mDatas
     * must not be null.
     */
    public void addAllDatas(List<StuPersonBean> mDatas){
        this.datas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place; if it came from setDatas, the caller's list is cleared too.
     */
    public void delDatas(){
        this.datas.clear();
        notifyDataSetChanged();
    }

    private static final int ITEM_VIEW_TYPE_IMAGE = 1;//多图
    private static final int ITEM_VIEW_TYPE_URL = 2;//视频模块
    private static final int ITEM_VIEW_TYPE_TAKING_VIDEO = 3;//小视频模块
    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;//无附件
    /**
     * Must stay one more than the largest type value, since ListView keys its recycle pools by
     * getItemViewType and requires each value to be below getViewTypeCount: the types run 0 to 3,
     * so the count is 4.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 4;//类型总数量

    @Override
    public int getItemViewType(int position) {
        // Maps the bean's type field: 2 gives the video-link layout, 1 the image grid, 3 the short
        // video; any other value, including 0, falls back to the layout with no attachment.
        StuPersonBean item = datas.get(position);
        if (2 == item.getType()){
            return ITEM_VIEW_TYPE_URL;
        }else if (1 == item.getType()){
            return ITEM_VIEW_TYPE_IMAGE;
        }else if (3 == item.getType()){
            return ITEM_VIEW_TYPE_TAKING_VIDEO;
        }
        return ITEM_VIEW_TYPE_DEFAULT;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Each call inflates a fresh row and holder without reading convertView; a ViewStub can be
        // inflated only once, so each row carries the single attachment layout chosen by type.
        int type = getItemViewType(position);
        final ViewHolder holder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.adapter_perxiuhome, null);
        ViewStub mItemViewStub = (ViewStub) view.findViewById(R.id.linkOrImgViewStub_perxiuhome);
        switch (type) {
            case ITEM_VIEW_TYPE_URL://视频模块
                mItemViewStub.setLayoutResource(R.layout.viewstub_videobody);
                mItemViewStub.inflate();
                CircleVideoView circleVideoView = (CircleVideoView) view.findViewById(R.id.CircleVideoView);
                holder.circleVideoView = circleVideoView;
                holder.circleVideoView.setPostion(position);
                break;
            case ITEM_VIEW_TYPE_IMAGE://多图模块
                mItemViewStub.setLayoutResource(R.layout.viewstub_imgbody);
                mItemViewStub.inflate();
                MultiImageView multiImageView = (MultiImageView) view.findViewById(R.id.multiImagView);
                if (multiImageView != null) {
                    holder.multiImageView = multiImageView;
                }
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO://小视频模块
                mItemViewStub.setLayoutResource(R.layout.viewstub_takingvideo);
                mItemViewStub.inflate();
                ImageView imageView = (ImageView) view.findViewById(R.id.viewstub_firstPhoto);
                ImageView startimageView = (ImageView) view.findViewById(R.id.star_ImageButton);
                if (imageView != null) {
                    holder.imageView = imageView;
                }
                if (startimageView != null) {
                    holder.startimageView = (ImageView) view.findViewById(R.id.star_ImageButton);
                }
                break;
            default:
                break;
        }
        holder.headIv = (CircleImageView) view.findViewById(R.id.headIv_perxiuhome);
        holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag_perxiuhome);
        holder.tv_topicTitle = (TextView) view.findViewById(R.id.tv_topicTitle_perxiuhome);
        holder.nameTv = (TextView) view.findViewById(R.id.nameTv_perxiuhome);
        holder.contentTv = (TextView) view.findViewById(R.id.contentTv_perxiuhome);
        holder.urlTipTv = (TextView) view.findViewById(R.id.urlTipTv_perxiuhome);
        holder.timeTv = (TextView) view.findViewById(R.id.timeTv_perxiuhome);
        holder.btn_comment = (Button) view.findViewById(R.id.btn_comment_adapter_circle_item_perxiuhome);
        holder.favortTv = (TextView) view.findViewById(R.id.favortTv_perxiuhome);
        holder.iv_zan = (Button) view.findViewById(R.id.iv_zan_perxiuhome);
        holder.btn_collecting = (Button) view.findViewById(R.id.btn_collecting_perxiuhome);
        holder.tv_collecting = (TextView) view.findViewById(R.id.tv_collecting_perxiuhome);
        holder.digCommentBody = (LinearLayout) view.findViewById(R.id.digCommentBody_perxiuhome);
        holder.commentList = (AppNoScrollerListView) view.findViewById(R.id.commentList_perxiuhome);

        //创建评论的adapter
        holder.bbsAdapter = new CommentAdapter(mContext);
        // Each row gets its own CommentAdapter; its data is set below only when the post has
        // comments.
        holder.commentList.setAdapter(holder.bbsAdapter);

        view.setTag(holder);
        final StuPersonBean circleItem = datas.get(position);
        final long showId = circleItem.getShowId();
        final String name = circleItem.getName();
        final String headImg = circleItem.getAvatar();
        final String content = circleItem.getShowDescribe();
        final String createTime = circleItem.getCreateTime();
        final String tag = circleItem.getShowTag();
        final String topicTitle = circleItem.getTopicTitle();
        final int favortDatas = circleItem.getPraiseCount();
        final List<CommentBean> commentsDatas = circleItem.getComments();
        final boolean hasFavort = circleItem.isIsPraise();
        final boolean hasComment = circleItem.hasComment();
        final boolean hasCollect = circleItem.isIsCollected();
        // Cover for the short-video layout: the first thumbnail, or null when the thumbnail list
        // is null or empty.
        final String firstPhoto= (circleItem.getThumbnails() != null && !circleItem.getThumbnails().isEmpty()) ? circleItem.getThumbnails().get(0) : null;
        Glide.with(parent.getContext()).load(headImg).dontAnimate().error(R.mipmap.ic_launcher).into(holder.headIv);
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        holder.contentTv.setText(content);
        // An empty or null description hides the text view so it takes no space.
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.tv_tag.setText("标签："+tag);
        if (!TextUtils.isEmpty(topicTitle)){
            holder.tv_topicTitle.setVisibility(View.VISIBLE);
            holder.tv_topicTitle.setText("主题："+topicTitle);
        }else {
            holder.tv_topicTitle.setVisibility(View.GONE);
        }
        //点赞
        holder.favortTv.setText(String.valueOf(favortDatas));
        // Only the not-praised state sets a background here; a praised row keeps the button
        // background from the layout.
        if (!hasFavort) holder.iv_zan.setBackgroundResource(R.mipmap.ic_zan_normal);
        // The listener reads the item's praise flag at click time, so the call it makes follows
        // the bean's current state, not the state at bind time.
        holder.iv_zan.setOnClickListener(new ZanOnClickList(position, circleItem, mContext));

        //收藏
        if (hasCollect) holder.btn_collecting.setBackgroundResource(R.mipmap.collecting_hover);
        else holder.btn_collecting.setBackgroundResource(R.mipmap.collecting_nor);
        holder.btn_collecting.setOnClickListener(new CollectOnClickList(position, circleItem, mContext));

        //评论按钮
        if (isLogin) {
            // When not logged in, the comment button gets no listener, so taps on it do nothing.
            holder.btn_comment.setOnClickListener(new CommentOnClick(position, circleItem));
        }

        //处理评论列表
        if (hasComment) {
            holder.bbsAdapter.setDatasource(commentsDatas);
            holder.bbsAdapter.setCommentClickListener(new CommentAdapter.ICommentItemClickListener() {
                @Override
                public void onItemClick(int commentPosition) {
                    // The viewer's own comment opens CommentDialog; any other comment opens the
                    // shared reply box in mode 1 with the comment's author name, reviewer id,
                    // index, the post's showId and the comment id. With myUserId 42, a tap on a
                    // comment whose reviewer is 42 shows the dialog, while one by reviewer 7 opens
                    // the reply box.
                    final CommentBean commentItem = commentsDatas.get(commentPosition);
                    if (myUserId == commentItem.getReviewer()){
                        CommentDialog dialog = new CommentDialog(mContext, mPresenter, commentItem, position, circleItem);
                        dialog.show();
                    }else {
                        if (mCirclePublicCommentContral != null){
                            mCirclePublicCommentContral.editTextBodyVisible(View.VISIBLE, mPresenter, position, 1,
                                    commentItem.getName(), commentItem.getReviewer(), commentPosition,
                                    circleItem.getShowId(), commentItem.getCommentId());
                        }
                    }
                }
            });
            holder.bbsAdapter.notifyDataSetChanged();
            holder.commentList.setVisibility(View.VISIBLE);
            // No list-level tap handler is kept; single taps reach the callback registered on the
            // comment adapter above, and long presses are handled below.
            holder.commentList.setOnItemClickListener(null);
            holder.commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View view, int commentPosition, long arg3) {
                    // A long press opens CommentDialog for any comment, whoever wrote it, and
                    // returns true to consume the event.
                    final CommentBean commentItem = commentsDatas.get(commentPosition);
                    CommentDialog dialog = new CommentDialog(mContext, mPresenter, commentItem, position, circleItem);
                    dialog.show();
                    return true;
                }
            });
            holder.digCommentBody.setVisibility(View.VISIBLE);
        } else {
            holder.commentList.setVisibility(View.GONE);
            holder.digCommentBody.setVisibility(View.GONE);
        }

        //需要做处理的ui
        holder.urlTipTv.setVisibility(View.GONE);
        switch (type) {
            case ITEM_VIEW_TYPE_URL://视频链接处理方式
                // Loads the first thumbnail into the video frame and passes the first showFile
                // entry to the player view when that entry is not null; both lists need at least
                // one element here, or get(0) throws.
                Glide.with(mContext).load(circleItem.getThumbnails().get(0)).into(holder.circleVideoView.videoFrame);
                if (circleItem.getShowFile().get(0) != null){
                    holder.circleVideoView.setVideoUrl(circleItem.getShowFile().get(0));
                }
                break;
            case ITEM_VIEW_TYPE_IMAGE://多图模块处理方式
                final List<String> photos = circleItem.getShowFile();
                // An image post with no files hides the grid instead of showing an empty one.
                if (photos == null || photos.size() <= 0) {
                    holder.multiImageView.setVisibility(View.GONE);
                } else {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.multiImageView.setList(photos);
                    holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // This position is the tapped image's index in photos, shadowing the
                            // row position, so the pager opens at that image; the tapped view's
                            // measured size goes along as an ImageSize.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, photos, position, imageSize);
                        }
                    });
                }
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO://小视频模块处理方式
                // The cover uses firstPhoto, computed above to allow a missing thumbnail list, and
                // shows the launcher icon when the load fails.
                Glide.with(mContext)
                        .load(firstPhoto)
                        .error(R.mipmap.ic_launcher)
                        .into(holder.imageView);
                // Unlike firstPhoto, these get(0) calls need non-empty showFile and thumbnail
                // lists. The cover and the play button both start VideoPlayingActivity with the
                // same file, thumbnail and row position.
                final String videoFile = circleItem.getShowFile().get(0);
                final String thumbnail = circleItem.getThumbnails().get(0);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlayingActivity.startVideoPlayingActivity(mContext, videoFile, thumbnail, position);
                    }
                });
                holder.startimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoPlayingActivity.startVideoPlayingActivity(mContext, videoFile ,thumbnail, position);
                    }
                });
                break;
            default://无附件处理方式
                break;
        }
        return view;

    }

    /**
     * 点赞按钮监听事件内部类
     */
    private class ZanOnClickList implements View.OnClickListener {
        /**
         * Time of the last accepted click; starting at 0 lets the first click through. It lives in
         * this listener, which getView creates anew on each bind, so the throttle resets when the
         * row is rebuilt.
         */
        private long mLasttime = 0;
        private int mCirclePosition;
        private StuPersonBean mCircleItem;
        private Context context;
        public ZanOnClickList(int CirclePosition, StuPersonBean CircleItem, Context context) {
            this.mCirclePosition = CirclePosition;
            this.mCircleItem = CircleItem;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Button iv_delete_zan = (Button) v;
            long currentTime = System.currentTimeMillis();
            // Clicks within 700 ms of the last accepted one are ignored: after a click accepted at
            // t=10000, a click at t=10500 (500 ms later) is dropped and one at t=10800 (800 ms
            // later) goes through.
            if (currentTime - mLasttime >= 700) {
                mLasttime = System.currentTimeMillis();
                Boolean isFavort = mCircleItem.isIsPraise();
                // The bean's current praise flag picks the call: a praised post calls deleteFavort
                // with 2, any other calls addFavort with 1, both keyed by row position and showId.
                if (isFavort) mPresenter.deleteFavort(mCirclePosition, mCircleItem.getShowId(), 2);
                else mPresenter.addFavort(mCirclePosition, mCircleItem.getShowId(), 1);
            }
        }
    }

    /**
     * 收藏按钮监听事件内部类
     */
    private class CollectOnClickList implements View.OnClickListener {
        /**
         * Keeps the same 700 ms throttle as the like listener, held per listener instance.
         */
        private long mLasttime = 0;
        private int mCirclePosition;
        private StuPersonBean mCircleItem;
        private Context context;
        public CollectOnClickList(int CirclePosition, StuPersonBean CircleItem, Context context) {
            this.mCirclePosition = CirclePosition;
            this.mCircleItem = CircleItem;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Button btn_collecting = (Button) v;
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLasttime >= 700) {
                mLasttime = System.currentTimeMillis();
                Boolean isCollecting = mCircleItem.isIsCollected();
                // A collected post calls deleteCollect with 2, any other calls addCollect with 1,
                // keyed by row position and showId.
                if (isCollecting) mPresenter.deleteCollect(mCirclePosition, mCircleItem.getShowId(), 2);
                else mPresenter.addCollect(mCirclePosition, mCircleItem.getShowId(), 1);
            }
        }
    }

    /**
     * 评论按钮监听事件内部类
     */
    private class CommentOnClick implements View.OnClickListener {
        private int mCirclePosition;
        private StuPersonBean mCircleItem;
        public CommentOnClick(int CirclePosition, StuPersonBean CircleItem) {
            this.mCirclePosition = CirclePosition;
            this.mCircleItem = CircleItem;
        }

        @Override
        public void onClick(View v) {
            // Opens the reply box for a new top-level comment: mode 0, no target name, reviewer
            // -1, comment index 0 and comment id -1, unlike the comment-tap path, which passes
            // mode 1 and the tapped comment's details.
            if (mCirclePublicCommentContral != null){
                mCirclePublicCommentContral.editTextBodyVisible(View.VISIBLE, mPresenter, mCirclePosition, 0, null,
                        -1, 0, mCircleItem.getShowId(), -1);
            }
        }
    }

    /**
     * The attachment fields (multiImageView, circleVideoView, imageView, startimageView) are
     * filled only for their matching type and stay null otherwise.
     */
    class ViewHolder {
        public CircleImageView headIv; //用户头像
        public TextView nameTv; //用户名
        public TextView urlTipTv; //链接
        public TextView contentTv; //内容
        public TextView favortTv; //点赞文字
        public TextView tv_tag; //显示标签
        public TextView tv_topicTitle; //显示主题
        public TextView timeTv; //时间
        public Button iv_zan, btn_collecting, btn_comment; //点赞，收藏，评论按钮
        public TextView tv_collecting; //收藏文字
        public LinearLayout digCommentBody; //评论容器
        public ImageView urlImageIv; //url图片
        public TextView urlContentTv; //url内容
        public LinearLayout urlBody; //url区域
        public AppNoScrollerListView commentList; //评论列表
        public CommentAdapter bbsAdapter;
        public MultiImageView multiImageView;
        public CircleVideoView circleVideoView;
        public ImageView imageView, startimageView;
    }


}
