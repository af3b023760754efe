/*
 * Draws its image clipped to a rectangle whose corners are rounded by two density-independent
 * pixels. initShape, called from the constructors, fixes the radius and allocates the path and the
 * rectangle. onMeasure rebuilds the path from the measured size, and onDraw clips the canvas to
 * that path before the image is drawn. Because the path is only correct after a measure pass, the
 * draw relies on measure having run first.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RoundedRectangleImageView extends AppCompatImageView {
    /**
     * When a patch takes a constructor, initShape does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    private float cornerRadius;
    private RectF bounds;
    private Path roundPath;

    public RoundedRectangleImageView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5c072928bd48b8462328b4be707a575", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5c072928bd48b8462328b4be707a575");
        } else {
            initShape(context);
        }

    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eaa04d4f7a79429496245fa523ed9c79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eaa04d4f7a79429496245fa523ed9c79");
        } else {
            initShape(context);
        }

    }

    public RoundedRectangleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b60ae22c7d18d5dce958d81b8c90ab79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b60ae22c7d18d5dce958d81b8c90ab79");
        } else {
            initShape(context);
        }
    }

    /**
     * metrics.density is pixels per dp, so the radius is 6 px at density 3.0 and 3 px at density
     * 1.5. The same value is used for x and y, so the corners are circular.
     */
    private void initShape(Context context) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7e7371ae770072b8e518481a9e55b4c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7e7371ae770072b8e518481a9e55b4c8");
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            cornerRadius = metrics.density * 2;
            roundPath = new Path();
            bounds = new RectF();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6a0af0176eb742eacfaa9f1f612f9544", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "6a0af0176eb742eacfaa9f1f612f9544");
            return;
        }
        // super.onMeasure must run first, because getMeasuredWidth and getMeasuredHeight only hold
        // this pass's result after it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Without the reset, each measure pass would add another rectangle to the path, and shapes
        // from earlier sizes would stay in the clip.
        roundPath.reset();
        roundPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "06abe57d27c77fb502cb788fce899f2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "06abe57d27c77fb502cb788fce899f2f");
        } else {
            // Clipping before super.onDraw confines the drawable to the rounded shape. The
            // background is drawn by View before onDraw, so it is not clipped.
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
        }
    }
}
