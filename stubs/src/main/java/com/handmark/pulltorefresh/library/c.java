// Stand-in for the pull-to-refresh library's scroll view (outside code, served by no registry): it
// holds the ScrollView that f() makes; no pull gesture, as no caller sets a refresh listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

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
