/*
 * Draws its text normally when it fits the view's width. Otherwise onDraw scrolls the text right
 * to left by hand, three pixels per frame, and restarts it from the right edge once it has fully
 * left on the left. Font metrics and the starting offset are captured on the first draw, when the
 * width is known, and each scrolled frame calls invalidate to schedule the next one.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 用于展现提示信息的跑马灯
 */
public class PromptInfoMarqueeTextView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set once the first onDraw has captured the font metrics and set scrollOffset to the view
     * width. Until then fontTop, fontBottom and scrollOffset are 0.
     */
    private boolean metricsMeasured = false;
    private float fontTop;
    private float fontBottom;
    /**
     * Horizontal canvas shift for the scrolled text, in pixels. Negative values move the text left
     * past the edge.
     */
    private int scrollOffset;

    public PromptInfoMarqueeTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d5f479a045ee461daf3823af4dd75e57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d5f479a045ee461daf3823af4dd75e57");
            return;
        }
        initMarquee();
    }

    public PromptInfoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "d4e57e0857a7a0528b14600c2b27dc3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "d4e57e0857a7a0528b14600c2b27dc3b");
            return;
        }
        initMarquee();
    }

    public PromptInfoMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "5d2b70cee6217c5e1b50668314b340d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "5d2b70cee6217c5e1b50668314b340d4");
            return;
        }
        initMarquee();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "f73bdab3177582b2b7d5ea2a37cf05cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "f73bdab3177582b2b7d5ea2a37cf05cc");
            return;
        }
        if (getText() == null) {
            super.onDraw(canvas);
            return;
        }
        if (!metricsMeasured) {
            measureFontMetrics();
            metricsMeasured = true;
        }
        String prompt = getText().toString();
        int textWidth = (int) getPaint().measureText(prompt);
        int selfHeight = getHeight();
        int selfWidth = getWidth();

        // Text narrower than the view draws normally, and the offset is left unchanged.
        if (textWidth < selfWidth) {
            super.onDraw(canvas);
        } else {
            // Centers the glyph box vertically. Top is negative and bottom positive, so with
            // height 40, top -30 and bottom 8 the baseline is 20 + 15 - 4 = 31.
            float baseLine = (selfHeight / 2f - fontTop / 2 - fontBottom / 2);
            scrollOffset -= 3;
            // Wraps once the text's right end has passed the left edge. Example: with width 300
            // and text 500 wide, the offset starts at 300, reaches -500 after about 267 frames,
            // then restarts at 300.
            if (scrollOffset <= -textWidth) {
                scrollOffset = selfWidth;
            }
            canvas.save();
            canvas.translate(scrollOffset, 0);
            canvas.drawText(prompt, 0, baseLine, getPaint());
            canvas.restore();

            // Requests another frame, so the scrolling runs continuously while the text is too
            // wide.
            invalidate();
        }
    }

    private void initMarquee() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b066cfe55d5306b01d4d975b88104375", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b066cfe55d5306b01d4d975b88104375");
            return;
        }
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE); // 跑马灯的关键属性
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); // 左对齐并垂直居中
    }

    private void measureFontMetrics() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5f52a5cb47a666467baafb9353e227fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5f52a5cb47a666467baafb9353e227fd");
            return;
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        fontTop = fontMetrics.top;
        fontBottom = fontMetrics.bottom;
        // Starts the text just beyond the right edge. This is set here because getWidth is only
        // known after layout.
        scrollOffset = getWidth();
    }
}
