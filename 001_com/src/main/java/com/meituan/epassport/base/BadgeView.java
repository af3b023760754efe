package com.meituan.epassport.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The red count on a tab: hidden at zero, "99+" above 99, as small as the to-do dot size set.
 */
public class BadgeView extends TextView {
    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** The smallest side of the badge, in dp. */
    public void setTodoBadgeSize(float sizeDp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, getResources().getDisplayMetrics());
        setMinWidth(px);
        setMinHeight(px);
    }

    public void setBadgeCount(int count) {
        setText(count <= 0 ? null : count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count <= 0 ? GONE : VISIBLE);
    }
}
