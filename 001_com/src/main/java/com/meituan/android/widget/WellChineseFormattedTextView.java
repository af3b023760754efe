/*
 * Draws a TextView's text through its own Paint, breaking it into at most a fixed number of lines
 * that fill the width greedily. computeLines measures the text once and caches each line's end
 * offset and left x, and onDraw reads that cache, ending the last line with "..." when the text
 * overflows and the view's ellipsize is END. A text watcher and setMYTextSize clear the cache, so
 * the next draw measures again. Each hooked method first asks PatchProxy whether to dispatch the
 * call elsewhere and returns right away if so.
 */
package com.meituan.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Line height is fontSize times lineHeightRatio, and line n's baseline sits at n times that
 * height.
 */
public class WellChineseFormattedTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String namespace;
    private int maxLines;
    /**
     * Cumulative end offsets into the text, with slot 0 always 0; slots for lines that were never
     * filled stay 0, which onDraw reads as "no more lines".
     */
    private int[] pageOffsets;
    private float lineHeightRatio;
    private float fontSize;
    private int textColor;
    private float leftPadding;
    private float rightPadding;
    /**
     * Left x of each cached line, filled alongside pageOffsets and cleared with it.
     */
    private float[] lineStartX;
    private Paint paint;
    private float startInset;
    private float endInset;

    /**
     * Static bridge so the anonymous text watcher can clear this view's cache.
     */
    public static void resetCache(WellChineseFormattedTextView wellChineseFormattedTextView) {
        wellChineseFormattedTextView.clearCache();
    }

    /**
     * Padding, text size and colour are read once here, so later changes to the view's own padding
     * or text size do not reach the Paint.
     */
    public WellChineseFormattedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2330aed3ae3e06fa71aa6518af323247", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2330aed3ae3e06fa71aa6518af323247");
            return;
        }

        namespace = "http://schemas.android.com/apk/res/android";
        lineHeightRatio = 1.3f;
        paint = new Paint();
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "49b9f74b675253c009a1a171e5414647", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "49b9f74b675253c009a1a171e5414647");
                    return;
                }
                resetCache(WellChineseFormattedTextView.this);
            }

        };

        // The line count comes from the android:lines attribute, 2 when absent.
        maxLines = attrs.getAttributeIntValue(namespace, "lines", 2);
        fontSize = getTextSize();
        textColor = getTextColors().getDefaultColor();

        leftPadding = getTotalPaddingLeft();
        rightPadding = getTotalPaddingRight();

        startInset = 0.0f;
        endInset = 0.0f;

        paint.setTextSize(fontSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        // The text size is truncated to an int first: two lines at size 40 give 2 * 40 * 1.3 + 10
        // = 114 pixels.
        setHeight((int) (maxLines * (int) (fontSize) * lineHeightRatio + 10));

        addTextChangedListener(textWatcher);
    }

    private void clearCache() {
        pageOffsets = null;
        lineStartX = null;
    }

    /**
     * Fills pageOffsets and lineStartX only when the cache is empty; empty or blank text, a
     * non-positive width or a zero first fit leaves it null so nothing is drawn.
     */
    private void computeLines() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "605a0209823c54d953e05b940070d5a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "605a0209823c54d953e05b940070d5a4");
            return;
        }
        if (pageOffsets == null) {
            int start, count = 0;
            String text = getText().toString();
            if (text.length() == 0 || text.trim().equals("") || maxLines <= 0) {
                return;
            }
            float textWidth = getWidth() - leftPadding - rightPadding - startInset - endInset;
            if (textWidth <= 0) {
                return;
            }
            // A first measurement, made only to confirm that at least one character fits before
            // the arrays are allocated.
            count = paint.breakText(text, 0, text.length(), true, textWidth, null);
            if (count <= 0) {
                return;
            }
            pageOffsets = new int[maxLines + 1];
            lineStartX = new float[maxLines];
            int line = 1;
            int tempStart;
            while (true) {
                count = paint.breakText(text, 0, text.length(), true, textWidth, null);
                // Each pass measures the remaining text from its start, so start is the length of
                // this line. Example: 25 characters, 10 fit per line, two lines gives offsets [0,
                // 10, 20].
                tempStart = start = (count <= text.length() ? count : text.length());
                pageOffsets[line] = pageOffsets[line - 1] + start;
                lineStartX[line - 1] = computeLineX(line, text);
                // Stops when the remainder fits on this line or when the line limit is reached.
                if (start == text.length() || ++line > maxLines) {
                    break;
                }
                text = text.substring(tempStart);
            }
        }
    }

    /**
     * Draws each cached line from its start and end offsets, with y at the line's baseline.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "8e408a4ef66839c5ad3a8f350e328adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "8e408a4ef66839c5ad3a8f350e328adb");
            return;
        }
        computeLines();
        if (pageOffsets == null) {
            return;
        }
        int line = 1;
        String text = getText().toString();
        for (int i = 0; i < pageOffsets.length - 1; ++i) {
            int end, start = pageOffsets[i];
            end = pageOffsets[i + 1];
            /**
             * 非第一行且offset为0，说明后面没有内容，停止绘制
             */
            if (i != 0) {
                if (start == 0 || end == 0) {
                    return;
                }
            }
            // On the last allowed line, when text remains beyond it and ellipsize is END, the line
            // loses its last character and gets "...". With offsets 10 and 20 this draws
            // characters 10 to 18 plus "...", giving start 0 and end 12.
            if (line == maxLines && end > 0 && getEllipsize() == TextUtils.TruncateAt.END && end < text.length()) {
                String truncatingText = "...";
                if (start < end) {
                    text = text.substring(start, end - 1) + truncatingText;
                    end = end - start - 1 + truncatingText.length();
                    start = 0;
                } else {
                    text = truncatingText;
                    end = truncatingText.length();
                    start = 0;
                }
            }
            canvas.drawText(text, start, end, lineStartX[i], line * fontSize * lineHeightRatio, paint);
            ++line;
        }

    }

    /**
     * Only the first line, and only when it starts with 【, shifts left by a third of the font
     * size, so at size 42 it starts 14 pixels left of the padding.
     */
    private float computeLineX(int line, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(line), text}, this, changeQuickRedirect, false, "3e28454cba3b9ec4e51f14066f776fbb", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(line), text}, this, changeQuickRedirect, false, "3e28454cba3b9ec4e51f14066f776fbb")).floatValue();
        }
        boolean lineFirstTextLeftBracket = line == 1 && !TextUtils.isEmpty(text) && "【".equals(text.substring(0, 1));
        if (lineFirstTextLeftBracket) {
            return leftPadding - fontSize / 3.0f;
        }
        return leftPadding;
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e1d6922311a09abe87a42a9a38a8e35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e1d6922311a09abe87a42a9a38a8e35");
            return;
        }
        super.drawableStateChanged();
        // The Paint takes the colour for the current drawable state, 0 when none matches, and the
        // view redraws.
        int newColor = getTextColors().getColorForState(getDrawableState(), 0);
        paint.setColor(newColor);
        invalidate();
    }

    public float getMYmLineSpacing() {
        return lineHeightRatio;
    }

    /**
     * Read at draw time for baselines only, while the view height stays as the constructor set it.
     */
    public void setMYmLineSpacing(float lineSpace) {
        lineHeightRatio = lineSpace;
    }

    public float getMYTextSize() {
        return fontSize;
    }

    public void setMYTextSize(float fontSize) {
        if (PatchProxy.isSupport(new Object[]{new Float(fontSize)}, this, changeQuickRedirect, false, "bf10663490682fe2d77e596d391a78dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Float(fontSize)}, this, changeQuickRedirect, false, "bf10663490682fe2d77e596d391a78dc");
            return;
        }
        this.fontSize = fontSize;
        paint.setTextSize(fontSize);
        // The cache is cleared so the next onDraw breaks lines again with the new size.
        clearCache();
    }

    /**
     * 添加对Text变化的监听，变化时clearCache()
     */
    public TextWatcher textWatcher;

}
