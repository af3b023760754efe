/*
 * Counter view on the newer layout whose updateColors gives the hour, minute and second views one
 * shared rounded background in a fixed colour resource. It reads none of the colour fields that
 * MainTimeCounterView applies. It sets no text colours and does not touch the symbol views. Like
 * the other counter views, each method first checks the Robust redirect and runs a patch instead
 * when one applies.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class NMainTimeCounterView extends TimeCounterViewBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NMainTimeCounterView(Context context) {
        super(context);
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "26523398675d4e0f25aef354834a848b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "26523398675d4e0f25aef354834a848b");
        }
    }

    public NMainTimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] args = {context, attrs};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "860542f63536c53ecd82edc37ca1bc45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "860542f63536c53ecd82edc37ca1bc45");
        }
    }

    public NMainTimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] args = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1299ae0ec943befd0f04b0f84748cea5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1299ae0ec943befd0f04b0f84748cea5");
        }
    }

    /**
     * Passing defStyleRes to the View constructor is only possible from API 21, hence the Lollipop
     * target annotation on this overload.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NMainTimeCounterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Object[] args = {context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "94f8b99e7872b9e19ff65fe100811477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "94f8b99e7872b9e19ff65fe100811477");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.new_a_view_time_counter_main;
    }

    @Override
    public void updateColors() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8738069698d5bc33e0b2cb287afd0b71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8738069698d5bc33e0b2cb287afd0b71");
            // The return keeps the original background code from running after a patched version.
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The fill comes from a colour resource rather than from a colour field, so changing the
        // counter's colour settings does not alter what this method draws.
        gradientDrawable.setColor(getResources().getColor(R.color.color_222222));
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.timeCounterCorner));
        // All three digit views hold the same drawable instance, so any later change to it shows
        // on each of them at once.
        tvHour.setBackground(gradientDrawable);
        tvMin.setBackground(gradientDrawable);
        tvSec.setBackground(gradientDrawable);
    }
}
