/*
 * Provides a KingKong grid variant of ABKingKongLayout by overriding two hooks, working only on
 * state inherited from the parent. setupRecycler lays out the inherited mRecycleView as a grid
 * with screen-scaled padding and attaches a new KingKongAdapter. getChangedDrawable returns one
 * cached background whose bottom corners alone are rounded, recolored on each call.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import com.priratia.xgfe.android.common.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.homepage.adapter.KingKongAdapter;

import xgfe.android.peacock.widget.uitls.DimenUtils;

public class NewKingKongLayout extends ABKingKongLayout {
    /**
     * Static redirect checked at the start of each method; when PatchProxy reports support, the
     * call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    public NewKingKongLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d0356225d3b1d397ceafe4ed92409cfe", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d0356225d3b1d397ceafe4ed92409cfe", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NewKingKongLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "386dcacd2ac2e55178e0b7fcd361bb15", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "386dcacd2ac2e55178e0b7fcd361bb15", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewKingKongLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "40ce8219ba5e757d6b78c58358ce07aa", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "40ce8219ba5e757d6b78c58358ce07aa", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The negative top padding shifts the grid's first row up by an amount that grows with screen
     * width, while the bottom padding comes from the inherited pixelSpacing.
     */
    @Override
    public void setupRecycler(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8e5e0997ff1e30eb654029c108d02593", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8e5e0997ff1e30eb654029c108d02593", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // negative top padding, scaled from a 375-wide design
        int paddingTop = (int) (DensityUtils.getScreenWidth(context) / 375.0F * -5.0F);
        // Five items per row. A fresh adapter is created each time this runs, replacing any
        // previous kingKongAdapter.
        mRecycleView.setLayoutManager(new GridLayoutManager(context, 5));
        // On a 1080 px wide screen the top padding is 1080 / 375 * -5 = -14.4, and the int cast
        // truncates toward zero to -14. At 750 px it is exactly -10. The bottom keeps
        // pixelSpacing.
        mRecycleView.setPadding(0, paddingTop, 0, pixelSpacing);
        // Stops the recycler from taking focus while in touch mode.
        mRecycleView.setFocusableInTouchMode(false);
        kingKongAdapter = new KingKongAdapter(context);
        // The layout manager and padding are set before this, so the new adapter's first layout
        // already uses the five-column grid.
        mRecycleView.setAdapter(kingKongAdapter);
    }

    @Override
    public GradientDrawable getChangedDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a2a0615ee427e9bb4fdb6edc046589a9", 4611686018427387904L, new Class[0], GradientDrawable.class)) {
            // A patched implementation supplies the returned drawable in place of the cached one.
            return (GradientDrawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a2a0615ee427e9bb4fdb6edc046589a9", new Class[0], GradientDrawable.class);
        } else {
            // The radius is computed on each call but applied only when the drawable is first
            // built, so later calls change just its color.
            float cornerRadius = DimenUtils.dpToPx(8.0F, this);
            if (backgroundDrawable == null) {
                backgroundDrawable = new GradientDrawable();
                // setCornerRadii takes x/y pairs for top-left, top-right, bottom-right and
                // bottom-left. The first four zeros keep the top corners square, and the last four
                // round both bottom corners by the 8 dp radius.
                backgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
            }
            // Reapplying the color each call keeps the single shared instance in step with the
            // current inherited backgroundColor.
            backgroundDrawable.setColor(backgroundColor);
            return backgroundDrawable;
        }
    }
}
