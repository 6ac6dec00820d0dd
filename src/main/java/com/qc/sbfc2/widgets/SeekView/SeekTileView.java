/*
 * Custom LinearLayout that inflates seek_tile_view into itself to show a title image and text
 * above a row of circular avatars, where the number of avatars is set by an attribute and a
 * separate "more" avatar comes from the layout. Attributes are read first, then the avatars are
 * created and added. Each measure pass sizes the title area and every avatar from the width it is
 * given. Clicks on the created avatars go through one shared AvatarClickListenter, which receives
 * the avatar's index.
 */
package com.qc.sbfc2.widgets.SeekView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.sbfc.R;
import com.qc.sbfc.view.CircleImageView;

public class SeekTileView extends LinearLayout {
    /**
     * SeekView 显示组件
     */
    /* 变量 */
    /* 变量-值 */
    /** 每个头像占位间隔: 水平方向（dp） */
    private float AvatarListHorizontalInterval = 6;
    /** 每个头像占位间隔: 垂直方向（dp）*/
    private float AvatarListVerticalInterval = 4;

    /* 变量-类对象 */
    // 上下文
    private Context context;
    // 图片列表的layout
    private LinearLayout listLayout;
    // 标题图片上方layout
    private RelativeLayout titleLayout;
    // 标题图片
    private ImageView titleImage;
    // 头像列表
    private CircleImageView[] avatarImageList;
    // 头像：更多
    private CircleImageView avatarMore;
    // 标题文字
    private TextView titleText;

    /* 变量-对象 */
    // 头像列表-Click监听
    private AvatarClickListenter avatarClickListenter;


    /* 默认值 */
    // 默认显示头像个数
    private int AvatarNumber = 4;
    // 标题图片默认的高宽比例
    private float TitleImageScale = 1f;
    // 默认的'更多'图片
    private int AvatarMoreImageResId = R.mipmap.ic_launcher;


    /**
     * 构造
     * @param context 上下文
     * @param attr 属性
     */
    public SeekTileView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Passing true attaches the inflated layout to this view, so the returned view can be
        // searched for the child ids in initView.
        View view = LayoutInflater.from(context).inflate(R.layout.seek_tile_view, this, true);
        // Must run before initView, because initView sizes avatarImageList and its add loop from
        // AvatarNumber; in the other order the attribute value would have no effect.
        initAttributeSet(context, attr);
        initView(view);
    }
    public SeekTileView(Context context) {
        // With no attribute set, each value read in initAttributeSet falls back to the field
        // default passed as the second argument.
        this(context, null);
    }

    /**
     * 初始化视图
     */
    private void initView(View view) {
        listLayout = (LinearLayout) view.findViewById(R.id.seek_tile_view_list_layout);
        titleLayout = (RelativeLayout) view.findViewById(R.id.seek_tile_view_title_layout);
        titleImage = (ImageView) view.findViewById(R.id.seek_tile_view_title_image);
        titleText = (TextView) view.findViewById(R.id.seek_tile_view_title_text);
        // The array length is fixed here, and onMeasure indexes it by AvatarNumber, so
        // AvatarNumber must not change after construction.
        avatarImageList = new CircleImageView[this.AvatarNumber];
        // 设置默认“更多”
        avatarMore = (CircleImageView) view.findViewById(R.id.seek_tile_view_list_avatar_more);
        // A border colour of 0 (fully transparent) and a border width of 0 draw no ring around the
        // avatar.
        avatarMore.setBorderColor(0);
        avatarMore.setBorderWidth(0);
        avatarMore.setImageResource(AvatarMoreImageResId);

        // 加入子视图 : Avatar
        for (int i = 0; i < AvatarNumber; i++) {
            CircleImageView circleImage = new CircleImageView(context, null);
            // MarginLayoutParams is needed because setAvatarImageLayoutParams casts to it to set
            // margins; WRAP_CONTENT only holds until onMeasure sets an exact size.
            ViewGroup.MarginLayoutParams vlp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            circleImage.setLayoutParams(vlp);
            circleImage.setBorderColor(0);
            circleImage.setBorderWidth(0);
            avatarImageList[i] = circleImage;
            // Inserting at index i puts the created avatars, in array order, ahead of any children
            // the inflated list layout already holds.
            listLayout.addView(avatarImageList[i], i);
        }
    }

    /**
     * 初始化属性值
     * @param context 上下文
     * @param attr 属性
     */
    private void initAttributeSet(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attr, R.styleable.SeekTileView, 0, 0);
        // Indices 0 to 3 are positions inside R.styleable.SeekTileView, so each read depends on
        // the order of attributes in that array.
        this.TitleImageScale = typedArray.getFloat(0, this.TitleImageScale);
        this.AvatarNumber = typedArray.getInt(1, this.AvatarNumber);
        this.AvatarListHorizontalInterval = typedArray.getFloat(
                2, this.AvatarListHorizontalInterval);
        this.AvatarListVerticalInterval = typedArray.getFloat(
                3, this.AvatarListVerticalInterval);
    }

    /**
     * 测量视图大小
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is used; the measure mode is ignored, so the same width is assumed whether
        // it is exact or only an upper bound.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 调整图片大小
        ViewGroup.LayoutParams trlp = this.titleLayout.getLayoutParams();
        trlp.width = widthSize;
        // For example, a width of 1080 px with a scale of 0.5 gives a title height of 540 px.
        trlp.height = (int) (widthSize * TitleImageScale);
        this.titleLayout.setLayoutParams(trlp);
        this.titleLayout.requestLayout();
        // 调整头像大小
        // 头像列表参数
        int xInterval = dip2px(context, AvatarListHorizontalInterval);
        int yInterval = dip2px(context, AvatarListVerticalInterval);
        // The width is split into AvatarNumber + 1 equal slots (the extra one holds "more"), and
        // each slot loses its left and right margins; with 1080 px, 4 avatars and an 18 px
        // interval, the side is 1080/5 - 36 = 180. Integer division drops the remainder, and a
        // slot narrower than 2 * xInterval gives a length of zero or less.
        int listHeightSize = widthSize / (AvatarNumber + 1) - xInterval * 2;
        // 头像参数
        for (int i = 0; i < AvatarNumber; i++) {
            setAvatarImageLayoutParams(this.avatarImageList[i], listHeightSize, xInterval, yInterval);
        }
        // 更多参数
        setAvatarImageLayoutParams(avatarMore, listHeightSize, xInterval, yInterval);
        this.listLayout.requestLayout();

        // Called after the child params are updated, so children are measured in this same pass
        // with their new sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置头像参数
     * @param avatar 头像
     * @param length 长宽
     * @param xInterval 水平间隔
     * @param yInterval 垂直间隔
     */
    private void setAvatarImageLayoutParams(CircleImageView avatar, int length,
                                            int xInterval, int yInterval) {
        // The created avatars have MarginLayoutParams from initView; avatarMore gets its params
        // from the inflated layout, and those must also be margin-capable.
        ViewGroup.MarginLayoutParams clp = (ViewGroup.MarginLayoutParams) avatar.getLayoutParams();
        clp.width = length;
        clp.height = length;
        // Equal margins on the left and right, matching the 2 * xInterval subtracted in onMeasure;
        // yInterval adds space above and below only.
        clp.setMargins(xInterval, yInterval, xInterval, yInterval);
        avatar.setLayoutParams(clp);
        avatar.requestLayout();
    }

    /**
     * 取得标题视图
     * @return 视图
     */
    public ImageView getTitleImage() {
        return this.titleImage;
    }

    /**
     * 取得头像列表
     * @return 头像数组
     */
    public CircleImageView[] getAvatarImageList() {
        // Returns the internal array, so callers set images directly on the same avatar views that
        // are laid out.
        return this.avatarImageList;
    }

    /**
     * 取得头像（更多）
     * @return 视图
     */
    public CircleImageView getAvatarMore() {
        return this.avatarMore;
    }

    /**
     * 取得标题文字
     * @return 视图
     */
    public TextView getTitleText() {
        return this.titleText;
    }

    /**
     * 设置标题图片点击事件
     * @param clickListenter 点击事件
     */
    public void setTitleImageClickListenter(OnClickListener clickListenter) {
        this.titleImage.setOnClickListener(clickListenter);
    }

    /**
     * 设置头像更多点击事件
     * @param clickListenter 点击事件
     */
    public void setAvatarMoreClickListenter(OnClickListener clickListenter) {
        this.avatarMore.setOnClickListener(clickListenter);
    }

    /**
     * 设置头像列表点击事件
     * @param clickListenter 点击事件
     */
    public void setAvatarListClickListenter(AvatarClickListenter clickListenter) {
        this.avatarClickListenter = clickListenter;
        // Each avatar gets its own listener holding its array index; calling this again replaces
        // both the shared callback and those listeners.
        for (int i = 0; i < this.avatarImageList.length; i++) {
            this.avatarImageList[i].setOnClickListener(new AvatarListClickListenter(i));
        }
    }

    /**
     * 头像列表OnClickListenter扩展类
     */
    private class AvatarListClickListenter implements OnClickListener {

        private int index;

        public AvatarListClickListenter(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // Reads the outer field when the click happens, so the most recently set callback
            // receives the click.
            avatarClickListenter.onAvatarClick(view, this.index);
        }
    }

    /**
     * 头像列表OnClickListenter接口类
     */
    public interface AvatarClickListenter {
        /**
         * index is the avatar's position in avatarImageList, from 0 to AvatarNumber - 1; the
         * "more" avatar uses its own OnClickListener instead.
         */
        void onAvatarClick(View view, int index);
    }


    /**
     * 根据屏幕密度将 dip 单位转成 px
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, for example 6
        // dp at density 3 gives 18.5, which becomes 18.
        return (int) (dpValue * scale + 0.5f);
    }

}
