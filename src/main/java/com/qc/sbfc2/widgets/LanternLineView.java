/*
 * Draws a vertical chain of hollow circles joined by short line segments, each circle carrying a
 * number, a line of text to its right and up to three rounded tag boxes. Every size is a fraction
 * of the view width. onMeasure derives the height from those fractions, resizes the view and
 * configures the shared paints. onDraw then centres the block horizontally and draws lines,
 * circles, numbers, info text and tags in that order, each step moving down by the same per-circle
 * pitch. Callers fill one slot at a time with setData, which stores the entry and requests a
 * redraw; slots left empty still get their circle and connecting lines.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 灯笼线控件
 *
 */
public class LanternLineView extends View {

    // 尺寸相关
    // -----------------------------------------------------------------------------
    private float CircleRadius = 0.038f;           // 灯圆半径
    /**
     * Like the radius above, each of these dimensions is multiplied by the view width when used;
     * at 1000 px wide this stroke is 3.5 px.
     */
    private float CircleLineWidth = 0.0035f;       // 灯圆线宽
    private float CircleNumberTextSize = 0.035f;   // 灯笼上的数字字体大小
    private float InfoTextSize = 0.035f;           // 灯笼信息的字体大小
    private float LineWidth = 0.007f;              // 连接线宽
    private float LineHeight = 0.018f;             // 连接线高度
    private float LineSpacing = 0.0085f;           // 线与圆间隔
    /**
     * Applied above the first line segment and, in the height formula, once more below the last
     * one.
     */
    private float LanternMargin = 0.04f;           // 整个灯笼控件的上外边沿

    /**
     * Gap between the right edge of a circle and its info text or tags.
     */
    private float InfoLeftMargin = 0.023f;         // 灯信息离开灯最外围的距离

    private float LabelPadding = 0.005f;           // 标签的内外边缘
    // 标签的圆角半径，以上同Width均是相对于view宽度的比例
    private float LabelRoundRectRadius = 0.005f;
    private float LabelSpacing = 0.006f;           // 标签间距

    /**
     * Fixes the length of infoDatas when that field is initialised; the height formula and every
     * drawing loop depend on it.
     */
    private int LanternNumber = 4;                 // 灯笼数量
    /**
     * Only non-null, non-empty tags count toward this cap; tags past it are not drawn.
     */
    private int LabelMaxNumber = 3;                // 标签最大数量

    // 颜色
    // -----------------------------------------------------------------------------
    private int NumberTextColor = 0xffffa130;   // 表示数字的字体颜色
    private int LanternColor = 0xff6a6a6a;      // 灯笼颜色
    private int BackgroundColor = Color.WHITE;  // 背景颜色

    // 基础存储和画笔
    // -----------------------------------------------------------------------------
    private LanternInfoData[] infoDatas = new LanternInfoData[LanternNumber];  // 灯笼信息数组
    /**
     * The paints are reused across draws and configured only in initPaint, which runs from
     * onMeasure, so the text widths measured in onDraw depend on a measure pass having run first.
     */
    private Paint numberPaint = new Paint();    // 绘制灯笼数字的画笔
    private Paint infoPaint = new Paint();      // 绘制灯笼信息的画笔
    private Paint circlePaint = new Paint();    // 绘制圆圈的画笔
    private Paint linePaint = new Paint();      // 绘制连接线的画笔
    private Paint labelPaint = new Paint();     // 标签背景画笔
    private Paint labelTextPaint = new Paint(); // 标签字体画笔

    // 方法
    // -----------------------------------------------------------------------------

    public LanternLineView(Context context) {
        this(context, null);
    }

    public LanternLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanternLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 使用宽度比例对高度进行设定
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Per lantern one diameter and two gaps, plus one line segment more than there are
        // lanterns and the top and bottom margins; with the defaults 0.304 + 0.09 + 0.08 + 0.068 =
        // 0.542, so a 1000 px wide view is 542 px tall.
        int viewHeight = (int) ((CircleRadius * 2 * LanternNumber +
                LineHeight * (LanternNumber + 1) + LanternMargin * 2 +
                LineSpacing * 2 * LanternNumber) * viewWidth);

        // 调整view大小
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = viewHeight;
        this.setLayoutParams(layoutParams);
        this.requestLayout();

        // 初始化画笔
        initPaint(viewWidth);

        // 调用父类
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 获取Canvas基础信息
        int viewWidth = getWidth();
        // Centres the widest content (circle, margin and longest info text) horizontally; tags are
        // not part of that width. In a 1000 px view with 200 px of info text: 76 + 23 + 200 = 299,
        // so Left = 350.5.
        float Left = (viewWidth - countViewMaxWidth()) / 2;

        // 绘制背景
        canvas.drawColor(BackgroundColor);

        // 绘制连接线
        drawConnectingLine(canvas, viewWidth, Left);
        // 绘制灯笼（圆）
        drawLanternCircle(canvas, viewWidth, Left);
        // 绘制灯笼上的数字
        drawNumberText(canvas, viewWidth, Left);
        // 绘制灯笼信息
        drawInfoText(canvas, viewWidth, Left);
        // 绘制标签
        drawLabelText(canvas, viewWidth, Left);
    }

    /**
     * 初始化画笔
     *
     * @param viewWidth View的宽度
     */
    private void initPaint(int viewWidth) {

        // 灯笼数字画笔
        numberPaint.setColor(NumberTextColor);
        numberPaint.setTextSize(CircleNumberTextSize * viewWidth);
        numberPaint.setAntiAlias(true);
        numberPaint.setFilterBitmap(true);
        numberPaint.setFakeBoldText(true);

        // 灯笼信息画笔
        infoPaint.setColor(LanternColor);
        infoPaint.setTextSize(InfoTextSize * viewWidth);
        infoPaint.setAntiAlias(true);
        infoPaint.setFilterBitmap(true);

        // 灯笼画笔
        circlePaint.setColor(LanternColor);
        circlePaint.setStrokeWidth(CircleLineWidth * viewWidth);
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        // Stroke style draws the circles as rings only.
        circlePaint.setStyle(Paint.Style.STROKE);   // 空心

        // 灯笼连接线画笔
        linePaint.setColor(LanternColor);
        linePaint.setStrokeWidth(LineWidth * viewWidth);
        linePaint.setAntiAlias(true);
        linePaint.setFilterBitmap(true);

        // 标签背景画笔
        labelPaint.setColor(LanternColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setFilterBitmap(true);

        // 标签字体画笔
        labelTextPaint.setColor(BackgroundColor);
        // Tag text size is the info text size minus the padding on both sides: 0.035 − 0.01 =
        // 0.025 of the width.
        labelTextPaint.setTextSize((InfoTextSize - LabelPadding * 2) * viewWidth);
        labelTextPaint.setAntiAlias(true);
        labelTextPaint.setFilterBitmap(true);
    }

    /**
     * 计算该View的最大可能宽度
     *
     * @return 最大宽度
     */
    private float countViewMaxWidth() {
        // 获取canvas的宽度
        int viewWidth = getWidth();
        // 求整个灯笼信息的最大宽度
        float CircleWidth = CircleRadius * 2 * viewWidth;
        float LeftWidth = InfoLeftMargin * viewWidth;
        float infoMaxWidth = 0, cache;
        for (int i = 0; i < infoDatas.length; i++) {
            // Null slots and empty text are measured as one space, so they add only the width of a
            // space.
            String info = infoDatas[i] == null ? "" : infoDatas[i].Info;
            cache = infoPaint.measureText(info == null || info.equals("") ? " " : info);
            if (cache > infoMaxWidth)
                infoMaxWidth = cache;
        }

        // 返回View的最大可能宽度
        return CircleWidth + LeftWidth + infoMaxWidth;
    }

    /**
     * 绘制灯笼连接线
     *
     * @param canvas    画布
     * @param viewWidth View的宽度
     * @param Left      左侧基准X坐标
     */
    private void drawConnectingLine(Canvas canvas, int viewWidth, float Left) {
        // 起点坐标
        float startX = Left + CircleRadius * viewWidth;
        // The first segment runs from the top margin down one LineHeight; at 1000 px wide, from y
        // 40 to 58.
        float startY = LanternMargin * viewWidth;
        float lineStopY = startY + LineHeight * viewWidth;

        canvas.drawLine(startX, startY, startX, lineStopY, linePaint);

        for (int i = 0; i < infoDatas.length; i++) {
            // Each further segment starts one pitch lower (two gaps, one diameter and one line
            // length, 0.111 of the width); one segment before the loop plus one after each lantern
            // gives LanternNumber + 1, which matches the height formula.
            startY += (LineSpacing * 2 + CircleRadius * 2 + LineHeight) * viewWidth;
            lineStopY = startY + LineHeight * viewWidth;
            canvas.drawLine(startX, startY, startX, lineStopY, linePaint);
        }
    }

    /**
     * 绘制灯笼圆
     *
     * @param canvas    画布
     * @param viewWidth View的宽度
     * @param Left      左侧基准X坐标
     */
    private void drawLanternCircle(Canvas canvas, int viewWidth, float Left) {
        // 确定坐标
        float centerX = Left + CircleRadius * viewWidth;
        // The first centre lies below the margin, the first segment and one gap: 0.04 + 0.018 +
        // 0.0085 + 0.038 = 0.1045 of the width; later centres add the same pitch as the lines.
        float centerY = (LanternMargin + LineHeight + LineSpacing + CircleRadius) * viewWidth;
        float increase = (CircleRadius * 2 + LineSpacing * 2 + LineHeight) * viewWidth;
        float radiu = CircleRadius * viewWidth;
        // 画圆
        for (int i = 0; i < infoDatas.length; i++) {
            canvas.drawCircle(centerX, centerY, radiu, circlePaint);
            centerY += increase;
        }

    }

    /**
     * 绘制灯笼数字
     *
     * @param canvas    画布
     * @param viewWidth View的宽度
     * @param Left      左侧基准X坐标
     */
    private void drawNumberText(Canvas canvas, int viewWidth, float Left) {
        // 确定基础坐标
        float x = Left + CircleRadius * viewWidth;
        float y = (LanternMargin + LineHeight + LineSpacing + CircleRadius) * viewWidth;
        float increase = (CircleRadius * 2 + LineSpacing * 2 + LineHeight) * viewWidth;
        for (int i = 0; i < infoDatas.length; i++) {
            if (infoDatas[i] != null) {
                String number = Integer.toString(infoDatas[i].Number);
                // 获取字符坐标
                Paint.FontMetrics fm = numberPaint.getFontMetrics();
                float textX = x - numberPaint.measureText(number) / 2;
                // Adds leading minus ascent and subtracts half the glyph height, which puts the
                // glyph box centred on the circle centre.
                float textY = y - (fm.descent - fm.ascent) / 2 + (fm.leading - fm.ascent);
                canvas.drawText(number, textX, textY, numberPaint);
            }
            // 下一个灯笼
            y += increase;
        }

    }


    /**
     * 绘制灯笼信息
     *
     * @param canvas    画布
     * @param viewWidth View的宽度
     * @param Left      左侧基准X坐标
     */
    private void drawInfoText(Canvas canvas, int viewWidth, float Left) {
        // 确定基础坐标
        float x = Left + (CircleRadius * 2 + InfoLeftMargin) * viewWidth;
        float y = (LanternMargin + LineHeight + LineSpacing + CircleRadius) * viewWidth;
        float increase = (CircleRadius * 2 + LineSpacing * 2 + LineHeight) * viewWidth;
        for (int i = 0; i < infoDatas.length; i++) {
            if (infoDatas[i] != null) {
                String info = infoDatas[i].Info == null ? "" : infoDatas[i].Info;
                // The vertical offsets come from the font metrics of numberPaint while the text is
                // drawn with infoPaint; both text sizes default to 0.035 of the width.
                Paint.FontMetrics fm = numberPaint.getFontMetrics();

                // With tags, the text is raised a full glyph height so it sits above the centre
                // line, where the tag boxes begin; without tags it is centred on the circle like
                // the number.
                float textY = infoDatas[i].Label == null ?
                        y - (fm.descent - fm.ascent) / 2 + (fm.leading - fm.ascent) :
                        y - (fm.descent - fm.ascent) + (fm.leading - fm.ascent);
                canvas.drawText(info, x, textY, infoPaint);
            }
            // 下一个灯笼
            y += increase;
        }
    }

    /**
     * 绘制标签图表
     *
     * @param canvas    画布
     * @param viewWidth View的宽度
     * @param Left      左侧基准X坐标
     */
    private void drawLabelText(Canvas canvas, int viewWidth, float Left) {
        // 基础坐标
        float x = Left + (CircleRadius * 2 + InfoLeftMargin) * viewWidth;
        float y = (LanternMargin + LineHeight + LineSpacing + CircleRadius) * viewWidth;
        float increase = (CircleRadius * 2 + LineSpacing * 2 + LineHeight) * viewWidth;
        // 获取字体属性
        Paint.FontMetrics fm = labelTextPaint.getFontMetrics();
        float fontHeight = (fm.descent - fm.ascent);
        float fontLeading = (fm.leading - fm.ascent);
        // 圆角半径
        float rectRoundRadius = LabelRoundRectRadius * viewWidth;
        // 内边距
        float rectPadding = LabelPadding * viewWidth;
        // 间隔
        float rectSpacing = LabelSpacing * viewWidth;
        // 画标签
        for (int i = 0; i < infoDatas.length; i++) {
            // Slots with no entry or no tag list draw nothing here but still advance y and reset x
            // below.
            if (infoDatas[i] != null && infoDatas[i].Label != null) {
                List<String> Label = infoDatas[i].Label;
                // 计数器
                int counter = 0;
                for (int j = 0; j < Label.size(); j++) {
                    // Null and empty tags are skipped without counting, so with the cap of 3 the
                    // list "a", "", "b", "c", "d" shows a, b and c.
                    if (Label.get(j) != null && !Label.get(j).equals("") && counter < LabelMaxNumber) {
                        String str = Label.get(j);
                        // 计算标签长度（宽）
                        float l = labelTextPaint.measureText(str);
                        // 构建矩形
                        RectF rect = new RectF();
                        rect.left = x;
                        // The box is the text width plus padding on both sides and the glyph
                        // height plus padding; the text baseline is the box top plus padding plus
                        // leading minus ascent.
                        rect.right = x + l + rectPadding * 2;
                        rect.top = y;
                        rect.bottom = rect.top + fontHeight + rectPadding * 2;

                        // 画圆角矩形
                        canvas.drawRoundRect(rect, rectRoundRadius, rectRoundRadius, labelPaint);
                        // 画字
                        canvas.drawText(str, rect.left + rectPadding, rect.top + rectPadding + fontLeading, labelTextPaint);

                        // The next tag starts one LabelSpacing to the right of this box, on the
                        // same row.
                        x = rect.right + rectSpacing;
                        counter++;
                    }
                }
            }
            // y 增加
            y += increase;
            // 恢复x
            x = Left + (CircleRadius * 2 + InfoLeftMargin) * viewWidth;
        }
    }

    /**
     * 给某一个位置填充数据
     *
     * @param Index  所处位置序号(从0开始)
     * @param Number 灯笼上显示的数字
     * @param info   灯笼信息
     */
    public void setData(int Index, int Number, String info) {
        setData(Index, Number, info, null);
    }

    /**
     * 给某一个位置填充数据
     *
     * @param Index  所处位置序号(从0开始)
     * @param Number 灯笼上显示的数字
     * @param info   灯笼信息
     * @param label  标签们(List集合，可用不填)
     */
    public void setData(int Index, int Number, String info, List<String> label) {
        // An index at or beyond the lantern count is ignored, without error and without a redraw.
        if (Index < infoDatas.length) {
            infoDatas[Index] = new LanternInfoData(Number, info);
            // The caller's list object itself is stored, and it may be null, which drawInfoText
            // and drawLabelText treat as having no tags.
            infoDatas[Index].Label = label;
            // 绘制
            invalidate();
        }
    }

    public int getDataSize() {
        // Always the lantern count, however many slots have been filled.
        return infoDatas.length;
    }
    // -----------------------------------------------------------------------------

    /**
     * 存储灯笼数据的数据类
     */
    private class LanternInfoData {
        public int Number;      // 灯笼上的数字
        public String Info;     // 灯笼信息(相等于一些简单介绍文字)
        /**
         * Set by setData after construction; null when a slot has no tags.
         */
        public List<String> Label; // 标签数组

        public LanternInfoData(int Number, String Info) {
            this.Number = Number;
            this.Info = Info;
        }

    }

}
