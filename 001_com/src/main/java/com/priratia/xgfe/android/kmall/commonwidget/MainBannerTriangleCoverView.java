/*
 * Draws a white shape over the bottom of the view's measured area and leaves a triangle open along
 * the top edge. onMeasure rebuilds the outline from the measured size, stores it in path and
 * styles the paint. onDraw only replays that stored path, so nothing shows until the view has been
 * measured at least once.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainBannerTriangleCoverView extends View {

    /**
     * Robust redirect slot. Each method below first asks PatchProxy.isSupport whether to hand the
     * call to PatchProxy.accessDispatch. If it does, the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by onMeasure, which rebuilds the outline, and onDraw, which fills it. The path is
     * empty until the first measure pass.
     */
    private Paint paint;
    private Path path;

    public MainBannerTriangleCoverView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c70aa2cc1fab2e8668ce0b46ddfd17d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c70aa2cc1fab2e8668ce0b46ddfd17d5");
            return;
        }
        // Both objects are created in every constructor that is not redirected, so onMeasure and
        // onDraw can use them directly. The paint keeps its defaults until onMeasure styles it.
        path = new Path();
        paint = new Paint();
    }

    public MainBannerTriangleCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a9b5bc7a3e844e53eb06ef46354b4a66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a9b5bc7a3e844e53eb06ef46354b4a66");
            return;
        }
        path = new Path();
        paint = new Paint();
    }

    public MainBannerTriangleCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7975cbd80350add6cd13f5ef7b58ffb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "7975cbd80350add6cd13f5ef7b58ffb0");
            return;
        }
        path = new Path();
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "360cbb4890b91c5c5c9142a296262d14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "360cbb4890b91c5c5c9142a296262d14");
            return;
        }
        super.onDraw(canvas);
        // Draws the outline left by the last onMeasure. Before any measure pass the path is empty
        // and nothing appears.
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "251afb9f7bb8f52e7b856fb4d6893958", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "251afb9f7bb8f52e7b856fb4d6893958");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The paint setup does not depend on the size, but it is repeated on every measure pass.
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // White fill everywhere except a downward-pointing triangle cut from the top edge
        path.reset();
        // The reset above keeps repeated measure passes from stacking outlines. For a 200 by 20
        // view the points are (0,0), (100,20), (200,0), (200,20) and (0,20). The white area is the
        // two side triangles, which meet at (100,20) on the bottom edge, and the open triangle
        // spans the whole top edge.
        path.moveTo(0, 0);
        path.lineTo(getMeasuredWidth() / 2.0F, getMeasuredHeight());
        path.lineTo(getMeasuredWidth(), 0);
        path.lineTo(getMeasuredWidth(), getMeasuredHeight());
        path.lineTo(0, getMeasuredHeight());
        path.close();
    }
}
