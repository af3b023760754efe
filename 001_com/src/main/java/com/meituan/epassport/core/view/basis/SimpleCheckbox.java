/*
 * Draws a checkbox as a custom View: a stroked box with optionally rounded corners, plus a tick
 * when checked. Construction reads colour, stroke width and corner radius from styled attributes,
 * then builds the Paint, tick points and Path once. onLayout rescales the tick points to the
 * measured size, and onDraw paints the box and, if checked, the tick, both with the same Paint.
 * checkPoints, tickPath and paint exist only after a constructor has run parseAttributes, so
 * layout and drawing depend on it.
 */
package com.meituan.epassport.core.view.basis;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleCheckbox extends View implements Checkable {

    /**
     * Passed to each PatchProxy.isSupport check here. When that check is true, the call goes to
     * PatchProxy.accessDispatch and the local body is skipped, so a constructor then never runs
     * parseAttributes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stroke colour used when the checkbox_color attribute is absent.
     */
    private static final int defaultColor = Color.parseColor("#666666");

    private boolean checked;
    private Paint paint;
    private int lineWidth;
    private int color;
    private int roundWidth;
    /**
     * Measured size cached by onLayout; both stay 0 until the first layout, and the box and tick
     * coordinates are derived from them.
     */
    private int width;
    private int height;
    /**
     * Tick vertices in drawing order: left end, bottom corner, right end. They are allocated once
     * and overwritten in place on every layout.
     */
    private Point[] checkPoints;
    private Path tickPath;

    public SimpleCheckbox(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "aab9e4f52b044c11acd9bc390160a7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "aab9e4f52b044c11acd9bc390160a7a6");
        } else {
            parseAttributes(null);
        }
    }

    public SimpleCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a119711bbeb16141746ceb94fdc9837a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a119711bbeb16141746ceb94fdc9837a");
        } else {
            parseAttributes(attrs);
        }

    }

    public SimpleCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dab86d966625584b0250989315639a39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dab86d966625584b0250989315639a39");
        } else {
            parseAttributes(attrs);
        }
    }

    @TargetApi(21)
    public SimpleCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "1d24c5de31f7a283fda2263e3689c7ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "1d24c5de31f7a283fda2263e3689c7ed");
        } else {
            parseAttributes(attrs);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Stores the flag and requests a redraw so the tick reflects the new state.
        this.checked = checked;
        invalidate();
    }

    @Override
    public void toggle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "792094f35b2217651b2dca88d0f9a439", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "792094f35b2217651b2dca88d0f9a439");
        } else {
            // Goes through setChecked so the stored flag and the redraw request follow the same
            // path as an explicit set.
            setChecked(!isChecked());
            invalidate();
        }
    }

    /**
     * Builds the one stroke-only Paint shared by box and tick. It reads color and lineWidth, so it
     * must run after parseAttributes has assigned them.
     */
    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb7de3f764132e8c0dc456e910b13d58", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb7de3f764132e8c0dc456e910b13d58");
        } else {
            paint = new Paint();
            paint.setColor(color);
            paint.setStrokeWidth(lineWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "7a15e1ae6d94f7d217332ec39b96b02a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, "7a15e1ae6d94f7d217332ec39b96b02a");
        } else {
            super.onLayout(changed, left, top, right, bottom);
            // Caches the measured size for drawBox and the tick. Example: a 48x48 view gives 1.6
            // per grid unit, so 22.4, 19.2, 36.8 and 11.2 round to give the points (8,22), (19,37)
            // and (40,11).
            width = getMeasuredWidth();
            height = getMeasuredHeight();
            // Tick points on a 30x30 grid, scaled to the view size
            checkPoints[0].x = Math.round(width / 30F * 5);
            checkPoints[0].y = Math.round(height / 30F * 14);
            checkPoints[1].x = Math.round(width / 30F * 12);
            checkPoints[1].y = Math.round(height / 30F * 23);
            checkPoints[2].x = Math.round(width / 30F * 25);
            checkPoints[2].y = Math.round(height / 30F * 7);
        }
    }

    private void parseAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, changeQuickRedirect, false, "0f715ec992f95b3bbd7ad34deb19e601", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false, "0f715ec992f95b3bbd7ad34deb19e601");
        } else {
            // With null attrs, as the one-argument constructor passes, every lookup below returns
            // its default.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SimpleCheckbox);
            color = typedArray.getColor(R.styleable.SimpleCheckbox_checkbox_color, defaultColor);
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.SimpleCheckbox_checkbox_line_width, ViewUtils.dpToPx(getContext(), 1.0F));
            roundWidth = typedArray.getDimensionPixelSize(R.styleable.SimpleCheckbox_checkbox_round_width, ViewUtils.dpToPx(getContext(), 2.0F));
            // Returns the TypedArray once all three values are copied out; it must not be read
            // after this.
            typedArray.recycle();

            // The points and Path are created here so that layout only mutates them and drawing
            // allocates nothing per frame.
            checkPoints = new Point[3];
            checkPoints[0] = new Point();
            checkPoints[1] = new Point();
            checkPoints[2] = new Point();
            tickPath = new Path();

            initPaint();

        }
    }

    private void drawBox(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "bc5c2b167ed9283fb26c81a43ec9378e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "bc5c2b167ed9283fb26c81a43ec9378e");
        } else {
            // A stroke is centred on its outline, so the box is inset by half the stroke plus one
            // pixel to stay inside the view. Example: lineWidth 3 gives 3/2 + 1 = 2 under integer
            // division, so the box runs from (2,2) to (width-2, height-2).
            int offset = lineWidth / 2 + 1;
            // The float-coordinate drawRoundRect overload needs API 21. Older devices get square
            // corners, and roundWidth serves as both corner radii.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(offset, offset, width - offset, height - offset, roundWidth, roundWidth, paint);
            } else {
                canvas.drawRect(offset, offset, width - offset, height - offset, paint);
            }
        }
    }

    private void drawTick(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "5649904e5222b4a9288fd304ad984693", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "5649904e5222b4a9288fd304ad984693");
        } else {
            // Cleared first because the same Path object is reused on every draw.
            tickPath.reset();
            tickPath.moveTo(checkPoints[0].x, checkPoints[0].y);
            tickPath.lineTo(checkPoints[1].x, checkPoints[1].y);
            tickPath.moveTo(checkPoints[1].x, checkPoints[1].y);
            tickPath.lineTo(checkPoints[2].x, checkPoints[2].y);
            canvas.drawPath(tickPath, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "392a074fc50f52741a7c3311d07c0482", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "392a074fc50f52741a7c3311d07c0482");
        } else {
            super.onDraw(canvas);
            drawBox(canvas);
            // The box is always drawn, but the tick only while checked, so the invalidate in
            // setChecked is what makes the tick appear or vanish.
            if (isChecked()) {
                drawTick(canvas);
            }
        }
    }
}
