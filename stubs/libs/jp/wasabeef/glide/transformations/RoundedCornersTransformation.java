// Stand-in for glide-transformations' RoundedCornersTransformation (jp.wasabeef.glide.transformations), Glide 3:
// draws the bitmap inset by the margin with rounded corners (all four, or the right-hand two).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Rounds corners by painting the source through a clamped BitmapShader and re-squaring the left
 * corners for RIGHT; unlike the library, whose CornerType offers many more values, this stub
 * supports only ALL and RIGHT.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    public enum CornerType { ALL, RIGHT }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (out == null) {
            out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF r = new RectF(margin, margin, w - margin, h - margin);
        canvas.drawRoundRect(r, radius, radius, paint);
        if (cornerType == CornerType.RIGHT) {
            canvas.drawRect(r.left, r.top, r.left + radius, r.bottom, paint);
        }
        return out;
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
