/*
 * Draws a row of star bitmaps for a score: whole points as lit stars, the tenths remainder as one
 * star lit over its left part, the rest grey. onMeasure sets StarsSize, which onDraw and the touch
 * hit-test both rely on, so neither gives sensible sizes before a measure pass. Once
 * setOnClickStars is called, touches set whole-star scores and report them to the listener.
 */
package com.qc.sbfc2.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class StarsScoreView extends View {

	private Context context;
	//星星素材总数
	private int StarsNumber = 5;
	//星星有色素材
	private int StarsHoverResourceId = com.qc.sbfc.R.mipmap.stars_hover;
	//星星灰色素材
	private int StarsNorResourceId = com.qc.sbfc.R.mipmap.stars_nor;
	//星星分数
	private float StarsValue = 0;
	//星星间隔比例
	private float StarsInterval = (float)0.2;
	
	//星星尺寸 外部不可见
	private float StarsSize= 0;
	/**
	 * 星素材格式（学生/导师）
	 */
	public static final int StudentStyle = 0;
	public static final int TutorStyle = 1;
	private int StarsStyle = StudentStyle;

	private OnClickStars onClickStars;


	/**
	 * 位图
	 */
	private Bitmap StarsHover;
	private Bitmap StarsNor;


	public StarsScoreView (Context context){
        this(context, null);
	}
	
    public StarsScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
    public StarsScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
		initBitmap();
    }

	
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// set height
		if (specModeHeight == MeasureSpec.AT_MOST) {
			heightSize = Math.max(StarsHover.getHeight(),StarsNor.getHeight());
		}
		// The star side is the smaller of the height and the width shared by 5 stars plus 4 gaps
		// of 0.2 star; e.g. width 580 and bitmap height 120 give min(120, 580 / 5.8) = 100.
		StarsSize = Math.min(heightSize, widthSize/(StarsNumber+StarsInterval*(StarsNumber-1)));
		// set width
		if (specModeWidth == MeasureSpec.AT_MOST) {
			// Wrap-content width holds just the stars and gaps: 100 * (0.8 + 5) + 0.5, truncated
			// to 580.
			widthSize = (int)(StarsSize * (StarsInterval*(StarsNumber-1) + StarsNumber) +0.5f);
		}
		// Height always becomes the star side, whatever its measure mode.
		heightSize = (int)StarsSize;
		
        super.setMeasuredDimension(widthSize, heightSize);
    }
	
	
    @Override
    public void onDraw(Canvas canvas) {
		Bitmap[] Stars = new Bitmap[StarsNumber];
		/**
			根据星星分数
			确定亮星个数
			分辨星的位置 nPosition: 0-9
			n/10确定亮星个数
			n%10确定分辨星位置
		*/
		int n =(int)((StarsValue+0.05)*10);
		// n is the score in tenths, rounded by adding 0.05 before truncating; e.g. 2.5 gives 25,
		// so stars 0 and 1 are lit here and star 2 is split at 5/10.
		for (int i = 0; i < Stars.length; i++) {
			if (i < n/10) {
				Stars[i] = StarsHover;
			}else {
				Stars[i] = StarsNor;
			}
		}
		// A star is split only when a tenths remainder exists; when all five are lit there is no
		// star left to split.
		if (n/10 != 5 && n%10 != 0) {
			Stars[n/10] = getScorePraise(n%10);
		}
		
		int x = 0;//绘制位置
		int y = 0;
		int dw = (int)StarsSize;
		int dh = (int)StarsSize;	

		Paint paint = new Paint();
		paint.setAntiAlias(true);	
		for (int i = 0; i < Stars.length; i++) {
			Rect mSrcRect = new Rect(0,0,Stars[i].getWidth(),Stars[i].getHeight());//获取图片区域
			Rect mDestRect = new Rect(x,y,x+dw,y+dh);//绘制图片区域
			canvas.drawBitmap(Stars[i],mSrcRect,mDestRect, paint);//绘制图片
			x += (int)(StarsSize * (1+StarsInterval));//升位
		}
    }	
	
	
	private void initBitmap() {
		// Every style value reaches the same branch, which decodes the hover and grey resource
		// ids.
		switch (StarsStyle) {
			case StudentStyle: //学生
			default:
				StarsHover = BitmapFactory.decodeResource(context.getResources(),StarsHoverResourceId);
				StarsNor = BitmapFactory.decodeResource(context.getResources(),StarsNorResourceId);
			break;				
		}	
	}


  /**
   * 生成部分点亮的星星图
   * @param score 点亮比例（1~9，单位十分之一）
   */
   private Bitmap getScorePraise(int score) {

	   // The composite takes the grey bitmap's size and reads the hover pixels with that same
	   // width and height, so both resources must be at least that large.
	   Bitmap backgImage = StarsNor;
	   Bitmap foregImage = StarsHover;

	   //获取原图像宽高  
	   int width = backgImage.getWidth();
	   int height = backgImage.getHeight();

	   // 左侧取有色素材像素，右侧取灰色素材像素
	   int[] argbi = new int[width * height];
	   int[] argbb = new int[width * height];
	   int[] argbf = new int[width * height];	 
	   
	   Bitmap result = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
	   Canvas canvas = new Canvas(result);  
	   backgImage.getPixels(argbb, 0, width, 0, 0, width, height);
	   foregImage.getPixels(argbf, 0, width, 0, 0, width, height);

		// The column where the lit part ends; e.g. a 60px-wide star with score 5 switches to grey
		// pixels from column 30.
		int p = (int)(width *(score/10f));
		for (int y = 0; y < height; y++){
			for (int x = 0; x < width; x++) {
				if (x < p) {
					argbi[y * width+ x] = argbf[y * width+ x];	
				}else {
					argbi[y * width+ x] = argbb[y * width + x];	
				}				         
			}  
		} 
		
       Bitmap Img = Bitmap.createBitmap(argbi,width,height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
        canvas.drawBitmap(backgImage, 0, 0, paint);  
        canvas.drawBitmap(Img, 0, 0, paint);  
        // 保存  
        canvas.save(Canvas.ALL_SAVE_FLAG);  
        canvas.restore();
		
		return result;
   }
  /**
   * 设置评分 
   * @param score 分数（0~5.0）
   */
	public void setStarsValue(float value) {
		this.StarsValue = value;
		invalidate();
	}
  /**
   * 设置星星风格
   */
	public void setStarsStyle(int style) {
		StarsStyle = style;
		initBitmap();
		invalidate();
	}
  /**
   * 设置点击事件
   * @param listener 监听.
   */
	public void setOnClickStars(OnClickStars listener) {
		this.onClickStars = listener;
		// Touch scoring starts only once a listener is registered through this method.
		this.setOnTouchListener(new OnTouchStars());
	}	
    /**
     * 点击事件
     * 评分
     */
    private class OnTouchStars implements OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    calculateStarsValue(event.getX());
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            // Returning false leaves each event unconsumed, so the view's own touch handling still
            // receives it.
            return false;
        }
    }	
    /**
     * 计算点击分
     */
    private void calculateStarsValue(float x) {
        float starts =getWidth();
        //每颗星的宽度
        float everyChapterWidth = StarsSize;      
		float score = 0;
		
		// Star i owns its width plus half a gap on each side. With StarsSize 100, star 0 spans -10
		// to 110 and star 1 spans 110 to 230, so x = 150 scores 2. An x outside every star, or
		// exactly on a border, scores 0.
		for (int i=0; i < StarsNumber;i++) {
			if (everyChapterWidth * (i+StarsInterval*(i-0.5f)) < x 
			&& everyChapterWidth * (i+1+StarsInterval*(i+0.5f)) > x) {
				score = i+1;
				break;
			}
		}
        // Repeating the current score changes nothing, except a score of 1, which is cleared to 0
        // so the first star can be toggled off. The listener hears only about real changes.
        if(StarsValue == score){
			if (StarsValue == 1) {
				score = 0;
				setStarsValue(score);
				if (onClickStars != null) {
					onClickStars.onClickStars(score);
				}
			}
        }else{
            setStarsValue(score);
			if (onClickStars != null) {
				onClickStars.onClickStars(score);
			}
        }
    }
    /**
     * 点击监听
     */
    public interface OnClickStars {
        /**
         * Receives the new whole-star score, from 0 up to StarsNumber.
         */
        void onClickStars(float score);
    }


}
