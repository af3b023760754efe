/*
 * Time counter variant for the main screen with its own layout, a fixed text color and
 * drawable-based backgrounds. Its overridden color setters act on views only: setTimeColor and
 * setTimeBackGroundColor touch the hour, minute and second fields, setSymbolColor and
 * setSymbolBackGroundColor touch the two separators, and none of them stores its value in the
 * inherited fields. refresh builds rounded backgrounds and then calls the four setters with the
 * current field values, while applyTextColor overwrites timeColor itself, so later refresh calls
 * keep its color for the digits.
 */
package com.priratia.xgfe.android.kmall.common.view.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class MainTimeCounterView extends TimeCounterViewBase {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void refresh() {
        // A patch registered in patchRedirect takes over the call; otherwise the body below runs.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ebe4ce0e28a11526e34852a365292848", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ebe4ce0e28a11526e34852a365292848", new Class[0], Void.TYPE);
            return;
        }
        GradientDrawable symbolBackground = new GradientDrawable();
        symbolBackground.setColor(timeColor);
        //GradiendDrawble 可以定义大圆角
        symbolBackground.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.timeCounterCorner));

        GradientDrawable timeBackground = new GradientDrawable();
        timeBackground.setColor(symbolBackGroundColor);
        timeBackground.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.timeCounterCorner));

        tvHour.setBackground(timeBackground);
        tvMin.setBackground(symbolBackground);
        tvSec.setBackground(symbolBackground);
        // These calls run last, so the views end up with the colors and drawables that the
        // overrides below install.
        setTimeColor(timeColor);
        setSymbolColor(symbolColor);
        setTimeBackGroundColor(timeBackGroundColor);
        setSymbolBackGroundColor(symbolBackGroundColor);
    }

    @Override
    public void applyTextColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "085dbeb1ed5e2584a8262092d7e13dbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "085dbeb1ed5e2584a8262092d7e13dbc", new Class[0], Void.TYPE);
            return;
        }
        timeColor = Color.parseColor("#6770ff");
        tvHour.setTextColor(timeColor);
        tvMin.setTextColor(timeColor);
        tvSec.setTextColor(timeColor);
        tvSymbol1.setTextColor(timeColor);
        tvSymbol2.setTextColor(timeColor);
    }

    @Override
    public int getLayout() {
        return R.layout.view_time_counter_main;
    }

    @Override
    public void setSymbolBackGroundColor(int symbolBackGroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(symbolBackGroundColor)}, this, patchRedirect, false, "ebb21de3b730b3a31427fa00ff294774", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(symbolBackGroundColor)}, this, patchRedirect, false, "ebb21de3b730b3a31427fa00ff294774", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            GradientDrawable symbolBackground = new GradientDrawable();
            symbolBackground.setColor(symbolBackGroundColor);
            tvSymbol1.setBackground(symbolBackground);
            tvSymbol2.setBackground(symbolBackground);
        }
    }

    @Override
    public void setSymbolColor(int symbolColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(symbolColor)}, this, patchRedirect, false, "5632e8c93c6b639bf26666e9c779731e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(symbolColor)}, this, patchRedirect, false, "5632e8c93c6b639bf26666e9c779731e", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tvSymbol1.setTextColor(symbolColor);
            tvSymbol2.setTextColor(symbolColor);
        }
    }

    @Override
    public void setTimeBackGroundColor(int timeBackGroundColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeBackGroundColor)}, this, patchRedirect, false, "48d174aa9b5dd594c0ebb0fd970ad3c3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeBackGroundColor)}, this, patchRedirect, false, "48d174aa9b5dd594c0ebb0fd970ad3c3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            GradientDrawable timeBackground = new GradientDrawable();
            timeBackground.setColor(timeBackGroundColor);
            tvHour.setBackground(timeBackground);
            tvMin.setBackground(timeBackground);
            tvSec.setBackground(timeBackground);
        }
    }

    @Override
    public void setTimeColor(int timeColor) {
        if (PatchProxy.isSupport(new Object[]{new Integer(timeColor)}, this, patchRedirect, false, "c9e9bd66dfd25932045fdbe0edb5e6d7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(timeColor)}, this, patchRedirect, false, "c9e9bd66dfd25932045fdbe0edb5e6d7", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            tvHour.setTextColor(timeColor);
            tvMin.setTextColor(timeColor);
            tvSec.setTextColor(timeColor);
        }
    }

    /**
     * Each constructor forwards to the matching base constructor and adds no setup of its own.
     */
    public MainTimeCounterView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "b5766691133990098d69f8a994a07eb4", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "b5766691133990098d69f8a994a07eb4", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MainTimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "86ec7f6d9390540bfbdb15666e2b3511", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "86ec7f6d9390540bfbdb15666e2b3511", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MainTimeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b90ad2dd50fdad2dbde6d987e672bb23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "b90ad2dd50fdad2dbde6d987e672bb23", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the Lollipop target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainTimeCounterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "7d448dae9c969e1e64893153dd5d8ab2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "7d448dae9c969e1e64893153dd5d8ab2", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }
}
