/*
 * Clears a rounded rectangle that fills the whole view. initPaints prepares, once, a fully
 * transparent paint with SRC_OUT transfer, a reusable Path and an 8 dp corner radius. onDraw
 * rebuilds the path for the current size on each draw and paints it with that paint. Because the
 * source alpha is zero, SRC_OUT writes zero alpha wherever the path covers, erasing what the
 * canvas already holds inside the shape instead of painting over it.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class HomeFeedTransparentView extends View {
    /**
     * PatchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    private Paint clearPaint;
    private Path roundRectPath;
    /**
     * Corner radius in pixels (8 dp through dp2px), used for both the x and y radii.
     */
    private float cornerRadius;

    public HomeFeedTransparentView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0bbff4b4712c032e3cdd5f47dcf71438", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0bbff4b4712c032e3cdd5f47dcf71438");
        } else {
            initPaints();
        }

    }

    public HomeFeedTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0718c52ffb73702d6daa5b2777e8868f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0718c52ffb73702d6daa5b2777e8868f");
        } else {
            initPaints();
        }
    }

    public HomeFeedTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "9148a29ac02bbd6f815d1fc9ed6eac3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "9148a29ac02bbd6f815d1fc9ed6eac3a");
        } else {
            initPaints();
        }
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fa3344a183683a13f082081e6c007d80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fa3344a183683a13f082081e6c007d80");
            return;
        }
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        // SRC_OUT combined with a transparent source yields zero alpha wherever the path is drawn,
        // which is what turns drawing into clearing.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // A single Path is reused for every draw; onDraw resets it before adding the new shape.
        roundRectPath = new Path();
        cornerRadius = DensityUtils.dp2px(getContext(), 8);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "4ae81aeb931fdb57d1fd98c9d7a60cc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "4ae81aeb931fdb57d1fd98c9d7a60cc9");
            return;
        }
        // Superclass drawing runs first, so the clear is applied after it.
        super.onDraw(canvas);
        // The rect spans the current width and height, so the cut-out follows size changes, and a
        // zero-size view clears nothing. This per-draw allocation is what the DrawAllocation
        // suppression covers.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // 每次绘制前清空路径，避免叠加旧的圆角矩形
        roundRectPath.reset();
        // The shape is one closed rounded rect, so its clockwise direction does not change the
        // area filled.
        roundRectPath.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.drawPath(roundRectPath, clearPaint);
    }
}
