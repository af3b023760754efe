/*
 * Lays every adapter item out in one horizontal row, starting at a given index and wrapping
 * around, and stays invisible until a caller reveals it. Only the first setAdapter call builds the
 * row; later calls just store the new adapter.
 */
package com.sankuai.waimai.mach.component.cover.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.component.cover.flipper.CoverAdapter;

public class CoverExpand extends FrameLayout {
    private CoverAdapter adapter;
    public CoverExpand(Context context) {
        this(context,null);
    }

    public CoverExpand(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CoverExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(CoverAdapter adapter, int currIndex) {
        this.adapter = adapter;
        if (getChildCount() == 0) {
            layoutViews(currIndex);
        }
    }

    public void layoutViews(int currIndex) {
        int index = 0;
        // With 4 items and currIndex 2, the row is items 2, 3, 0, 1 at x offsets 0, w+s, 2(w+s)
        // and 3(w+s), where w is the item width and s the spacing. An empty adapter adds nothing,
        // so no modulo by zero occurs.
        for (int i = currIndex; i < adapter.getCount() + currIndex; i++) {
            View child = adapter.getView(i % adapter.getCount(), null, this);
            child.setTranslationX((adapter.getItemWidth() + adapter.getItemSpacing()) * index);
            addView(child);
            index++;
        }
        setVisibility(INVISIBLE);
    }

}
