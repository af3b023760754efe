/*
 * Sizes a FrameLayout to a fixed proportion read from the prop attributes, fitting the largest box
 * of that shape into the size it is offered. onMeasure reads the offered width and height sizes.
 * When both are 0, it measures the children first and fits the proportion inside that measured
 * size. Otherwise it derives the missing or larger side and measures the children at exactly the
 * result. The result has width:height equal to ratioHeight:ratioWidth.
 */
package com.priratia.xgfe.android.kmall.utils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.R;

/**
 * 通过设置ratioWidth和ratioHeight比例布局,并且布局可以作为子控件
 */
public class XGProportionalLayout extends FrameLayout {

    //布局长宽比
    private int ratioWidth = 1;

    private int ratioHeight = 1;

    public XGProportionalLayout(Context context) {
        super(context);
    }

    public XGProportionalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public XGProportionalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.prop);
        ratioWidth = typedArray.getInteger(0, 1);
        // A 0 becomes 1 because both ratios are used as divisors in onMeasure.
        if (ratioWidth == 0) {
            ratioWidth = 1;
        }
        ratioHeight = typedArray.getInteger(1, 1);
        if (ratioHeight == 0) {
            ratioHeight = 1;
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        // A size of 0 counts as wrap, whatever the spec's mode is.
        boolean widthWrap = widthMode == 0;
        boolean heightWrap = heightMode == 0;

        if (widthWrap && heightWrap) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int screenWidth = getMeasuredWidth();
            int realHeight = getMeasuredHeight();
            long ratio = (long) screenWidth * ratioWidth;
            // The two ratios are compared by cross-multiplying, so no fraction is truncated. For
            // example, ratioHeight 16 and ratioWidth 9 compare screenWidth * 9 with 16 * realHeight.
            if (ratio >= (long) ratioHeight * realHeight) {
                // Width is the side that gets reduced: with ratioWidth 1, ratioHeight 2 and a
                // measured 1000 x 400, 1000 >= 800, so the result is 800 x 400.
                width = ratioHeight * realHeight / ratioWidth;
                height = realHeight;
                setMeasuredDimension(width, height);
            } else {
                width = screenWidth;
                // Height is the side that gets reduced: 300 x 400 with the same ratios gives 300 <
                // 800, so the result is 300 x 150.
                height = ratioWidth * screenWidth / ratioHeight;
                setMeasuredDimension(width, height);
            }
            return;
        } else {
            boolean hasSize = widthMode != 0 && heightMode != 0;
            if (hasSize) {
                long ratio = (long) widthMode * ratioWidth;
                if (ratio >= (long) ratioHeight * heightMode) {
                    width = ratioHeight * heightMode / ratioWidth;
                    height = heightMode;
                } else {
                    width = widthMode;
                    height = ratioWidth * widthMode / ratioHeight;
                }
            } else {
                // Only one side is non-zero here, and the other is derived from it: width 300 with
                // ratios 1 and 2 gives height 150.
                if (widthMode == 0) {
                    width = ratioHeight * heightMode / ratioWidth;
                    height = heightMode;
                } else {
                    width = widthMode;
                    height = ratioWidth * widthMode / ratioHeight;
                }
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }


}
