/*
 * A RecyclerView that caps its measured height at an optional maxHeight read from XML attributes.
 * With no attribute, or a value of 0, it measures like a plain RecyclerView.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.res.Attrs;

public class MaxHeightRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This code-only constructor reads no attributes, so maxHeight stays 0 unless the field is set
     * directly.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public int maxHeight = 0;

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, Attrs.MaxHeightRecyclerView);
        // Index 0 refers to the first entry of the Attrs.MaxHeightRecyclerView styleable. A
        // missing attribute gives 0, which disables the cap.
        maxHeight = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // The normal measure runs first, and then only the height is clamped while the width is
        // kept. For example, content measuring 800px with maxHeight 500 ends at 500, while 300px
        // stays 300.
        super.onMeasure(widthSpec, heightSpec);
        if (maxHeight > 0 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
