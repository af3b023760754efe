/*
 * Draws three strings on one baseline (left, middle and right) with optional separator strings
 * between them, and shortens only the middle string with a trailing ellipsis when the row is too
 * narrow. setTexts stores the parts and measures their widths on the shared paint. onMeasure then
 * restores the full middle text and subtracts padding, side widths and separator widths from the
 * given width. If the middle text does not fit, onMeasure calls truncateMidText to cut it down.
 * onDraw places each part left to right from paddingLeft using the stored widths, so measure must
 * run before draw. Padding comes only from setCustomPadding, not from the View's standard padding.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 左中右布局，中间文本超出时显示省略号，且支持文本前后的左右分隔符设置
 */
public class MidEllipsisView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String leftText;
    public String midText;
    public String rightText;

    /**
     * Untruncated middle text, kept so that each measure pass starts again from the full string
     * while midText may hold a shortened copy ending in an ellipsis.
     */
    private String originalMidText;

    public String leftSeparator;
    public String rightSeparator;

    public float leftSeparatorWidth;
    public float rightSeparatorWidth;

    public float leftTextWidth;
    public float rightTextWidth;
    public float midTextWidth;

    /**
     * Height of the first non-empty part's text bounds, or the exact height given by the parent
     * after onMeasure; it serves as measured height and as the box the baseline is centered in.
     */
    public int textHeight;

    /**
     * Width left for the middle text after padding, both side texts and both separators; set in
     * onMeasure and may be zero or negative.
     */
    public float availableWidth;

    public TextPaint paint;

    /**
     * Own padding values, written only by setCustomPadding; measure and draw read these instead of
     * the View's padding.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public Typeface leftTypeface = Typeface.DEFAULT;
    public Typeface rightTypeface = Typeface.DEFAULT;
    public Typeface midTypeface = Typeface.DEFAULT;
    public Typeface separationTypeface = Typeface.DEFAULT;

    public MidEllipsisView(Context context) {
        this(context, null);
    }

    public MidEllipsisView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MidEllipsisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // One shared paint does all measuring and drawing; each part sets its own typeface on it
        // first.
        paint = new TextPaint();
        paint.setAntiAlias(true);
    }

    public void setCustomPadding(int left, int top, int right, int bottom) {
        // When PatchProxy reports support for this call, the call is handed to it and the body
        // below does not run; the same guard opens most methods here.
        if (PatchProxy.isSupport(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, "bbd633e4561a7e155197e32fd1cb4505", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{left, top, right, bottom}, this, changeQuickRedirect, false, "bbd633e4561a7e155197e32fd1cb4505");
            return;
        }
        // Nothing is re-measured or redrawn here, so these values apply from the next measure and
        // draw pass.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * Widths are measured here with the paint's current size and each part's typeface, so call
     * setTextSize and the typeface setters before this. Changing them later does not re-measure
     * the side parts. Empty or null parts measure as 0.
     */
    public void setTexts(String left, String mid, String right, String leftSepartor, String rightSeparator) {
        if (PatchProxy.isSupport(new Object[]{left, mid, right, leftSepartor, rightSeparator}, this, changeQuickRedirect, false, "190f952149c7168e2f820219ec31b12a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{left, mid, right, leftSepartor, rightSeparator}, this, changeQuickRedirect, false, "190f952149c7168e2f820219ec31b12a");
            return;
        }
        leftSeparator = leftSepartor;
        this.rightSeparator = rightSeparator;
        leftText = left;
        midText = mid;
        originalMidText = mid;
        rightText = right;
        paint.setTypeface(leftTypeface);
        leftTextWidth = measureTextWidth(leftText);
        paint.setTypeface(rightTypeface);
        rightTextWidth = measureTextWidth(rightText);
        paint.setTypeface(midTypeface);
        midTextWidth = measureTextWidth(midText);
        paint.setTypeface(separationTypeface);
        leftSeparatorWidth = measureTextWidth(leftSepartor);
        rightSeparatorWidth = measureTextWidth(rightSeparator);
        // The height is taken with whatever typeface is now on the paint, which after the lines
        // above is the separator typeface.
        updateTextHeight();
        // The layout pass calls onMeasure, which fits the middle text against the widths just
        // measured.
        requestLayout();
    }

    /**
     * Only stored; the left width changes at the next setTexts, while onDraw uses the new typeface
     * at once.
     */
    public void setLeftTypeface(Typeface typeface) {
        this.leftTypeface = typeface;
    }

    public void setRightTypeface(Typeface typeface) {
        this.rightTypeface = typeface;
    }

    /**
     * The middle width is measured again in onMeasure with this typeface, so unlike the side parts
     * it takes effect on the next measure pass.
     */
    public void setMidTypeface(Typeface typeface) {
        this.midTypeface = typeface;
    }

    public void setSeparationTypeface(Typeface typeface) {
        this.separationTypeface = typeface;
    }

    private float measureTextWidth(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "0356184d0446522c687b69435e0b81dd", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "0356184d0446522c687b69435e0b81dd");
        }
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Uses the bounds of one part only, tried in the order left, right, middle, so the height
     * follows that part's glyphs; with all three empty the rectangle stays zero and the height is
     * 0.
     */
    private void updateTextHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3922f16fb1a6c285f634e6400e8d4c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3922f16fb1a6c285f634e6400e8d4c1");
            return;
        }
        Rect textBounds = new Rect();

        if (!TextUtils.isEmpty(leftText)) {
            paint.getTextBounds(leftText, 0, leftText.length(), textBounds);
        } else if (!TextUtils.isEmpty(rightText)) {
            paint.getTextBounds(rightText, 0, rightText.length(), textBounds);
        } else if (!TextUtils.isEmpty(midText)) {
            paint.getTextBounds(midText, 0, midText.length(), textBounds);
        }

        textHeight = textBounds.height();
    }

    /**
     * Widths and height are not recomputed; call setTexts afterwards so they match the new size.
     */
    public void setTextSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, changeQuickRedirect, false, "94b091f1ba87413fd0c2cf32a4f35712", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, changeQuickRedirect, false, "94b091f1ba87413fd0c2cf32a4f35712");
            return;
        }
        paint.setTextSize(textSize);
    }

    /**
     * All parts share this one color.
     */
    public void setTextColor(int color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, changeQuickRedirect, false, "42ec0b4266646ace540f799391d4c2e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, changeQuickRedirect, false, "42ec0b4266646ace540f799391d4c2e3");
            return;
        }
        paint.setColor(color);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize;
        //计算Height
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without an exact height, the measured height is the text height alone, with no custom
        // top or bottom padding added.
        if (heightMode != MeasureSpec.EXACTLY) {
            // 高度仅测量text高度
            setMeasuredDimension(widthSize, textHeight);
        } else {
            // With an exact height, the view height replaces textHeight, and onDraw then centers
            // the baseline within it.
            textHeight = getMeasuredHeight();
        }
        // Starting from the full text lets a later, wider pass show more than an earlier shortened
        // result.
        midText = originalMidText;
        paint.setTypeface(midTypeface);
        midTextWidth = measureTextWidth(midText);
        // Example: width 300, padding 10 and 10, left 50, right 40, separators 5 and 5 give 300 -
        // 20 - 90 - 10 = 180 for the middle text.
        availableWidth = widthSize - paddingLeft - paddingRight - leftTextWidth - rightTextWidth - leftSeparatorWidth - rightSeparatorWidth;
        // With zero or negative space nothing is cut and the full middle text is kept.
        if (midTextWidth > availableWidth && availableWidth > 0) {
            truncateMidText();
        }
    }

    private void truncateMidText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf626eb6152b05325337b5c0d077eee1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf626eb6152b05325337b5c0d077eee1");
            return;
        }
        if (midText == null) {
            return;
        }

        String splitString = "…";

        // Cut at an ellipsis already in the text so that only one ellipsis ends up shown.
        int index = midText.indexOf(splitString);
        if (index != -1) {
            midText = midText.substring(0, index);
        }

        int index_offset;
        // The cut starts from at most the first 30 characters, so a longer text always loses
        // everything past the 29th character.
        int length = Math.min(30, midText.length());
        index_offset = length;

        // The loop's first test uses the width measured before any cut. Each pass drops one
        // character and measures what is left plus the ellipsis; a 40-character text tries 29
        // characters, then 28, and so on until it fits or is empty.
        while (midTextWidth > availableWidth && index_offset > 0) {
            midText = midText.substring(0, --index_offset);
            midTextWidth = paint.measureText(midText + splitString);
        }

        // The ellipsis is added even when every character was removed, leaving the ellipsis alone;
        // after the loop has run, midTextWidth already includes it, and onDraw relies on that to
        // place the right separator.
        midText += splitString;
    }


    @Override
    public void onDraw(Canvas canvas) {
        float baseX, baseY;
        baseX = paddingLeft;
        // Centers the text between paddingTop and textHeight minus paddingBottom, using the
        // paint's current typeface. Example: textHeight 40, no padding, ascent -28, descent 8 give
        // 20 - (-20)/2 = 30.
        baseY = paddingTop + (textHeight - paddingTop - paddingBottom) / 2.0f - (paint.descent() + paint.ascent()) / 2.0f;
        if (!TextUtils.isEmpty(leftText)) {
            // Each part sets its own typeface on the shared paint before drawing.
            paint.setTypeface(leftTypeface);
            canvas.drawText(leftText, baseX, baseY, paint);
        }
        // The left separator starts after the left text's measured width, which is 0 when the left
        // text is empty.
        float midX = baseX + leftTextWidth;
        drawSeparator(leftSeparator, canvas, midX, baseY);
        // 左分隔符宽度仅在中间文本非空时计入后续位置
        if (!TextUtils.isEmpty(midText)) {
            paint.setTypeface(midTypeface);
            midX += leftSeparatorWidth;
            canvas.drawText(midText, midX, baseY, paint);
        }
        // When the middle is empty, midX never moved past the left separator and midTextWidth is
        // 0, so the right separator is drawn at the same x as the left one.
        float rightX = midX + midTextWidth;
        drawSeparator(rightSeparator, canvas, rightX, baseY);
        if (!TextUtils.isEmpty(rightText)) {
            paint.setTypeface(rightTypeface);
            canvas.drawText(rightText, rightX + rightSeparatorWidth, baseY, paint);
        }
    }

    /**
     * A null separator draws nothing; otherwise the separator typeface is set and left on the
     * paint.
     */
    private void drawSeparator(String separator, Canvas canvas, float baseX, float baseY) {
        if (PatchProxy.isSupport(new Object[]{separator, canvas, new Float(baseX), new Float(baseY)}, this, changeQuickRedirect, false, "e9f8d3b0ea0e318d9f6995cf490c116c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{separator, canvas, new Float(baseX), new Float(baseY)}, this, changeQuickRedirect, false, "e9f8d3b0ea0e318d9f6995cf490c116c");
            return;
        }
        if (separator == null) {
            return;
        }
        paint.setTypeface(separationTypeface);
        canvas.drawText(separator, baseX, baseY, paint);
    }
}
