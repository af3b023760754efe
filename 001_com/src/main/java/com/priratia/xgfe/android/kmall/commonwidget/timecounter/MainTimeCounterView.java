/*
 * Binds a time counter to its main layout and colours three digit views (hour, minute, second) and
 * two symbol views. updateColors reads the colour fields held by TimeCounterViewBase. It first
 * lays plain backgrounds through the two background setters, then replaces the digit backgrounds
 * with rounded drawables, and finally sets the text colours. Every method first offers the call to
 * a Robust PatchProxy check and runs the patch when that check says so; constructors make that
 * check only after their super call.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Counter variant whose colors come from the timeColor, symbolColor and background fields, applied
 * in updateColors.
 */
public class MainTimeCounterView extends TimeCounterViewBase {
    /**
     * Redirect consulted by each PatchProxy.isSupport check in this class; a method runs its own
     * body only when that check returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MainTimeCounterView(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "822f492828106f47bdc8fe579cef6acf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "822f492828106f47bdc8fe579cef6acf");
        }
    }

    public MainTimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "549f088a921cbf2fae2651c9e8a75a26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "549f088a921cbf2fae2651c9e8a75a26");
        }
    }

    public MainTimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "60846e35cb40325eb4b41f56c1baa6eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "60846e35cb40325eb4b41f56c1baa6eb");
        }
    }

    @Override
    public int getLayout() {
        // Returns the main counter layout resource id for the base class; the methods below rely
        // on the views tvHour, tvMin, tvSec, tvSymbol1 and tvSymbol2 being set.
        return R.layout.view_time_counter_main;
    }

    @Override
    public void updateColors() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1304f5424ac84351d6cce2d1ec8f51f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1304f5424ac84351d6cce2d1ec8f51f9");
            // Returning here keeps the original colour code from also running after the patch.
            return;
        }
        setTimeBackGroundColor(timeBackgroundColor);
        setSymbolBackGroundColor(symbolBackgroundColor);
        // Hour gets symbolBg, while minute and second share one rounded drawable, so mutating that
        // drawable changes both views. It takes the digit background colour, so the digits stay
        // readable in timeColor.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(timeBackgroundColor);
        // The corner radius is read as a whole-pixel dimension, and the same resource is read for
        // symbolBg, so both rounded drawables get equal corners.
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.timeCounterCorner));
        GradientDrawable symbolBg = new GradientDrawable();
        symbolBg.setColor(symbolBackgroundColor);
        symbolBg.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.timeCounterCorner));
        tvHour.setBackground(symbolBg);
        tvMin.setBackground(gradientDrawable);
        tvSec.setBackground(gradientDrawable);
        // The background setters run first, so the rounded drawables assigned above replace the
        // plain digit backgrounds they set.
        setTimeColor(timeColor);
        setSymbolColor(symbolColor);
    }

    @Override
    public void setTimeColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5190c8273e5ce7f762bc9adea3fdf46e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5190c8273e5ce7f762bc9adea3fdf46e");
            return;
        }
        // One colour goes to all three digit views; the two symbol views are handled separately by
        // setSymbolColor.
        tvHour.setTextColor(color);
        tvMin.setTextColor(color);
        tvSec.setTextColor(color);
    }

    @Override
    public void setSymbolColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "79a1a856a4403c34e55cee44883f9650", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "79a1a856a4403c34e55cee44883f9650");
            return;
        }
        tvSymbol1.setTextColor(color);
        tvSymbol2.setTextColor(color);
    }

    @Override
    public void setTimeBackGroundColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0dde6b845173c1738433d1a67a97d7f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0dde6b845173c1738433d1a67a97d7f5");
            return;
        }
        // A single unrounded drawable is shared by the three digit views, so all three show the
        // same flat colour; within updateColors it is replaced right away by the rounded
        // drawables.
        GradientDrawable timeBg = new GradientDrawable();
        timeBg.setColor(color);
        tvHour.setBackground(timeBg);
        tvMin.setBackground(timeBg);
        tvSec.setBackground(timeBg);
    }

    @Override
    public void setSymbolBackGroundColor(int color) {
        Object[] args = {new Integer(color)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "feed4cc2d7ceb30ac0c45fc479799584", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "feed4cc2d7ceb30ac0c45fc479799584");
            return;
        }
        // Both separator views share this flat drawable; updateColors does not round it
        // afterwards, so the symbols keep square corners.
        GradientDrawable symbolBg = new GradientDrawable();
        symbolBg.setColor(color);
        tvSymbol1.setBackground(symbolBg);
        tvSymbol2.setBackground(symbolBg);
    }
}
