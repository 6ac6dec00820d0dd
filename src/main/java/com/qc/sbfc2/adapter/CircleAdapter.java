/*
 * Feeds a ListView of posted shows, building each row from a StuPersonBean and wiring up its like,
 * collect, comment, hide/restore, delete, media and avatar actions. Callers fill the list through
 * setDatas, addAllDatas or delDatas, and each of these triggers a redraw. getView picks one of
 * four row types from the item's type code, inflates the matching media body into a ViewStub, then
 * binds text, counters and nested comments. Taps do not change the data here: they go to the
 * CirclePresenter, the comment-input controller, dialogs or media activities, carrying the row
 * position and show id. Login state and the current user id are read once from cache at
 * construction and gate the like, collect, comment and hide actions.
 */
package com.qc.sbfc2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;
import com.qc.sbfc2.activity.ImagePagerActivity;
import com.qc.sbfc2.activity.VideoPlayingActivity;
import com.qc.sbfc2.bean.CommentBean;
import com.qc.sbfc2.bean.StuPersonBean;
import com.qc.sbfc2.contral.CirclePublicCommentContral;
import com.qc.sbfc2.mvp.presenter.CirclePresenter;
import com.qc.sbfc2.widgets.AppNoScrollerListView;
import com.qc.sbfc2.widgets.CircleVideoView;
import com.qc.sbfc2.widgets.MultiImageView;
import com.qc.sbfc2.widgets.dialog.CommentDialog;
import com.qc.sbfc2.widgets.dialog.DeleteShowDialog;
import com.qc.sbfc3.utils.CacheUtilsZL;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount and addAllDatas work before setDatas is called; setDatas swaps in
     * the caller's own list reference, so later edits by the caller appear on the next redraw.
     */
    private List<StuPersonBean> datas = new ArrayList<StuPersonBean>();

    private Context mContext;
    private CirclePresenter mPresenter;
    private CirclePublicCommentContral mCirclePublicCommentContral;
    /**
     * Stays -1 when logged out; compared with each show's user id to reveal the delete icon, and
     * with each comment's reviewer id to choose between the edit dialog and a reply.
     */
    private long myUserId = -1;
    private static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    private static final int ITEM_VIEW_TYPE_IMAGE = 1;
    private static final int ITEM_VIEW_TYPE_URL = 2;
    private static final int ITEM_VIEW_TYPE_TAKING_VIDEO = 3;
    /**
     * The item type codes double as Android view types, which must lie in 0 to getViewTypeCount
     * minus one, so 4 covers the codes 0 to 3.
     */
    private static final int ITEM_VIEW_TYPE_COUNT = 4;
    /**
     * Display mode chosen by the caller: 0 shows the author header, 1 hides it, and 2 shows it
     * along with the hide/restore label; any other value leaves those views as the layout defines
     * them.
     */
    private int Flag = 0;
    /**
     * Read only in the constructor, so a login or logout after creation is not seen until a new
     * adapter is built.
     */
    private boolean isLogin;
    private ButtonMoreXiuListener buttonMoreXiuListner;

    /**
     * Must be set before any avatar is tapped, because the avatar click calls it without a null
     * check.
     */
    private HeadIvListener headIvListner;

    public void setmCirclePublicCommentContral(CirclePublicCommentContral mCirclePublicCommentContral) {
        this.mCirclePublicCommentContral = mCirclePublicCommentContral;
    }


    public List<StuPersonBean> getDatas() {
        return datas;
    }

    /**
     * A null list is ignored, but the view is still told to redraw with the current data.
     */
    public void setDatas(List<StuPersonBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Returning early on an empty page also keeps the get(0) comparison below from running on an
     * empty list; for example, if the current list starts with show 42 and the page also starts
     * with 42, the whole page is dropped and no redraw happens.
     */
    public void addAllDatas(List<StuPersonBean> datas) {
        if (datas.isEmpty()) {
            return;
        }
        // skip the page if it starts with the same show as the current list
        if (this.datas.size() == 0 || this.datas.get(0).getShowId()!=datas.get(0).getShowId()) {
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

    }

    /**
     * Clears the list in place, so a list handed in through setDatas is emptied for its owner as
     * well.
     */
    public void delDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        StuPersonBean item = datas.get(position);
        int itemType;
        if (ITEM_VIEW_TYPE_URL == item.getType()) {
            itemType = ITEM_VIEW_TYPE_URL;
        } else if (ITEM_VIEW_TYPE_IMAGE == item.getType()) {
            itemType = ITEM_VIEW_TYPE_IMAGE;
        } else if (ITEM_VIEW_TYPE_TAKING_VIDEO == item.getType()) {
            itemType = ITEM_VIEW_TYPE_TAKING_VIDEO;
        } else {
            itemType = ITEM_VIEW_TYPE_DEFAULT;
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_VIEW_TYPE_COUNT;
    }

    /**
     * When logged in, the cached user id string must parse as a long, or Long.parseLong throws
     * NumberFormatException and construction fails.
     */
    public CircleAdapter(Context mContext, CirclePresenter mPresenter, int Flag) {
        this.mContext = mContext;
        this.mPresenter = mPresenter;
        this.Flag = Flag;
        isLogin = CacheUtilsZL.getBoolean(mContext, "islogined");
        if (isLogin) {
            myUserId = Long.parseLong(CacheUtilsZL.getString(mContext, "uesrId"));
        } else {
            myUserId = -1;
        }

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public StuPersonBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder holder = new ViewHolder();
        View view = View.inflate(mContext, R.layout.adapter_circle_item, null);
        ViewStub linkOrImgViewStub = null;
        linkOrImgViewStub = (ViewStub) view.findViewById(R.id.linkOrImgViewStub);
        // Only the media body for this row's type is inflated; the default type leaves the stub
        // alone, its media holder fields stay null, and the second switch below skips them too.
        switch (type) {
            case ITEM_VIEW_TYPE_IMAGE:
                linkOrImgViewStub.setLayoutResource(R.layout.viewstub_imgbody);
                linkOrImgViewStub.inflate();
                MultiImageView multiImageView = (MultiImageView) view.findViewById(R.id.multiImagView);
                if (multiImageView != null) {
                    holder.multiImageView = multiImageView;
                }
                break;
            case ITEM_VIEW_TYPE_URL:
                linkOrImgViewStub.setLayoutResource(R.layout.viewstub_videobody);
                linkOrImgViewStub.inflate();
                CircleVideoView circleVideoView = (CircleVideoView) view.findViewById(R.id.CircleVideoView);
                holder.circleVideoView = circleVideoView;
                holder.circleVideoView.setPostion(position);
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO:
                linkOrImgViewStub.setLayoutResource(R.layout.viewstub_takingvideo);
                linkOrImgViewStub.inflate();
                ImageView imageView = (ImageView) view.findViewById(R.id.viewstub_firstPhoto);
                ImageView  startimageView = (ImageView) view.findViewById(R.id.star_ImageButton);
                if (imageView != null) {
                    holder.imageView = imageView;
                }
                if (startimageView != null) {
                    holder.startimageView = (ImageView) view.findViewById(R.id.star_ImageButton);
                }
                break;
            default:
        }

        holder.headIv = (CircleImageView) view.findViewById(R.id.headIv_adapter_circle_item);
        holder.nameTv = (TextView) view.findViewById(R.id.nameTv);
        holder.contentTv = (TextView) view.findViewById(R.id.contentTv);
        holder.timeTv = (TextView) view.findViewById(R.id.timeTv);
        holder.deleteBtn = (ImageView) view.findViewById(R.id.iv_dele);
        holder.btn_comment = (Button) view.findViewById(R.id.btn_comment_adapter_circle_item);
        holder.favortTv = (TextView) view.findViewById(R.id.favortTv);
        holder.iv_zan = (Button) view.findViewById(R.id.iv_zan);
        holder.btn_collecting = (Button) view.findViewById(R.id.btn_collecting_adapter_circel_item);
        holder.digCommentBody = (LinearLayout) view.findViewById(R.id.digCommentBody);
        holder.commentList = (AppNoScrollerListView) view.findViewById(R.id.commentList);
        // Each row gets its own CommentAdapter, which is filled below only when the show has
        // comments.
        holder.bbsAdapter = new CommentAdapter(mContext);
        holder.commentList.setAdapter(holder.bbsAdapter);
        holder.tv_more_xiu = (TextView) view.findViewById(R.id.tv_more_xiu_adapter_circle_item);
        holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag_adapter_circel_item);
        holder.tv_topicTitle = (TextView) view.findViewById(R.id.tv_topicTitle_adapter_circel_item);
        holder.rl_nametop = (RelativeLayout) view.findViewById(R.id.rl_name_top);
        holder.tvEnable = (TextView) view.findViewById(R.id.tv_enable);

        view.setTag(holder);

        final StuPersonBean circleItem = datas.get(position);
        final long circleId = circleItem.getShowId();
        final String name = circleItem.getName();
        final String headImg = circleItem.getAvatar();
        String content = circleItem.getShowDescribe();
        final String createTime = circleItem.getCreateTime();
        final String tag = circleItem.getShowTag();
        final String topicTitle = circleItem.getTopicTitle();
        final int favortDatas = circleItem.getPraiseCount();
        final List<CommentBean> commentsDatas = circleItem.getComments();
        boolean hasFavort = circleItem.isIsPraise();
        final boolean hasComment = circleItem.hasComment();
        boolean hasCollect = circleItem.isIsCollected();
        // Only the taking-video row uses this first thumbnail, as its preview image.
        String firstPhoto = "";
        if (circleItem.getThumbnails().size() > 0) {
            firstPhoto = circleItem.getThumbnails().get(0);
        }
        holder.nameTv.setText(name);
        holder.timeTv.setText(createTime);
        holder.tv_tag.setText(tag);
        // The tag text is set, but the view is always hidden.
        holder.tv_tag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(topicTitle)) {
            holder.tv_topicTitle.setVisibility(View.VISIBLE);
            holder.tv_topicTitle.setText("主题：" + topicTitle);
        } else {
            holder.tv_topicTitle.setVisibility(View.GONE);
        }
        holder.contentTv.setText(content);
        holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // The delete icon appears only on the viewer's own shows; when logged out myUserId is -1,
        // so it stays hidden unless a show carries user id -1.
        if (myUserId == circleItem.getUserId()) {
            holder.deleteBtn.setVisibility(View.VISIBLE);
        } else {
            holder.deleteBtn.setVisibility(View.GONE);
        }


        // The count turns the accent color when the viewer has liked the show and grey otherwise;
        // both colors are fully opaque ARGB values.
        holder.favortTv.setText(String.valueOf(favortDatas));
        if (hasFavort) {
            holder.iv_zan.setBackgroundResource(R.mipmap.z_show_zan_t);
            holder.favortTv.setTextColor(0xff2EC0B7);
        } else {
            holder.iv_zan.setBackgroundResource(R.mipmap.z_show_zan_f);
            holder.favortTv.setTextColor(0xffBBBBBB);
        }
        // New listeners are created on every bind, so each one's double-tap timer starts at zero
        // and its captured bean is the row's current item.
        holder.iv_zan.setOnClickListener(new ZanOnClickList(position, circleItem, mContext));
        if (hasCollect) {
            holder.btn_collecting.setBackgroundResource(R.mipmap.z_show_collect_t);
        } else {
            holder.btn_collecting.setBackgroundResource(R.mipmap.z_show_collect_f);
        }
        holder.btn_collecting.setOnClickListener(new CollectOnClickList(position, circleItem, mContext));
        holder.btn_comment.setOnClickListener(new CommentOnClick(position, circleItem));
        holder.tvEnable.setOnClickListener(new EnableShowOnClick(position, circleItem));
        // hasComment controls the whole comment area: with comments the list and its container are
        // shown and the comment button uses the active icon; without comments both are hidden.
        if (hasComment) {
            holder.btn_comment.setBackgroundResource(R.mipmap.z_show_comment_t);

            holder.bbsAdapter.setDatasource(commentsDatas);
            // A tap on a comment asks the presenter for login when logged out. On the viewer's own
            // comment it opens CommentDialog. On anyone else's it opens the shared input bar in
            // reply mode 1, passing the reviewer's name and id, the comment index, the show id and
            // the comment id.
            holder.bbsAdapter.setCommentClickListener(new CommentAdapter.ICommentItemClickListener() {
                @Override
                public void onItemClick(int commentPosition) {
                    if (isLogin) {
                        CommentBean commentItem = commentsDatas.get(commentPosition);
                        if (myUserId == commentItem.getReviewer()) {
                            CommentDialog dialog = new CommentDialog(mContext, mPresenter, commentItem, position, circleItem);
                            dialog.show();
                        } else {
                            if (mCirclePublicCommentContral != null) {
                                mCirclePublicCommentContral.editTextBodyVisible(0, mPresenter, position, 1, commentItem.getName(), commentItem.getReviewer(), commentPosition, circleItem.getShowId(), commentItem.getCommentId());
                            }
                        }
                    } else {
                        mPresenter.showLogin();
                    }
                }
            });

            holder.bbsAdapter.notifyDataSetChanged();
            holder.commentList.setVisibility(View.VISIBLE);
            // Row clicks on the list are cleared because comment taps arrive through the adapter's
            // listener above.
            holder.commentList.setOnItemClickListener(null);

            // Long-press is registered only when logged in, and it opens CommentDialog for any
            // comment, not only the viewer's own.
            if (isLogin) {
                holder.commentList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> arg0, View view, int commentPosition, long id) {
                        CommentBean commentItem = commentsDatas.get(commentPosition);
                        CommentDialog dialog = new CommentDialog(mContext, mPresenter, commentItem, position, circleItem);
                        dialog.show();
                        return true;
                    }
                });

            }

            holder.digCommentBody.setVisibility(View.VISIBLE);
        } else {
            holder.btn_comment.setBackgroundResource(R.mipmap.z_show_comment_f);
            holder.commentList.setVisibility(View.GONE);
            holder.digCommentBody.setVisibility(View.GONE);
        }

        // The listener is set on every row, but the icon is visible only on the viewer's own
        // shows; the dialog receives only the show id.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteShowDialog dialog = new DeleteShowDialog(mContext, mPresenter, circleId);
                dialog.show();
            }
        });

        switch (type) {
            case ITEM_VIEW_TYPE_IMAGE:
                final List<String> photos = circleItem.getShowFile();
                // A null or empty file list hides the grid. Inside the click, position is the
                // tapped image's index, shadowing the row position, and the pager opens at that
                // image, sized from the tapped view's measured width and height.
                if (photos != null && photos.size() > 0 ) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.multiImageView.setList(photos);
                    holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            ImagePagerActivity.startImagePagerActivity(mContext, photos, position, imageSize);
                        }

                    });
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
                break;
            case ITEM_VIEW_TYPE_URL:
                // Expects at least one thumbnail and one file, since get(0) on an empty list
                // throws IndexOutOfBoundsException; the null check covers only a null first entry.
                Glide.with(mContext).load(circleItem.getThumbnails().get(0)).into(holder.circleVideoView.videoFrame);
                if (circleItem.getShowFile().get(0) != null) {
                    holder.circleVideoView.setVideoUrl(circleItem.getShowFile().get(0));
                }
                break;
            case ITEM_VIEW_TYPE_TAKING_VIDEO:
                // The preview falls back to the error image if loading fails; both the preview and
                // the play button open the player with the first file, the first thumbnail and the
                // row position.
                Glide.with(mContext).load(firstPhoto).error(R.mipmap.z_error).into(holder.imageView);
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
                        VideoPlayingActivity.startVideoPlayingActivity(mContext, videoFile, thumbnail, position);
                    }
                });
                break;
            default:
                break;
        }
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tapped avatar, the row position and the bean to the listener
                // registered through setHeadIvListener.
                headIvListner.setOnHeadIvClick(view, position, circleItem);
            }
        });
        // Mode 0 shows the author header and loads the avatar with full disk caching, while the
        // hide/restore label stays hidden.
        if (Flag == 0) {
            holder.rl_nametop.setVisibility(View.VISIBLE);
            holder.headIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.headIv);
            holder.tvEnable.setVisibility(View.GONE);
        } else if (Flag == 1) {
            holder.rl_nametop.setVisibility(View.GONE);
            holder.headIv.setVisibility(View.GONE);
            holder.tvEnable.setVisibility(View.GONE);
        } else if (Flag == 2) {
            holder.rl_nametop.setVisibility(View.VISIBLE);
            holder.headIv.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.headIv);
            holder.tvEnable.setVisibility(View.VISIBLE);
            if (circleItem.isEnable()) {
                holder.tvEnable.setText("屏蔽");
                holder.tvEnable.setTextColor(0xff2EC0B7);
            } else {
                holder.tvEnable.setText("恢复");
                holder.tvEnable.setTextColor(0xffBBBBBB);
            }
        }
        return view;
    }

    /**
     * Holds the views looked up for one row during getView; the media fields are filled only for
     * the row type that inflated them, and are null otherwise.
     */
    class ViewHolder {
        public CircleImageView headIv;
        public TextView nameTv;
        public TextView contentTv;
        public TextView timeTv;
        public ImageView deleteBtn;


        public LinearLayout urlBody;


        public Button btn_comment;

        public TextView favortTv;
        public Button iv_zan;
        public Button btn_collecting;

        public LinearLayout digCommentBody;

        public AppNoScrollerListView commentList;
        public CommentAdapter bbsAdapter;


        public TextView tv_more_xiu;
        public TextView tv_tag;

        public TextView tv_topicTitle;

        public RelativeLayout rl_nametop;

        public TextView tvEnable;

        public ImageView imageView;

        public ImageView startimageView;

        public CircleVideoView circleVideoView;

        public MultiImageView multiImageView;

    }

    public void setButtonMoreXiuListener(ButtonMoreXiuListener buttonMoreXiuListner) {
        this.buttonMoreXiuListner = buttonMoreXiuListner;

    }

    public interface ButtonMoreXiuListener {

        void setOnButtonMoreXiuClick(View button_more_xiu, int position, StuPersonBean mStudentApplyItem);
    }

    public void setHeadIvListener(HeadIvListener headIvListner) {
        this.headIvListner = headIvListner;

    }

    /**
     * Implemented by the hosting screen to handle avatar taps, receiving the tapped view, the row
     * position and the bean.
     */
    public interface HeadIvListener {

        void setOnHeadIvClick(View headIv, int position, StuPersonBean mStudentApplyItem);
    }


    /**
     * Opens the shared comment input for a new top-level comment: mode 0, no target name, target
     * id -1, comment index 0 and comment id -1, with only the show id set. Nothing happens when no
     * controller has been set.
     */
    private class CommentOnClick implements View.OnClickListener {
        private int mCirclePosition;

        private StuPersonBean mCircleItem;

        public CommentOnClick(int mCirclePosition, StuPersonBean mCircleItem) {
            this.mCirclePosition = mCirclePosition;
            this.mCircleItem = mCircleItem;
        }

        @Override
        public void onClick(View v) {
            if (isLogin) {
                if (mCirclePublicCommentContral != null) {
                    mCirclePublicCommentContral.editTextBodyVisible(0, mPresenter, mCirclePosition, 0, null, -1, 0, mCircleItem.getShowId(), -1);
                }
            } else {
                mPresenter.showLogin();
            }

        }
    }

    /**
     * Toggles a show between hidden and visible through the presenter, using the same 700 ms guard
     * as the other toggles.
     */
    private class EnableShowOnClick implements View.OnClickListener {

        private long mLasttime = 0;

        private int mCirclePosition;

        private StuPersonBean mCircleItem;

        public EnableShowOnClick(int mCirclePosition, StuPersonBean mCircleItem) {

            this.mCirclePosition = mCirclePosition;

            this.mCircleItem = mCircleItem;
        }

        @Override
        public void onClick(View v) {
            if (isLogin) {
                TextView textView = (TextView) v;

                // Ignores a tap that comes within 700 ms of the last accepted one; for example,
                // after a tap accepted at 1000 ms, a tap at 1500 ms is dropped and a tap at 1800
                // ms goes through and resets the timer.
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();

                // The state is read from the bean at tap time: enabled sends 1 and disabled sends
                // 2. The label flips only after the bean changes and the row is bound again.
                Boolean isEnable = mCircleItem.isEnable();
                if (isEnable) {
                    mPresenter.enableShow(mCirclePosition, mCircleItem.getShowId(), 1);
                } else {
                    mPresenter.enableShow(mCirclePosition, mCircleItem.getShowId(), 2);
                }
            } else {
                mPresenter.showLogin();
            }
        }
    }

    /**
     * Toggles the viewer's bookmark on the show; the button's icon is set in getView from the
     * bean, not here.
     */
    private class CollectOnClickList implements View.OnClickListener {

        private Context context;

        private long mLasttime = 0;

        private int mCirclePosition;

        private StuPersonBean mCircleItem;


        public CollectOnClickList(int mCirclePosition, StuPersonBean mCircleItem, Context context) {
            this.context = context;
            this.mCirclePosition = mCirclePosition;
            this.mCircleItem = mCircleItem;

        }

        @Override
        public void onClick(View v) {
            if (isLogin) {
                Button collectingButton = (Button) v;
                //两次点击时间控制
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();

                Boolean isIsCollected = mCircleItem.isIsCollected();


                // Both calls pass the row position and show id, with code 2 for removing the
                // bookmark and 1 for adding it.
                if (isIsCollected) {
                    //打开已经收藏: 点击 取消收藏
                    mPresenter.deleteCollect(mCirclePosition, mCircleItem.getShowId(), 2);
                } else {
                    //关闭未收藏: 点击 收藏
                    mPresenter.addCollect(mCirclePosition, mCircleItem.getShowId(), 1);
                }
            } else {
                mPresenter.showLogin();
            }
        }
    }

    /**
     * Toggles the viewer's like; like the other toggles, it only calls the presenter, so the icon
     * and count change once the bean is updated and the row is redrawn.
     */
    private class ZanOnClickList implements View.OnClickListener {
        private Context context;

        private long mLasttime = 0;

        private int mCirclePosition;

        private StuPersonBean mCircleItem;


        public ZanOnClickList(int mCirclePosition, StuPersonBean mCircleItem, Context context) {
            this.context = context;
            this.mCirclePosition = mCirclePosition;
            this.mCircleItem = mCircleItem;

        }

        @Override
        public void onClick(View v) {
            if (isLogin) {
                Button favortButton = (Button) v;
                //两次点击时间控制
                if (System.currentTimeMillis() - mLasttime < 700) {
                    return;
                }
                mLasttime = System.currentTimeMillis();

                Boolean isIsPraise = mCircleItem.isIsPraise();


                // Both calls pass the row position and show id, with code 2 for removing the like
                // and 1 for adding it.
                if (isIsPraise) {
                    //打开已经赞:取消赞
                    mPresenter.deleteFavort(mCirclePosition, mCircleItem.getShowId(), 2);
                } else {
                    //关闭未赞: 增加赞
                    mPresenter.addFavort(mCirclePosition, mCircleItem.getShowId(), 1);
                }
            } else {
                mPresenter.showLogin();
            }
        }
    }

}
