/*
 * Shows two BigTileView tiles and clips everything it draws to a rectangle with only the
 * bottom-right corner rounded. onSizeChanged keeps clipRect equal to the view's bounds.
 * dispatchDraw turns clipRect and cornerRadii into clipPath and clips the canvas with it before
 * the children draw. The three constructors allocate the rectangle, path and radii array after the
 * superclass constructor returns, then fill in the radii.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

public class TwoActivityView extends BaseNHotMActivityView {
    public static ChangeQuickRedirect patchRedirect19;

    public TwoActivityView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect19, false, "3a096c82068c935e71291639e0827f20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect19, false, "3a096c82068c935e71291639e0827f20");
            return;
        }
        // These objects are reused on every draw, so dispatchDraw allocates nothing. The array has
        // eight slots because Path.addRoundRect reads one x and one y radius per corner.
        clipRect = new RectF();
        clipPath = new Path();
        cornerRadii = new float[8];
        initCornerRadii();
    }

    public TwoActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect19, false, "b8987be8339b2c40e256334c58c8ddac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect19, false, "b8987be8339b2c40e256334c58c8ddac");
            return;
        }
        clipRect = new RectF();
        clipPath = new Path();
        cornerRadii = new float[8];
        initCornerRadii();
    }

    public TwoActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                patchRedirect19, false, "f93f3a0cc36ae30d024796839ba4aa0d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
                    patchRedirect19, false, "f93f3a0cc36ae30d024796839ba4aa0d");
            return;
        }
        clipRect = new RectF();
        clipPath = new Path();
        cornerRadii = new float[8];
        initCornerRadii();
    }

    @Override
    public int getLayoutId() {
        return R.layout.two_activity_layout;
    }

    @BindView(R.id.firstTile)
    public BigTileView firstTile;

    @BindView(R.id.secondTile)
    public BigTileView secondTile;

    /**
     * Covers the whole view from (0,0) to (width,height). It holds all zeros until the first
     * onSizeChanged, and an empty rectangle yields an empty clip that shows nothing.
     */
    public RectF clipRect;

    public Path clipPath;

    public float[] cornerRadii;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw),
                        new Integer(oldh)}, this, patchRedirect19, false, "94b76c668b57ff605f38c31b78f11dd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw),
                    new Integer(oldh)}, this, patchRedirect19, false, "94b76c668b57ff605f38c31b78f11dd5");
        } else {
            // Set before the event is passed up, so the clip bounds are current by the next
            // dispatchDraw. For example, a 1080 by 300 pixel view gives a rect of (0, 0, 1080,
            // 300).
            clipRect.set(0, 0, w, h);
            super.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect19, false, "ee04e475f731cf19a02bacb03f9e1881", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect19, false, "ee04e475f731cf19a02bacb03f9e1881");
            return;
        }
        // Reset first so outlines from earlier frames do not pile up in the path. The path is
        // rebuilt on every draw because clipRect may have changed since the last one.
        clipPath.reset();
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        // Because the clip is applied before super.dispatchDraw, both tiles and any other children
        // are cut to the rounded outline.
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
    }


    // Only the bottom-right corner (radii indices 4 and 5) is rounded.
    private void initCornerRadii() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect19, false, "96db9a1fddd4cd0048fd2c6d96ae5676", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect19, false, "96db9a1fddd4cd0048fd2c6d96ae5676");
            return;
        }
        float cornerRadiusPx = DensityUtils.dp2px(getContext(), 8.0F);
        for (int i = 0; i < 8; i++) {
            // With a radius r this yields {0, 0, 0, 0, r, r, 0, 0}, so the top-left, top-right and
            // bottom-left corners stay square.
            if (i == 4 || i == 5) {
                cornerRadii[i] = cornerRadiusPx;
            } else {
                cornerRadii[i] = 0;
            }
        }
    }
}
