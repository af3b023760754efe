/*
 * Takes the border and corner radii from a view's MachLayoutParams in updateLayoutParams and uses
 * them in the host view's draw calls. shouldClip and clipCanvas cut the canvas to the rounded
 * outline. The border is drawn through either drawAfterChildren or drawOverlay, never both.
 * updateLayoutParams must run before drawing; until it does, the outline is a plain rectangle.
 */
package com.sankuai.waimai.mach.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.sankuai.waimai.mach.model.value.BorderValue;

/**
 * Draws a Mach container's rounded corners and border: with any corner radius the view is clipped
 * to its rounded outline and the border is drawn over the clip as an overlay; without, the border
 * is drawn after the children.
 */
public class ViewDrawHelper {
    private final View view;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every outline call, so the next call overwrites a Path that outline has returned.
     */
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private BorderValue border;
    private float[] radii;

    public ViewDrawHelper(View view) {
        this.view = view;
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void updateLayoutParams(MachLayoutParams params) {
        border = params.getBorder();
        radii = params.getCornerRadii();
    }

    /**
     * False before the first updateLayoutParams, because radii is still null then; getCornerRadii
     * itself always gives eight values.
     */
    public boolean shouldClip() {
        if (radii != null) {
            for (float radius : radii) {
                if (radius > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clipCanvas(Canvas canvas) {
        canvas.clipPath(outline(0));
    }

    public void drawAfterChildren(Canvas canvas) {
        if (!shouldClip()) {
            drawBorder(canvas);
        }
    }

    public boolean shouldDrawOverlay() {
        return shouldClip() && hasBorder();
    }

    public void drawOverlay(Canvas canvas) {
        drawBorder(canvas);
    }

    private boolean hasBorder() {
        return border != null && border.getWidth() > 0;
    }

    private void drawBorder(Canvas canvas) {
        if (!hasBorder()) {
            return;
        }
        borderPaint.setStrokeWidth(border.getWidth());
        borderPaint.setColor(border.getColor());
        // The outline is inset by half the stroke so that the stroke, centred on the path, stays
        // inside the view: a border width of 4 gives a rect from 2 to width minus 2.
        canvas.drawPath(outline(border.getWidth() / 2), borderPaint);
    }

    private Path outline(float inset) {
        bounds.set(inset, inset, view.getWidth() - inset, view.getHeight() - inset);
        path.reset();
        path.addRoundRect(bounds, radii != null ? radii : new float[8], Path.Direction.CW);
        return path;
    }
}
