/*
 * Clips this constraint layout's children to a rounded rectangle whose corner radii come from XML
 * attributes. The constructors that take attributes read four dp values into an eight-slot radius
 * array. Each draw then builds a path from that array and the padded bounds, and clips the canvas
 * to it before the children are drawn.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

/**
 * 通过重写dispatchDraw，实现在dispatchDraw是对Canvas进行裁剪
 */
public class CornersLayout extends ConstraintLayout {
    /**
     * Holds x/y radius pairs in the order Path.addRoundRect reads them, clockwise from top-left.
     * Each pair gets one value twice, so every corner is circular.
     */
    private float[] cornerRadii = new float[8];

    /**
     * Skips loadAttributes, so all radii stay 0 and the clip is a plain padded rectangle.
     */
    public CornersLayout(Context context) {
        super(context);
    }

    public CornersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CornersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CornersLayout);
        // Attributes are read by index 0 to 3, default 0, and converted from dp to pixels.
        float topCorner = DensityUtils.dp2px(context, typedArray.getFloat(0, 0));
        float bottomCorner = DensityUtils.dp2px(context, typedArray.getFloat(1, 0));
        float rightCorner = DensityUtils.dp2px(context, typedArray.getFloat(2, 0));
        float leftCorner = DensityUtils.dp2px(context, typedArray.getFloat(3, 0));
        cornerRadii[0] = topCorner;
        cornerRadii[1] = topCorner;
        cornerRadii[2] = rightCorner;
        cornerRadii[3] = rightCorner;
        cornerRadii[4] = leftCorner;
        cornerRadii[5] = leftCorner;
        cornerRadii[6] = bottomCorner;
        cornerRadii[7] = bottomCorner;
        // Recycled only after all four values are read.
        typedArray.recycle();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (cornerRadii != null) {
            Path path = new Path();
            // The rectangle is inset by the padding, so child content drawn into the padding area
            // is cut off.
            path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom()), cornerRadii, Path.Direction.CW);
            // Intersects with any existing clip; the layout's own background is drawn before
            // dispatchDraw and so is not clipped here.
            canvas.clipPath(path, Region.Op.INTERSECT);
        }
        super.dispatchDraw(canvas);
    }
}
