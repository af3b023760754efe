/*
 * Draws a six-cell password box: a grey grid with five inner dividers, then one black dot centred
 * in each of the first dotSize cells. onDraw reads the measured size and runs drawGrid before
 * drawDots, so the dots paint over the lines. Both helpers reuse the single paint field and set
 * its colour and stroke width first. setDotSize stores the count and calls invalidate, so the new
 * count shows on the next draw pass. The draw helpers and setDotSize begin with a PatchProxy guard
 * that can hand the call to a registered patch and skip the body.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.SpacingUtils;

public class PasswordCoverView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both draw helpers share this Paint and each sets colour and stroke width before use, so
     * neither relies on what the other left behind.
     */
    public Paint paint = new Paint();
    public int lineColor = Color.parseColor("#CCCCCC");
    /**
     * Starts at 6, so all six dots show until setDotSize is called.
     */
    public int dotSize = 6;

    public PasswordCoverView(Context context) {
        super(context);
    }

    public PasswordCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordCoverView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        drawGrid(width, height, canvas);
        drawDots(width, height, canvas);
    }

    private void drawGrid(int width, int height, Canvas canvas) {
        Object[] objArr = {new Integer(width), new Integer(height), canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b768696ca3426afc367cfbb0ac902a5c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b768696ca3426afc367cfbb0ac902a5c");
            return;
        }
        paint.setColor(lineColor);
        paint.setStrokeWidth(2);
        // Float column width, so divider positions keep fractions; with eachWidth 100 the five
        // inner dividers land at x = 99, 199, 299, 399 and 499.
        float eachWidth = SpacingUtils.divide((float) width, 6.0F, 1.0F);
        canvas.drawLine(0, 0, width, 0, paint);//画四条边
        // The bottom and right edges sit 2 px in, matching the stroke width, so those lines stay
        // within the measured bounds.
        canvas.drawLine(0, height - 2, width, height - 2, paint);
        canvas.drawLine(0, 0, 0, height, paint);
        canvas.drawLine(eachWidth - 1, 0, eachWidth - 1, height, paint);
        canvas.drawLine(eachWidth * 2 - 1, 0, eachWidth * 2 - 1, height, paint);
        canvas.drawLine(eachWidth * 3 - 1, 0, eachWidth * 3 - 1, height, paint);
        canvas.drawLine(eachWidth * 4 - 1, 0, eachWidth * 4 - 1, height, paint);
        canvas.drawLine(eachWidth * 5 - 1, 0, eachWidth * 5 - 1, height, paint);
        canvas.drawLine(width - 2, 0, width - 2, height, paint);

    }

    private void drawDots(int width, int height, Canvas canvas) {
        Object[] objArr = {new Integer(width), new Integer(height), canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "92663a2d8e56864312b383defbba80eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "92663a2d8e56864312b383defbba80eb");
            return;
        }

        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);
        // The integer overload is used here, so dot centres are whole pixels and can differ by a
        // fraction from the float divider positions.
        int eachWidth = SpacingUtils.divide(width, 6, 1);

        int dy = height / 2;//圆心y
        int radius = 14;//半径
        int dx;
        // Each test needs a larger count, so a dotSize of 0 or below draws nothing and anything
        // above 6 still draws only six; with eachWidth 100 the centres fall at x = 50, 150, 250,
        // 350, 450 and 550.
        if (dotSize > 0) {
            dx = eachWidth / 2;
            canvas.drawCircle(dx, dy, radius, paint);
        }
        if (dotSize > 1) {
            dx = eachWidth / 2 + eachWidth;
            canvas.drawCircle(dx, dy, radius, paint);
        }
        if (dotSize > 2) {
            dx = eachWidth / 2 + eachWidth * 2;
            canvas.drawCircle(dx, dy, radius, paint);
        }
        if (dotSize > 3) {
            dx = eachWidth / 2 + eachWidth * 3;
            canvas.drawCircle(dx, dy, radius, paint);
        }
        if (dotSize > 4) {
            dx = eachWidth / 2 + eachWidth * 4;
            canvas.drawCircle(dx, dy, radius, paint);
        }
        if (dotSize > 5) {
            dx = eachWidth / 2 + eachWidth * 5;
            canvas.drawCircle(dx, dy, radius, paint);
        }

    }

    public void setDotSize(int dotSize) {
        Object[] objArr = {new Integer(dotSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8a08aec3325f320e90e38038ab3e61a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8a08aec3325f320e90e38038ab3e61a");
            return;
        }
        this.dotSize = dotSize;
        // Schedules a redraw; onDraw then reads the new dotSize.
        invalidate();
    }
}
