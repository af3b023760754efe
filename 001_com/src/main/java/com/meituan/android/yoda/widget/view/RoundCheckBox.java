/*
 * Draws one circle centred in the view, outlined while unchecked and filled while checked, in the
 * colour given to setCheckColor. Both setters store their value, redraw and return the view, so
 * calls can be chained.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A round check mark of the verification lists: a ring, filled when checked. */
public class RoundCheckBox extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(3f);
    }

    public RoundCheckBox setCheckedState(boolean checked) {
        this.checked = checked;
        invalidate();
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public RoundCheckBox setCheckColor(int color) {
        paint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        // Half the shorter side less 3 px, so the 3 px stroke stays inside the bounds; a 40 by 30
        // px view gives 30 / 2 - 3 = 12 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
