/*
 * Lays its children out left to right in rows, starting a new row when the next visible child
 * would pass the available width. onMeasure and onLayout run the same row-breaking walk over the
 * measured child sizes, so the two must stay in step. The first walk yields the total height, and
 * the second places each child. A gap of spacing pixels follows every child across and every row
 * down; it starts at 5 dp and setMargin replaces it.
 */
package com.meituan.mmp.dev.devtools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AutoWrapLayout extends LinearLayout {
    public AutoWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density converts dp to pixels, and the +0.5 rounds to the nearest pixel. At density 2.0,
        // 5 dp gives (int) 10.5 = 10 px.
        density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (5 * density + 0.5);
    }

    public float density;
    /**
     * In pixels, and used both as the gap after each child in a row and as the gap below each row.
     */
    public int spacing;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "2e04df48e1a7f11f41809777471d0f14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, "2e04df48e1a7f11f41809777471d0f14");
            return;
        }
        // The spec's size is taken as this layout's width whatever its mode, and rows break
        // against it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children must be measured first because the walk below reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int curWidth = 0;
        int curHeight = 0;
        int rowTop = 0;
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // GONE children take no room and add no spacing; INVISIBLE ones still do both.
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            curWidth += childWidth + spacing;
            // A row's top is the bottom, plus spacing, of the tallest child above it. The final
            // height is the lowest child bottom plus spacing.

            // wrap to the next row when the child no longer fits
            if (curWidth > width && curWidth > childWidth + spacing) {
                // With width 100, spacing 10 and three 40-wide children, curWidth runs 50, then
                // 100, then 150. Since 150 exceeds 100 and is more than 50, the third child starts
                // a row and curWidth restarts at 50. The second test stops a child that is wider
                // than the row from wrapping when it is first in its row, so it overflows alone.
                rowTop = curHeight;
                curWidth = childWidth + spacing;
            }
            // curHeight is the maximum over every child so far, so the next row begins below the
            // tallest child placed yet.
            curHeight = Math.max(curHeight, rowTop + childHeight + spacing);

        }
        // The height spec is not consulted; the height is whatever the rows need.
        setMeasuredDimension(width, curHeight);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "4a99bef02aaf47870a007306b7549f2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "4a99bef02aaf47870a007306b7549f2f");
            return;
        }
        int count = getChildCount();

        int curRight = 0;
        int curBottom = 0;
        // Rows break against the laid-out width here, which matches the measured width when the
        // parent grants it.
        int width = r - l;
        int rowTop = 0;

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            curRight += childWidth + spacing;
            if (curRight > width && curRight > childWidth + spacing) {
                rowTop = curBottom;
                curRight = childWidth + spacing;
            }
            curBottom = Math.max(curBottom, rowTop + childHeight + spacing);

            // curRight includes the trailing spacing, which is taken back off here; the child sits at
            // its row's top. A first 30x20 child with spacing 10 gets (0, 0, 30, 20). Padding is not applied.
            v.layout(curRight - childWidth - spacing, rowTop, curRight - spacing, rowTop + childHeight);
        }
    }

    public void setMargin(int pixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pixels)}, this, changeQuickRedirect, false, "bc5c29e277666e1766b19593e359f59f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(pixels)}, this, changeQuickRedirect, false, "bc5c29e277666e1766b19593e359f59f");
            return;
        }
        // The argument is scaled by density like the default, so setMargin(5) restores the 5 dp
        // gap. Only the field changes here; the new gap is used on the next measure and layout
        // pass.
        spacing = (int) (pixels * density + 0.5);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
