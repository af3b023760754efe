/*
 * A vertical letter-index bar: it draws a string array top to bottom, sizes its rows from the
 * measured height, and reports the row under a touch to a listener. setAlphas must run first,
 * because onMeasure and onDraw do nothing while letters is null. setAlphas requests a layout, and
 * onMeasure then sets viewHeight, itemHeight and the paint's text size, which onDraw uses.
 * itemHeight and textSize are derived only while they are still zero, so the first computed values
 * stay through later layouts.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class QuickAlphabeticBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean interactive;//是否可以交互
    public OnTouchingLetterChangedListener listener;
    public String[] letters;
    public Paint paint;
    public float textSize;//文字大小
    public float itemHeight;//每个item高度
    public int viewHeight;
    public int letterCount;//字母的数量

    public QuickAlphabeticBar(Context context) {
        super(context);
        interactive = true;
        textSize = 0;
        itemHeight = 0;
        // itemHeight divides the height by letterCount rather than letters.length, so with fewer
        // letters each row stays sized for this many slots and onDraw spreads the spare height as
        // gaps.
        letterCount = 26;
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        interactive = true;
        textSize = 0;
        itemHeight = 0;
        letterCount = 26;
        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        interactive = true;
        textSize = 0;
        itemHeight = 0;
        letterCount = 26;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.rgb(0x77, 0x77, 0x77));
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters == null) {
            return;
        }
        float f = 0f;
        if (letters.length > 0) {
            // f is the extra gap after each row: the height left over after letters.length rows,
            // divided by the row count; for example, viewHeight 520, itemHeight 20 and 10 letters
            // give (520 - 200) / 10 = 32.
            f = (viewHeight - itemHeight * letters.length) / letters.length;
        }
        int width = getWidth();
        for (int i = 0; i < letters.length; i++) {
            // Row i's baseline is the bottom of its slot plus i gaps, raised by a tenth of
            // itemHeight, and x centres the measured text; with the numbers above, row 0 sits at
            // 18 and row 1 at 40 + 32 - 2 = 70.
            canvas.drawText(letters[i], width / 2 - paint.measureText(letters[i]) / 2, itemHeight * (i + 1) + f * i - itemHeight * 0.1F, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (letters == null) {
            return;
        }
        int k = getMeasuredWidth();
        int l = getMeasuredHeight();
        viewHeight = l;
        // Example: measured height 520 and letterCount 26 give itemHeight 20, then textSize 16.
        if (itemHeight <= 0) {
            itemHeight = (float) l / (float) letterCount;
        }
        if (textSize <= 0) {
            textSize = itemHeight * 0.8F;
        }
        paint.setTextSize(textSize);
        // The width grows to the widest letter at the chosen text size so no letter is clipped,
        // while the height stays as measured.
        for (int i1 = 0; i1 < letters.length; i1++) {
            int j1 = (int) paint.measureText(letters[i1]);
            if (k < j1) {
                k = j1;
            }
        }

        setMeasuredDimension(k, l);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        if (letters == null) {
            return true;
        }
        int action = motionevent.getAction();
        float y = motionevent.getY();
        // The touch y is scaled to the letter count over the full view height, so height 520 with
        // 10 letters maps y 260 to index 5; the index can fall outside the array when the finger
        // leaves the view, hence the bounds checks below.
        int i = (int) ((y / getHeight()) * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null && interactive && i >= 0 && i < letters.length) {
                    listener.onLetterSelected(i);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && interactive) {
                    listener.onTouchReleased();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null && interactive && i >= 0 && i < letters.length) {
                    listener.onLetterSelected(i);
                }

                break;
        }
        // It always returns true, so this view consumes every gesture, including when it is not
        // interactive.
        invalidate();
        return true;
    }

    /**
     * The layout request makes onMeasure refresh the width and viewHeight for the new array, but
     * it does not reset itemHeight or textSize.
     */
    public void setAlphas(String[] data) {
        this.letters = data;
        invalidate();
        requestLayout();
    }

    public void setColorAndCount(int color, int count) {
        // If a replacement implementation is registered, the call is forwarded to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{color, count}, this, changeQuickRedirect, false, "25d2ce407dbe4fd639de416b94bc376d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color, count}, this, changeQuickRedirect, false, "25d2ce407dbe4fd639de416b94bc376d");
            return;
        }
        paint.setColor(color);
        // No redraw or layout is requested here, and count only matters if itemHeight is still
        // unset at the next measure.
        letterCount = count;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        listener = onTouchingLetterChangedListener;
    }

    /**
     * onLetterSelected fires on down and on every move, so it can repeat the same index;
     * onTouchReleased fires on up or cancel.
     */
    public interface OnTouchingLetterChangedListener {
        void onLetterSelected(int index);

        void onTouchReleased();
    }
}
