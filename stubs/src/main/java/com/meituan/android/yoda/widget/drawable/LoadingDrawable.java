// Stand-in for the Yoda verification SDK's loading drawable (outside code, not served): a circular
// "refresh" arrow drawn in one colour.
package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Strokes a 300° arc from -60°, inset 3 px inside the bounds; setLoading fades the paint to alpha
 * 96 and redraws.
 */
public class LoadingDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public LoadingDrawable withColor(int color) {
        paint.setColor(color);
        return this;
    }

    /** While loading the arrow shows faded. */
    public void setLoading(boolean loading) {
        paint.setAlpha(loading ? 96 : 255);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF ring = new RectF(b.left + 3, b.top + 3, b.right - 3, b.bottom - 3);
        canvas.drawArc(ring, -60f, 300f, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
