/*
 * Adapter that shows a list of StuPersonBean posts as rows in a list view, each row built from one
 * shared item layout plus a per-type media section. getItemViewType maps each post's numeric type
 * to a layout variant, and getView builds the row, binds the text, praise and comment data, and
 * attaches click handlers. Delete and praise taps go to the CirclePresenter, comment taps go to
 * the optional CirclePublicCommentContral, and media taps start ImagePagerActivity or
 * VideoPlayingActivity. The adapter keeps the backing list and the current user's id, which is
 * read once at construction and decides which controls each row shows.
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
import com.nostra13.universalimageloader.core.ImageLoader;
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

/**
 * 首页圈子适配器
 */

public class MyXiuHomePagerAdapter extends BaseAdapter {

    private Context mContext;
    private CirclePublicCommentContral mCirclePublicCommentContral;
    private CirclePresenter mPresenter;
    /**
     * Starts at -1, and the constructor overwrites it from shared preferences. It is compared with
     * each post's user id and each comment's reviewer id to decide who owns what.
     */
    private long myUserId = -1l;
    private SharedPreferences sp;

    /**
     * These values are returned from getItemViewType, so each must lie in the range 0 to
     * ITEM_VIEW_TYPE_COUNT - 1.
     */
    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;     // 基本类型
    private static final int ITEM_VIEW_TYPE_IMAGE = 1;       // 图片类型
    private static final int ITEM_VIEW_TYPE_URL = 2;         // 视频类型
    private static final int ITEM_VIEW_TYPE_TAKING_VIDEO = 3;
    /**
     * Must stay one above the largest type constant (3), because the list view sizes its per-type
     * recycling pools from getViewTypeCount.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 4;

    /**
     * getDatas hands out this same list, so a caller that edits it must still trigger
     * notifyDataSetChanged for the rows to update.
     */
    private List<StuPersonBean> datas = new ArrayList<>();

    /**
     * The student id is read only here, so a later change to the stored id is not seen by an
     * existing adapter.
     */
    public MyXiuHomePagerAdapter(Context context, CirclePresenter circlePresenter) {
        mContext = context;
        mPresenter = circlePresenter;
        sp = SPUtil.getDefaultSP();
        myUserId = sp.getLong("studentId", -1l);
    }

    /**
     * Optional. While it is unset, the comment button and taps on other users' comments do
     * nothing, because both checks skip null.
     */
    public void setmCirclePublicCommentContral(CirclePublicCommentContral mCirclePublicCommentContral) {
        this.mCirclePublicCommentContral = mCirclePublicCommentContral;
    }

    public List<StuPersonBean> getDatas() {
        return datas;
    }

    /**
     * A non-null list is adopted by reference, not copied. A null argument keeps the current list
     * but still refreshes the view.
     */
    public void setDatas(List<StuPersonBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the new items after the existing ones, keeping their order, then refreshes once.
     */
    public void addAllDatas(List<StuPersonBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void delDatas() {
        // Clears in place, so it also empties any list that a caller earlier passed to setDatas.
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, getType() == 3 yields ITEM_VIEW_TYPE_TAKING_VIDEO. Any value outside 1 to
        // 3, such as 0 or 5, falls back to the default type with no media section.
        int type = ITEM_VIEW_TYPE_DEFAULT;
        StuPersonBean item = datas.get(position);
        if (1 == item.getType()) {
            type = ITEM_VIEW_TYPE_IMAGE;
        } else if (2 == item.getType()) {
            type = ITEM_VIEW_TYPE_URL;
        }else if(3 == item.getType()){
            type = ITEM_VIEW_TYPE_TAKING_VIDEO;
        }
        return type;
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Binding runs in two passes over this type. The first switch inflates the media stub and
        // records its views, and the second fills them after the shared fields are bound.
        final int itemViewType = getItemViewType(position);
        ViewHolder holder = new ViewHolder();
        // A new layout and holder are created on every call, so the ViewStub is still uninflated
        // here and inflating it once below is valid.
        convertView = View.inflate(mContext, R.layout.adapter_circle_item, null);
        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.linkOrImgViewStub);

        switch (itemViewType) {
            case ITEM_VIEW_TYPE_DEFAULT:
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                // The stub's layout must be set before inflate(), since inflate replaces the stub
                // with that layout.
                viewStub.setLayoutResource(R.layout.viewstub_imgbody);
                viewStub.inflate();
                MultiImageView imageView = (MultiImageView) convertView.findViewById(R.id.multiImagView);
                if(imageView != null){
                    holder.multiImageView = imageView ;
                }
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO:
                viewStub.setLayoutResource(R.layout.viewstub_takingvideo);
                viewStub.inflate();
                ImageView view = (ImageView) convertView.findViewById(R.id.viewstub_firstPhoto);
                ImageView startImageButton = (ImageView)convertView.findViewById(R.id.star_ImageButton);
                if(view!= null){
                    holder.imageView = view;
                }
                if(startImageButton != null){
                    holder.startimageView=(ImageView)convertView.findViewById(R.id.star_ImageButton);
                }
                break;
            case ITEM_VIEW_TYPE_URL:
                viewStub.setLayoutResource(R.layout.viewstub_videobody);
                viewStub.inflate();
                CircleVideoView circleVideoView = (CircleVideoView) convertView.findViewById(R.id.CircleVideoView);
                holder.circleVideoView =circleVideoView;
                // The video view is told its row position when the row is built.
                holder.circleVideoView.setPostion(position);
                break;

        }
        holder.headIv = (CircleImageView) convertView.findViewById(R.id.headIv_adapter_circle_item);
        holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
        holder.contentTv = (TextView) convertView.findViewById(R.id.contentTv);
        holder.timeTv = (TextView) convertView.findViewById(R.id.timeTv);
        holder.deleteBtn = (ImageView) convertView.findViewById(R.id.iv_dele);
        holder.btn_comment = (Button) convertView.findViewById(R.id.btn_comment_adapter_circle_item);
        holder.favortTv = (TextView) convertView.findViewById(R.id.favortTv);
        holder.iv_zan = (Button) convertView.findViewById(R.id.iv_zan);
        holder.digCommentBody = (LinearLayout) convertView.findViewById(R.id.digCommentBody);
        holder.commentList = (AppNoScrollerListView) convertView.findViewById(R.id.commentList);
        // Each row gets its own CommentAdapter, and it is given data only when the post has
        // comments.
        holder.bbsAdapter = new CommentAdapter(mContext);
        holder.commentList.setAdapter(holder.bbsAdapter);
        holder.tv_more_xiu = (TextView) convertView.findViewById(R.id.tv_more_xiu_adapter_circle_item);
        holder.tv_more_xiu.setVisibility(View.GONE);
        holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag_adapter_circel_item);
        holder.tv_topicTitle = (TextView) convertView.findViewById(R.id.tv_topicTitle_adapter_circel_item);
        convertView.setTag(holder);
        // These values are captured as finals so that the click listeners created below refer to
        // this row's post even after the list changes position.
        final StuPersonBean circleItem = (StuPersonBean) datas.get(position);
        final long circleId = circleItem.getShowId();
        final String name = circleItem.getName();
        final String headImg = circleItem.getAvatar();
        final String content = circleItem.getShowDescribe();
        final String createTime = circleItem.getCreateTime();
        final String tag = circleItem.getShowTag();
        final String topicTitle = circleItem.getTopicTitle();
        final int favortDatas = circleItem.getPraiseCount();
        final List<CommentBean> commentsDatas = circleItem.getComments();
        boolean hasFavort = circleItem.isIsPraise();
        boolean hasComment = circleItem.hasComment();
        // Null when the post has no thumbnails. Glide then shows the launcher icon through its
        // error fallback in the taking-video branch.
        final String firstPhoto = (circleItem.getThumbnails() != null && !circleItem.getThumbnails().isEmpty()) ? circleItem.getThumbnails().get(0) : null;
        ImageLoader.getInstance().displayImage(headImg, holder.headIv);
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        holder.tv_tag.setText("标签：" + tag);
        if (!TextUtils.isEmpty(topicTitle)) {
            holder.tv_topicTitle.setVisibility(View.VISIBLE);
            holder.tv_topicTitle.setText("主题：" + topicTitle);
        } else {
            holder.tv_topicTitle.setVisibility(View.GONE);
        }
        holder.contentTv.setText(content);
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        // The delete control appears only on posts whose user id equals the stored student id.
        if (myUserId == circleItem.getUserId()) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.deleteCircle(circleId);
            }
        });
        holder.favortTv.setText(String.valueOf(favortDatas));
        // Only the not-yet-praised state sets a background here.
        if (!hasFavort) {
            holder.iv_zan.setBackgroundResource(R.mipmap.ic_zan_normal);
        }
        holder.iv_zan.setOnClickListener(new ZanOnClickList(position, circleItem, mContext));
        holder.btn_comment.setOnClickListener(new CommentOnClick(position, circleItem));
        // The comment list and its container are shown only when the post reports comments.
        // Otherwise both are hidden.
        if (hasComment) {
            holder.bbsAdapter.setDatasource(commentsDatas);
            holder.bbsAdapter.setCommentClickListener(new CommentAdapter.ICommentItemClickListener() {
                @Override
                public void onItemClick(int commentPosition) {
                    // Tapping one's own comment opens CommentDialog. Tapping another user's
                    // comment opens the input as a reply, mode 1, carrying that reviewer's name,
                    // id, the comment index and the comment id.
                    CommentBean comment = commentsDatas.get(commentPosition);
                    if (myUserId == comment.getReviewer()) {
                        CommentDialog dialog = new CommentDialog(mContext, mPresenter, comment, position, circleItem);
                        dialog.show();
                    } else {
                        if (mCirclePublicCommentContral != null) {
                            mCirclePublicCommentContral.editTextBodyVisible(View.VISIBLE, mPresenter, position, 1, comment.getName(), comment.getReviewer(), commentPosition, circleItem.getShowId(),comment.getCommentId());
                        }
                    }
                }
            });
            holder.bbsAdapter.notifyDataSetChanged();
            holder.commentList.setVisibility(View.VISIBLE);
            // Plain item clicks are cleared here, while a long press on any comment, whoever wrote
            // it, opens CommentDialog and consumes the event by returning true.
            holder.commentList.setOnItemClickListener(null);
            holder.commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int commentPosition, long l) {
                    CommentBean comment = commentsDatas.get(commentPosition);
                    CommentDialog dialog = new CommentDialog(mContext, mPresenter, comment, position, circleItem);
                    dialog.show();
                    return true;
                }
            });

            holder.digCommentBody.setVisibility(View.VISIBLE);
        } else {
            holder.commentList.setVisibility(View.GONE);
            holder.digCommentBody.setVisibility(View.GONE);
        }

        if (holder.urlTipTv != null) {
            holder.urlTipTv.setVisibility(View.GONE);
        }


        switch (itemViewType) {
            case ITEM_VIEW_TYPE_DEFAULT:
                break;
            case ITEM_VIEW_TYPE_IMAGE:
                final List<String> photos = circleItem.getShowFile();
                if (photos != null && photos.size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.multiImageView.setList(photos);
                    // Inside this listener, position is the tapped image's index within photos,
                    // not the row position, and it selects the image that ImagePagerActivity opens
                    // first.
                    holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped image's measured size is passed along to the pager
                            // together with the full photo list.
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, photos, position, imageSize);
                        }
                    });
                }else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO:
                Glide.with(mContext).load(firstPhoto).error(R.mipmap.ic_launcher).into(holder.imageView);
                // This branch reads the first entry of both showFile and thumbnails, so a post of
                // this type needs at least one file and one thumbnail.
                final String videoFile = circleItem.getShowFile().get(0);
                final String thumbnail = circleItem.getThumbnails().get(0);
                // The thumbnail and the start button open the same player with the same file,
                // thumbnail and row position.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayingActivity.startVideoPlayingActivity(mContext,videoFile,thumbnail,position);
                    }
                });
                holder.startimageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoPlayingActivity.startVideoPlayingActivity(mContext,videoFile,thumbnail,position);
                    }
                });
                break;
            case ITEM_VIEW_TYPE_URL:
                // URL-type posts also need at least one thumbnail, which is drawn into the video
                // view's frame. The video URL is set only when the first file entry is non-null.
                Glide.with(mContext).load(circleItem.getThumbnails().get(0)).into(holder.circleVideoView.videoFrame);
                if(circleItem.getShowFile().get(0)!= null){
                    holder.circleVideoView.setVideoUrl(circleItem.getShowFile().get(0));
                }
                break;
        }
        return convertView;
    }

    /**
     * Starts a top-level comment on a post. Mode 0 with a null name, reviewer -1, comment index 0
     * and comment id -1 distinguishes it from the mode-1 replies opened from the comment list.
     */
    private class CommentOnClick implements View.OnClickListener {

        private int mCirclePosition;
        private StuPersonBean mCircleItem;

        public CommentOnClick(int circlePosition, StuPersonBean circleItem) {
            this.mCirclePosition = circlePosition;
            this.mCircleItem = circleItem;
        }

        @Override
        public void onClick(View v) {
            if (mCirclePublicCommentContral != null) {
                mCirclePublicCommentContral.editTextBodyVisible(View.VISIBLE, mPresenter, mCirclePosition, 0, null, -1, 0, mCircleItem.getShowId(),-1);
            }
        }
    }

    /**
     * Handles praise taps and ignores taps less than 700 ms after the last accepted one. For
     * example, taps at 1000 ms and 1500 ms are 500 apart, so the second is dropped, while a tap at
     * 1800 ms (800 after) is accepted.
     */
    private class ZanOnClickList implements View.OnClickListener {
        /**
         * Zero lets the first tap through. Each bind creates a new listener, so the timer starts
         * over whenever the row is rebuilt.
         */
        private long mLasttime = 0l;
        private int mCirclePosition;
        private StuPersonBean mCircleItem;
        private Context context;

        public ZanOnClickList(int circlePosition, StuPersonBean circleItem, Context context) {
            this.mCirclePosition = circlePosition;
            this.mCircleItem = circleItem;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            Button iv_zan = (Button) v;

            if (System.currentTimeMillis() - mLasttime >= 700) {
                mLasttime = System.currentTimeMillis();
                // The praise state is read at tap time, not at bind time. A praised post sends
                // deleteFavort with code 2, and an unpraised one sends addFavort with code 1.
                Boolean hasFavort = mCircleItem.isIsPraise();
                if (hasFavort) {
                    mPresenter.deleteFavort(mCirclePosition, mCircleItem.getShowId(), 2);
                } else {
                    mPresenter.addFavort(mCirclePosition, mCircleItem.getShowId(), 1);
                }
            }
        }
    }


    /**
     * Holds the row's looked-up views and is stored as the row's tag. The media fields are filled
     * only for the matching item type and stay null otherwise.
     */
    class ViewHolder {
        public CircleImageView headIv;
        public TextView nameTv;
        public TextView contentTv;
        public TextView timeTv;
        public TextView favortTv;
        public TextView urlTipTv;
        public TextView tv_tag;
        public TextView tv_topicTitle;
        public ImageView deleteBtn;
        public Button btn_comment;
        public Button iv_zan;
        public LinearLayout digCommentBody;
        public AppNoScrollerListView commentList;
        public CommentAdapter bbsAdapter;
        public TextView tv_more_xiu;

        public MultiImageView multiImageView;
        public CircleVideoView circleVideoView;

        public ImageView imageView;
        public ImageView startimageView;

        public LinearLayout urlBody;
    }
}
