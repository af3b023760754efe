/*
 * Draws a white fill across the view's whole rectangle except a downward-pointing triangular
 * notch, which stays transparent so whatever lies beneath shows through. onMeasure sets up the
 * paint and rebuilds the path from the measured size, and onDraw fills that path, so a draw shows
 * the shape from the latest measure. Each method first asks PatchProxy whether a replacement is
 * registered in patchRedirect; if so, it runs that instead and returns without its own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainBannerTriangleCoverView extends View {
    /**
     * Shared by every instance; PatchProxy checks it on entry to each method below to decide
     * whether to reroute the call.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Path path;                  //画三角形的路径
    /**
     * Left unconfigured here; onMeasure sets its colour, fill style and anti-aliasing before any
     * normal draw.
     */
    private Paint paint;

    public MainBannerTriangleCoverView(Context context) {
        super(context);
        // When a redirect takes over, the return skips the allocations below, so path and paint
        // are created only on the normal route.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b8f1cc6da4b804e0e2e40d8717d6d3da", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b8f1cc6da4b804e0e2e40d8717d6d3da", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // All four constructors end the same way, so path and paint exist however the view is
        // built, from code or from XML.
        path = new Path();
        paint = new Paint();
    }

    public MainBannerTriangleCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "cb61a1714bbe33961c66729476760c11", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "cb61a1714bbe33961c66729476760c11", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        path = new Path();
        paint = new Paint();
    }

    public MainBannerTriangleCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d7af7c9938bacbb073466a1272af3d1e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "d7af7c9938bacbb073466a1272af3d1e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        path = new Path();
        paint = new Paint();
    }

    public MainBannerTriangleCoverView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "b35772e4846a0c04726c28b334fdc6a3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "b35772e4846a0c04726c28b334fdc6a3", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        path = new Path();
        paint = new Paint();
    }

    /**
     * Fills whatever outline the last onMeasure built; the default View.onDraw paints nothing of
     * its own, so the path is the only content.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "beb93aa4d7c76246d401f08f826e3abd", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "beb93aa4d7c76246d401f08f826e3abd", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * Measuring can run several times and the size can change, so the outline is rebuilt here from
     * the measured size rather than once at construction.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "4d71fcb78f9fe54e91aa8cb80a522545", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, "4d71fcb78f9fe54e91aa8cb80a522545", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Anti-aliasing smooths the two slanted edges of the notch.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Without the reset, each measure pass would add another outline onto the old segments.
        path.reset();
        path.moveTo(0, 0);
        // For a 200 by 40 view the outline runs (0,0), (100,40), (200,0), (200,40), (0,40) and
        // back, filling two corner triangles and leaving the triangle (0,0), (200,0), (100,40)
        // unfilled.
        path.lineTo(getMeasuredWidth() / 2f, getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), 0);
        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(0, getMeasuredHeight());
        path.close();
    }
}
