/*
 * Draws a fixed layout of filled circles read from integer array resources and writes the supplied
 * labels into them, largest value first. onMeasure reads the design canvas size from the
 * canvas_info array, scales it to the measured width, resizes the view and reloads the circle
 * geometry from circle_array. onDraw then paints each circle and, for the label at the same index
 * in the sorted list, its text. Both addCircleLabelData overloads append labels, re-sort them in
 * descending order of value and request a redraw, so the label at index i lands in circle i.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sbfc.R;

import java.util.ArrayList;
import java.util.List;

public class CircleLabelView extends View {

    // 圆圈连标签信息数组索引
    // -----------------------------------------------------
    private static final int CircleX = 0;    // X坐标
    private static final int CircleY = 1;    // Y坐标
    private static final int CircleR = 2;    // 半径
    private static final int CircleC = 3;    // 颜色

    /**
     * Each circle takes this many consecutive ints in the circle array, in the order x, y, radius,
     * color; the first three are design-canvas units multiplied by CircleScaling, and the color is
     * used as is.
     */
    private static final int CircleArraySize = 4;    // 数组大小
    // -----------------------------------------------------

    private Context context;                            // 上下文

    private List<CircleLabelData> circleLabelDatas;        // 圆圈连标签信息组
    private List<LabelInfoData> labelInfoDatas;        // 标签圆信息组

    /**
     * Set in onMeasure as measured width over design width; a 500 px wide view against a design
     * width of 1000 gives 0.5, which then scales circle positions, radii and the view height.
     */
    private float CircleScaling = 1F;        // 宽度缩放比例(等比缩放时，高度也用这个)
    private int backgroundColor = Color.WHITE;    // 画布底色(默认白色)

    public CircleLabelView(Context context) {
        this(context, null);
    }

    public CircleLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 初始化ArrayList集合
        // ---------------------------------------------------------------------
        circleLabelDatas = new ArrayList<CircleLabelData>();
        labelInfoDatas = new ArrayList<LabelInfoData>();
        // ---------------------------------------------------------------------

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int[] canvasInfo = context.getResources().getIntArray(R.array.canvas_info);
        if (canvasInfo != null && canvasInfo.length >= 2) {
            // Index 0 of canvas_info is the design width, index 1 the design height, and an
            // optional index 2 the background color.
            CircleScaling = (float) viewWidth / (float) canvasInfo[0];

            // The height keeps the design aspect ratio: a 1000 by 800 design drawn 500 px wide
            // gives 800 × 0.5 = 400 px.
            int viewHeight = (int) (canvasInfo[1] * CircleScaling);

            // 调整当前View大小
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            this.setLayoutParams(layoutParams);
            this.requestLayout();

            // 存在底色值
            if (canvasInfo.length >= 3)
                backgroundColor = canvasInfo[2];

            // 初始化圆圈连标签信息数组
            initCircleData(R.array.circle_array);
        }

        // 调用父类
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // 设置画布底色
        canvas.drawColor(backgroundColor);

        // 画圆圈连标签
        for (int i = 0; i < circleLabelDatas.size(); i++) {
            Paint paint = new Paint();
            paint.setColor(circleLabelDatas.get(i).CircleColor);
            paint.setAntiAlias(true);
            // 画圆
            canvas.drawCircle(circleLabelDatas.get(i).CircleCoordX, circleLabelDatas.get(i).CircleCoordY,
                    circleLabelDatas.get(i).CircleRadius, paint);

            // 绘制标签圆内的文字
            if (i < labelInfoDatas.size() && labelInfoDatas.get(i) != null) {
                // 较大圆
                if (i < 3) {
                    // A null or empty title becomes one space, so the text-size division below
                    // never divides by zero; the size is 1.6 × radius / length, so a radius of 60
                    // with a four-letter title gives 24 px.
                    String title = (labelInfoDatas.get(i).title != null && !labelInfoDatas.get(i).title.equals("")) ? labelInfoDatas.get(i).title : " ";
                    // 标题画笔
                    Paint tPaint = new Paint();
                    tPaint.setAntiAlias(true);
                    tPaint.setFilterBitmap(true);
                    // 字体大小按半径和字数缩放
                    tPaint.setTextSize(1.6f * circleLabelDatas.get(i).CircleRadius / title.length());
                    // 字体坐标
                    float x = circleLabelDatas.get(i).CircleCoordX - getFontLength(tPaint, title) / 2;
                    // On the first three circles the title baseline sits one glyph height above
                    // the centre, moved down by leading minus ascent (ascent is negative), so the
                    // title fills the upper half and the value the lower half.
                    float y = circleLabelDatas.get(i).CircleCoordY - getFontHeight(tPaint) + getFontLeading(tPaint);
                    canvas.drawText(title, x, y, tPaint);

                    // 数值转换
                    int num = (int) (labelInfoDatas.get(i).value * 10);
                    // The value is truncated to one decimal, not rounded: 3.47 gives num 34 and
                    // the string "3.4".
                    String value = num / 10 + "." + num % 10;
                    // 数值画笔
                    Paint vPaint = new Paint();
                    vPaint.setAntiAlias(true);
                    vPaint.setFilterBitmap(true);
                    vPaint.setFakeBoldText(true);
                    // 字体大小按半径和字数缩放
                    vPaint.setTextSize(1.8f * circleLabelDatas.get(i).CircleRadius / value.length());
                    // 字体坐标
                    x = circleLabelDatas.get(i).CircleCoordX - getFontLength(vPaint, value) / 2;
                    // The value baseline is leading minus ascent below the centre, so the top of
                    // the value starts near the centre line, under the title.
                    y = circleLabelDatas.get(i).CircleCoordY + getFontLeading(vPaint);
                    canvas.drawText(value, x, y, vPaint);
                }
                // 较小圆
                else {
                    String title = (labelInfoDatas.get(i).title != null && !labelInfoDatas.get(i).title.equals("")) ? labelInfoDatas.get(i).title : " ";
                    // 标题画笔
                    Paint tPaint = new Paint();
                    tPaint.setAntiAlias(true);
                    tPaint.setFilterBitmap(true);
                    // 字体大小按半径和字数缩放
                    tPaint.setTextSize(1.6f * circleLabelDatas.get(i).CircleRadius / title.length());
                    // 字体坐标
                    float x = circleLabelDatas.get(i).CircleCoordX - getFontLength(tPaint, title) / 2;
                    // Circles from index 3 on show only the title, raised by half a glyph height
                    // so that it sits roughly centred vertically.
                    float y = circleLabelDatas.get(i).CircleCoordY - getFontHeight(tPaint) / 2 + getFontLeading(tPaint);
                    // 绘制文字
                    canvas.drawText(title, x, y, tPaint);
                }
            }

        }
    }

    /**
     * 测试字体长度
     *
     * @param paint 画笔
     * @param str   字符串
     * @return 字体宽度
     */
    private float getFontLength(Paint paint, String str) {
        return paint.measureText(str);
    }

    /**
     * 测试字体高度
     *
     * @param paint 画笔
     * @return 字体高度
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 测试字体的行间距
     *
     * @param paint 画笔
     * @return 行间距
     */
    private float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Distance from the top of the text box to the baseline, plus leading; adding it to a
        // wanted top y gives the baseline y for drawText.
        return fm.leading - fm.ascent;
    }

    /**
     * 初始化标签圆点数据
     *
     * @param circleArrayID 标签圆点资源ID (数组资源)
     */
    private void initCircleData(int circleArrayID) {
        // Cleared first because onMeasure calls this on every measure pass; otherwise the circles
        // would be added again on each relayout.
        circleLabelDatas.clear();

        int[] circle = context.getResources().getIntArray(circleArrayID);

        // Integer division drops trailing ints: a 14-int array yields 3 circles and ignores the
        // last 2.
        try {
            // 装载圆圈数据
            for (int i = 0; i < circle.length / CircleArraySize; i++) {
                CircleLabelData CLData = new CircleLabelData();
                CLData.CircleCoordX = circle[i * CircleArraySize + CircleX] * CircleScaling;
                CLData.CircleCoordY = circle[i * CircleArraySize + CircleY] * CircleScaling;
                CLData.CircleRadius = circle[i * CircleArraySize + CircleR] * CircleScaling;
                CLData.CircleColor = circle[i * CircleArraySize + CircleC];

                circleLabelDatas.add(CLData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("圆圈信息数组资源文件“circle_label_array.xml”出现严重的组织问题");
        }

    }

    /**
     * 数据填充方法1
     * 给圆圈添加文本信息
     *
     * @param title 标题
     * @param value 值
     */
    public void addCircleLabelData(String title, float value) {
        // Appends rather than replaces, so earlier labels are kept; the sort in updateData decides
        // which circle each label gets.
        labelInfoDatas.add(new LabelInfoData(title, value));

        updateData();
    }

    /**
     * 数据填充方法2
     * 给圆圈填充所有数据，多余的数据则无效
     *
     * @param title 标题
     * @param value 值
     */
    public void addCircleLabelData(List<String> title, List<Double> value) {
        // A null or empty title list adds nothing and skips the redraw.
        if (title == null || title.size() == 0)
            return;

        for (int i = 0; i < title.size(); i++) {
            // A missing or shorter value list gives the remaining titles a value of 0; titles
            // beyond the number of circles are stored but never drawn.
            labelInfoDatas.add(new LabelInfoData(title.get(i), value == null || value.size() <= i ? 0 : value.get(i)));
        }

        updateData();
    }

    /**
     * 更新数据，排版大小圆
     */
    private void updateData() {
        // 按值从大到小排序
        for (int i = 0; i < labelInfoDatas.size() - 1; i++) {
            for (int j = 0; j < labelInfoDatas.size() - 1 - i; j++) {
                // Bubble sort in descending order; the strict less-than keeps equal values in
                // insertion order, so among ties the earlier-added label gets the lower circle
                // index.
                if (labelInfoDatas.get(j).value < labelInfoDatas.get(j + 1).value) {
                    LabelInfoData cache = labelInfoDatas.get(j);
                    labelInfoDatas.set(j, labelInfoDatas.get(j + 1));
                    labelInfoDatas.set(j + 1, cache);
                }
            }
        }

        // 重绘
        invalidate();
    }

    /**
     * 圆圈属性存储类
     */
    private class CircleLabelData {
        /**
         * These are already multiplied by CircleScaling, so they are view pixels.
         */
        public float CircleCoordX;        // 坐标X
        public float CircleCoordY;        // 坐标Y
        public float CircleRadius;        // 半径
        public int CircleColor;            // 颜色

    }

    /**
     * 圆圈文本信息存储类
     */
    private class LabelInfoData {
        public String title;        // 标题
        public double value;        // 值

        public LabelInfoData(String title, double value) {
            this.title = title;
            this.value = value;
        }
    }

}
