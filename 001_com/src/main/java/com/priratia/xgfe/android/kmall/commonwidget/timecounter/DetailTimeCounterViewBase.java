/*
 * Detail-page countdown that applies the configured time and symbol text colors and gives the
 * hour, minute and second fields a dark rounded background, using its own layout.
 */
package com.priratia.xgfe.android.kmall.commonwidget.timecounter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.priratia.xgfe.android.kmall.R;

/**
 * 详情页样式的倒计时：时、分、秒使用深色圆角背景
 */
public class DetailTimeCounterViewBase extends TimeCounterViewBase {

    public DetailTimeCounterViewBase(@NonNull Context context) {
        super(context);
    }

    public DetailTimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailTimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailTimeCounterViewBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Called from the base constructor and from every color setter. timeBackgroundColor and
     * symbolBackgroundColor are not read here, so the digit background stays color_222222 whatever
     * those setters receive. A new drawable is built on each call, and that one instance is set on
     * all three digit views.
     */
    @Override
    public void updateColors() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getResources().getColor(R.color.color_222222));
        gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.detailTimeCounterCorner));
        tvHour.setTextColor(timeColor);
        tvMin.setTextColor(timeColor);
        tvSec.setTextColor(timeColor);
        tvSymbol1.setTextColor(symbolColor);
        tvSymbol2.setTextColor(symbolColor);

        tvHour.setBackground(gradientDrawable);
        tvMin.setBackground(gradientDrawable);
        tvSec.setBackground(gradientDrawable);
    }

    @Override
    public int getLayout() {
        return R.layout.view_time_counter_detail;
    }
}
