/*
 * Draws a horizontal row of filled circles, one per page, painting the dot at selectedIndex in the
 * chosen color and the others in the normal color. Sizes, spacing and colors come from XML
 * attributes when they are present, and the chaining setters can change them. Those setters only
 * store values, so callers must call refresh to re-measure and redraw. onMeasure derives the space
 * needed from dotCount, dotWidth, dotSpacing and padding, and onDraw walks the same geometry from
 * left to right.
 */
package com.priratia.xgfe.android.module.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.common.DensityUtils;

public class GuideDotView extends View {
    private DensityUtils dpHelper;
    private Paint chosenPaint = new Paint();
    private Paint normalPaint = new Paint();
    /**
     * Both stay zero when the view is built without attributes, so a view created in code draws
     * nothing visible until setDotWidth is called.
     */
    private float dotSpacing = 0.0f;
    private float dotWidth = 0.0f;
    private int dotCount = 0;
    /**
     * There is no range check: an index outside 0..dotCount-1 leaves every dot in the normal
     * color.
     */
    private int selectedIndex = 0;

    public GuideDotView(Context context) {
        this(context, null);
    }

    public GuideDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(21)
    public GuideDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        this.dpHelper = new DensityUtils(getContext());
        // With null attrs the Optional is empty and the whole block is skipped, so the paints keep
        // their default color and the sizes stay zero.
        Optional.ofNullable(attrs)
                .map(set -> getContext().obtainStyledAttributes(set, R.styleable.GuideDotView))
                .ifPresent(ta -> {
                    this.chosenPaint.setColor(ta.getColor(R.styleable.GuideDotView_dot_chosen_color, getResources().getColor(R.color.dotChosen)));
                    this.normalPaint.setColor(ta.getColor(R.styleable.GuideDotView_dot_normal_color, getResources().getColor(R.color.dotNormal)));
                    // The fallbacks are 8dp spacing and a 5dp diameter, converted to pixels by the
                    // density helper.
                    this.dotSpacing = ta.getDimension(R.styleable.GuideDotView_dot_space_between, this.dpHelper.dp2px(8));
                    this.dotWidth = ta.getDimension(R.styleable.GuideDotView_dot_width, this.dpHelper.dp2px(5));
                    // The TypedArray is recycled only after all four values have been read.
                    ta.recycle();
                });
        this.chosenPaint.setStyle(Paint.Style.FILL);
        this.normalPaint.setStyle(Paint.Style.FILL);
    }

    public GuideDotView setDotSpacing(float dotSpacing2) {
        this.dotSpacing = dotSpacing2;
        return this;
    }

    public GuideDotView setDotWidth(float dotWidth2) {
        this.dotWidth = dotWidth2;
        return this;
    }

    public GuideDotView setChosenColor(@ColorInt int color) {
        this.chosenPaint.setColor(color);
        return this;
    }

    public GuideDotView setNormalColor(@ColorInt int color) {
        this.normalPaint.setColor(color);
        return this;
    }

    /**
     * requestLayout re-runs onMeasure with the new count and width, and invalidate triggers
     * onDraw.
     */
    public GuideDotView refresh() {
        requestLayout();
        invalidate();
        return this;
    }

    public GuideDotView setDotCount(int dotCount2) {
        this.dotCount = dotCount2;
        return this;
    }

    public GuideDotView setSelectedIndex(int selectedIndex2) {
        this.selectedIndex = selectedIndex2;
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 4 dots of 10px with 16px spacing and 2px padding on each side need 3*16 + 4*10
        // + 4 = 92px. With dotCount 0 the spacing term becomes -dotSpacing.
        float neededWidth = (this.dotCount - 1) * this.dotSpacing + this.dotCount * this.dotWidth + getPaddingLeft() + getPaddingRight();
        float neededHeight = getPaddingTop() + getPaddingBottom() + this.dotWidth;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. AT_MOST caps the needed
        // size at the parent's limit, UNSPECIFIED takes the needed size as it is, and EXACTLY
        // keeps the given size.
        if (widthMode == Integer.MIN_VALUE) {
            // The int cast truncates, so a needed width of 92.7px becomes 92.
            width = Math.min(width, (int) neededWidth);
        } else if (widthMode == 0) {
            width = (int) neededWidth;
        }
        if (heightMode == Integer.MIN_VALUE) {
            height = Math.min(height, (int) neededHeight);
        } else if (heightMode == 0) {
            height = (int) neededHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first center sits half a dot in from the left and top padding, so that circle
        // touches both padding edges.
        float curX = getPaddingLeft() + this.dotWidth / 2.0f;
        float curY = getPaddingTop() + this.dotWidth / 2.0f;
        for (int i = 0; i < this.dotCount; i++) {
            if (this.selectedIndex == i) {
                canvas.drawCircle(curX, curY, this.dotWidth / 2.0f, this.chosenPaint);
            } else {
                canvas.drawCircle(curX, curY, this.dotWidth / 2.0f, this.normalPaint);
            }
            // Each step is one diameter plus one gap, matching the width formula in onMeasure. For
            // example, 10px dots with 16px spacing put the centers 26px apart.
            curX += this.dotSpacing + this.dotWidth;
        }
    }
}
