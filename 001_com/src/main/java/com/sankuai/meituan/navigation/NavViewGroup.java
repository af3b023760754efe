/*
 * A FrameLayout that adds no behaviour; both constructors pass straight through, and the
 * two-argument one uses a default style attribute of 0.
 */
package com.sankuai.meituan.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;

public class NavViewGroup extends FrameLayout {

    static {
        b.c(8930119179518843438L);
    }

    public NavViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
