/*
 * Sizes a FrameLayout to a fixed width-to-height ratio set by two integer weights, read from XML
 * attributes. In onMeasure, if both spec sizes are zero, the children are measured normally and
 * the result is trimmed to the ratio. If only one size is zero, the other size sets the box.
 * Otherwise the largest box of that ratio that fits both sizes is used. That box is then passed to
 * FrameLayout as EXACTLY specs.
 */
package com.priratia.xgfe.android.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.priratia.xgfe.android.widget.R;

public class XGProportionalLayout extends FrameLayout {
    /**
     * The ratio is widthWeight:heightWeight; a zero weight is stored as 1, so the divisions in
     * onMeasure never divide by zero.
     */
    private int heightWeight = 1;
    private int widthWeight = 1;

    /**
     * No attributes are read here, so this layout keeps both weights at 1 and stays square.
     */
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
        heightWeight = typedArray.getInteger(R.styleable.prop_height_weight, 1);
        if (heightWeight == 0) {
            heightWeight = 1;
        }
        widthWeight = typedArray.getInteger(R.styleable.prop_width_weight, 1);
        if (widthWeight == 0) {
            widthWeight = 1;
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are used and the spec modes are ignored, so an AT_MOST or UNSPECIFIED
        // size is handled like an EXACTLY one.
        int widthInMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightInMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec);

        // Example: children measure 300x300 with weights 2:1, so 300*1 >= 300*2 fails and the size
        // becomes 300 by 300*1/2 = 150.
        if (widthInMeasureSpec == 0 && heightInMeasureSpec == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // A zero height takes the width branch, so the height comes from the width.
            if (height != 0 && (long) width * heightWeight >= (long) height * widthWeight) {
                setMeasuredDimension(height * widthWeight / heightWeight, height);
            } else {
                setMeasuredDimension(width, width * heightWeight / widthWeight);
            }
        } else {
            int width;
            int height;
            if (widthInMeasureSpec == 0 || heightInMeasureSpec == 0) {
                if (widthInMeasureSpec == 0) {
                    height = heightInMeasureSpec;
                    // Example: height 300 with weights 2:1 gives width 300*2/1 = 600; integer
                    // division truncates any remainder.
                    width = heightInMeasureSpec * widthWeight / heightWeight;
                } else {
                    width = widthInMeasureSpec;
                    height = widthInMeasureSpec * heightWeight / widthWeight;
                }
            } else {
                // Worked example: a 1000x400 spec with weights 2:1 gives 1000*1 >= 400*2, so
                // the width shrinks to 400*2/1 = 800 and the height stays 400.
                if ((long) widthInMeasureSpec * heightWeight >= (long) heightInMeasureSpec * widthWeight) {
                    width = heightInMeasureSpec * widthWeight / heightWeight;
                    height = heightInMeasureSpec;
                } else {
                    width = widthInMeasureSpec;
                    height = widthInMeasureSpec * heightWeight / widthWeight;
                }
            }

            super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        }
    }
}
