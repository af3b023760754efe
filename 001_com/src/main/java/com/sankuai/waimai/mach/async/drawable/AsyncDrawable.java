/*
 * Paints a component in place of a view in three layers on one rounded outline: the background,
 * then the component's own content clipped to the padded area, then a border stroked over both.
 * Corner radii, shadow and border come from the DrawableBuilder, which setBuilder can swap. The
 * background is a colour or a drawable, whichever was set last. A single Paint serves both the
 * fill and the stroke, so draw sets its style, colour and alpha before each use.
 */
package com.sankuai.waimai.mach.async.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * What an async component draws in place of a view: its background and decorations (from its
 * builder) and, inside its padding, its own content (drawContent).
 */
public class AsyncDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect padding = new Rect();
    private DrawableBuilder builder = new DrawableBuilder();
    /**
     * Null when no colour is set; each background setter clears the other field, so at most one
     * background is painted.
     */
    private Integer backgroundColor;
    private Drawable backgroundDrawable;
    /**
     * Overall opacity from 0 to 255, multiplied into the colour's own alpha each time draw runs.
     */
    private int alpha = 255;

    public void setBuilder(DrawableBuilder builder) {
        this.builder = builder;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        backgroundDrawable = null;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
        backgroundColor = null;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    @Override
    public boolean getPadding(Rect out) {
        out.set(padding);
        // Returning true tells callers this drawable has padding, filled from the rect given to
        // setPadding.
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Rebuilt on every draw from the current bounds and shared by the background fill and the
        // border stroke.
        Path outline = new Path();
        outline.addRoundRect(new RectF(bounds), builder.radii, Path.Direction.CW);
        if (backgroundColor != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            // The colour's top byte is its alpha, taken unsigned by >>>; e.g. drawable alpha 128
            // with colour alpha 255 gives 128*255/255 = 128.
            paint.setAlpha(alpha * (backgroundColor >>> 24) / 255);
            if (builder.shadow != null) {
                paint.setShadowLayer(builder.shadow.getBlur(), builder.shadow.getOffsetX(),
                        builder.shadow.getOffsetY(), builder.shadow.getColor());
            }
            canvas.drawPath(outline, paint);
            // Cleared so the border stroke later in draw, which uses the same paint, has no
            // shadow.
            paint.clearShadowLayer();
        } else if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
            backgroundDrawable.setAlpha(alpha);
            backgroundDrawable.draw(canvas);
        }
        // save/restore limits the padding clip to drawContent, so the border drawn afterwards is
        // not clipped.
        canvas.save();
        canvas.clipRect(bounds.left + padding.left, bounds.top + padding.top,
                bounds.right - padding.right, bounds.bottom - padding.bottom);
        drawContent(canvas);
        canvas.restore();
        // A border of width 0 or less is skipped.
        if (builder.border != null && builder.border.getWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(builder.border.getWidth());
            paint.setColor(builder.border.getColor());
            paint.setAlpha(alpha * (builder.border.getColor() >>> 24) / 255);
            canvas.drawPath(outline, paint);
        }
    }

    /** The component's own content; a plain drawable has none. */
    protected void drawContent(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter goes only on the shared paint, so it reaches the colour background and the
        // border but not a background drawable.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
