// Stand-in for Google's flexbox layout (com.google.android.flexbox), which the registries this build reaches do not serve: children in rows, wrapped when asked.
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows. With flexWrap WRAP a child that does not fit starts
 * a new row; otherwise all stay on one row. A middle divider puts its drawable's size between
 * neighbours of a row and between rows.
 */
public class FlexboxLayout extends ViewGroup {

    public static final int SHOW_DIVIDER_NONE = 0;
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 2;
    public static final int SHOW_DIVIDER_END = 4;

    private int flexWrap = FlexWrap.NOWRAP;
    private int showDivider = SHOW_DIVIDER_NONE;
    private Drawable dividerDrawable;
    private int maxLine = NOT_SET;

    /** No limit on the number of lines. */
    public static final int NOT_SET = -1;

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    /** At most {@code maxLine} lines are shown; the children that would wrap past them are not. */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
        requestLayout();
    }

    private boolean pastMaxLine(int lines) {
        return maxLine != NOT_SET && lines >= maxLine;
    }

    /**
     * Empty body in this stub: the direction is ignored and children always run left to right in
     * rows, unlike Google's FlexboxLayout, which sets the main axis (row, column or reversed) and
     * lays out again.
     */
    public void setFlexDirection(int flexDirection) {
    }

    /**
     * Ignored in this stub, so children always start at the row's left edge; Google's layout
     * spaces them along the main axis by this value.
     */
    public void setJustifyContent(int justifyContent) {
    }

    /**
     * Ignored in this stub, so children sit at their row's top; Google's layout aligns them across
     * the axis by this value.
     */
    public void setAlignItems(int alignItems) {
    }

    /**
     * Ignored in this stub, so rows stack from the top; Google's layout places the lines by this
     * value.
     */
    public void setAlignContent(int alignContent) {
    }

    public void setShowDivider(int showDivider) {
        this.showDivider = showDivider;
        requestLayout();
    }

    public void setDividerDrawable(Drawable divider) {
        this.dividerDrawable = divider;
        requestLayout();
    }

    /**
     * Only the middle flag takes room here, and the divider is left as a gap, never drawn;
     * Google's layout also honours beginning and end and draws the drawable.
     */
    private int gapX() {
        return (showDivider & SHOW_DIVIDER_MIDDLE) != 0 && dividerDrawable != null ? Math.max(0, dividerDrawable.getIntrinsicWidth()) : 0;
    }

    private int gapY() {
        return (showDivider & SHOW_DIVIDER_MIDDLE) != 0 && dividerDrawable != null ? Math.max(0, dividerDrawable.getIntrinsicHeight()) : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            float basis = lp instanceof LayoutParams ? ((LayoutParams) lp).flexBasisPercent : -1f;
            if (basis >= 0 && maxWidth != Integer.MAX_VALUE) {
                // the child takes that share of the row, its margins inside it
                int width = Math.max(0, (int) (maxWidth * basis) - lp.leftMargin - lp.rightMargin);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int gap = rowWidth > 0 ? gapX() : 0;
            // WRAP_REVERSE falls through as no wrap in this stub, while Google's layout wraps it
            // with the lines stacked in reverse.
            if (flexWrap == FlexWrap.WRAP && rowWidth > 0 && rowWidth + gap + w > maxWidth) {
                if (pastMaxLine(lines++)) {
                    break;
                }
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight + gapY();
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += gap + w;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, rowWidth) + getPaddingLeft() + getPaddingRight();
        usedHeight += rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec), resolveSize(usedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int lines = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int gap = x > getPaddingLeft() ? gapX() : 0;
            if (flexWrap == FlexWrap.WRAP && x > getPaddingLeft() && x + gap + w > maxRight) {
                if (pastMaxLine(lines++)) {
                    // this child and those after it fall past the last line: they take no room
                    for (int j = i; j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    return;
                }
                x = getPaddingLeft();
                y += rowHeight + gapY();
                rowHeight = 0;
                gap = 0;
            }
            x += gap;
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /** The share of the row's width the child takes (0..1); below 0 it keeps its own width. */
        float flexBasisPercent = -1f;

        public void setFlexBasisPercent(float flexBasisPercent) {
            this.flexBasisPercent = flexBasisPercent;
        }

        /** How much the child gives up when its row is too narrow (this stand-in keeps every child's own width). */
        float flexShrink = 1f;

        public void setFlexShrink(float flexShrink) {
            this.flexShrink = flexShrink;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
