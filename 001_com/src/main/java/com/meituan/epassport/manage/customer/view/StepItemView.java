/*
 * Builds one step indicator entirely in code: a horizontal row of left line, dot and right line,
 * with the label placed beneath it. The owning StepStatusView picks the step's position with
 * showAsFirst, showAsMiddle or showAsLast, which hide an outer line so lines join only
 * neighbouring steps. It drives the colours and the tick through setStatus.
 */
package com.meituan.epassport.manage.customer.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of a {@link StepStatusView}: a dot between the lines that join it to its neighbours,
 * and its label. The current step is drawn in the accent colour, a completed one ticked.
 */
public class StepItemView extends LinearLayout {
    /**
     * ARGB colours. ACCENT marks reached steps. NORMAL marks unreached dots and the joining lines,
     * whose colour setStatus never changes.
     */
    private static final int ACCENT = 0xFFFFCC33;
    private static final int NORMAL = 0xFFCCCCCC;

    private final View leftLine;
    private final View rightLine;
    private final TextView dot;
    private final TextView label;

    public StepItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        leftLine = line(context);
        dot = new TextView(context);
        dot.setGravity(Gravity.CENTER);
        dot.setTextColor(Color.WHITE);
        rightLine = line(context);
        // The lines are 24dp by 1dp and the dot is 20dp square, each converted to pixels by dp().
        row.addView(leftLine, new LayoutParams(dp(24), dp(1)));
        row.addView(dot, new LayoutParams(dp(20), dp(20)));
        row.addView(rightLine, new LayoutParams(dp(24), dp(1)));
        addView(row);
        label = new TextView(context);
        addView(label);
        // Every new step starts unselected: a grey dot, no tick and a grey label.
        setStatus(StepStatus.UNSELECTED);
    }

    public void showAsFirst() {
        // INVISIBLE rather than GONE keeps the 24dp gap, so dots stay in the same place across
        // first, middle and last steps.
        leftLine.setVisibility(INVISIBLE);
        rightLine.setVisibility(VISIBLE);
    }

    public void showAsMiddle() {
        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(VISIBLE);
    }

    public void showAsLast() {
        leftLine.setVisibility(VISIBLE);
        rightLine.setVisibility(INVISIBLE);
    }

    public void setStatus(StepStatus status) {
        // SELECTED and COMPLETED both count as reached and take the accent colour. Only COMPLETED
        // adds the tick, and the null text clears a tick left by an earlier status.
        boolean reached = status != StepStatus.UNSELECTED;
        dot.setBackgroundColor(reached ? ACCENT : NORMAL);
        dot.setText(status == StepStatus.COMPLETED ? "\u2713" : null);
        label.setTextColor(reached ? Color.BLACK : Color.GRAY);
    }

    public void setText(@StringRes int id) {
        label.setText(id);
    }

    public void setText(String text) {
        label.setText(text);
    }

    private View line(Context context) {
        View line = new View(context);
        line.setBackgroundColor(NORMAL);
        return line;
    }

    /**
     * The int cast rounds down. At density 2.75, dp(1) gives 2.75 and becomes 2px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
