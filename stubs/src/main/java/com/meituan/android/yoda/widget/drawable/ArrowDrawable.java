// Stand-in for the Yoda verification SDK's arrow drawable (outside code, not served): a chevron
// drawn with one stroke, pointing right.
package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.meituan.android.yoda.util.ViewUtils2;

/**
 * Draws a chevron as one stroked path across the middle third of its bounds; pointRight changes
 * nothing, as the path always points right.
 */
public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF999999);
    }

    public ArrowDrawable pointRight() {
        return this;
    }

    public ArrowDrawable strokeWidth(float dp) {
        paint.setStrokeWidth(ViewUtils2.dpToPx(dp));
        return this;
    }

    public ArrowDrawable color(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path path = new Path();
        path.moveTo(b.left + b.width() / 3f, b.top + b.height() / 4f);
        path.lineTo(b.left + b.width() * 2 / 3f, b.centerY());
        path.lineTo(b.left + b.width() / 3f, b.bottom - b.height() / 4f);
        canvas.drawPath(path, paint);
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
