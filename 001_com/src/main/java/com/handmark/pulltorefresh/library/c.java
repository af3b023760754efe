package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The pull-to-refresh scroll view: a vertical layout holding the ScrollView that f() makes from the
 * layout's attributes, so that a subclass can wrap or watch it.
 */
public class c extends LinearLayout {

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(f(context, attrs), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollView f(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs);
    }
}
