/*
 * Draws a money amount as separately styled pieces: a yuan sign (with a leading minus when
 * negative), the integer part, a dot with two-digit decimals, an optional slash-prefixed unit, and
 * an optional strike-through line. Sizes, gaps, colours and flags come from XML attributes in
 * initAttributes, where text sizes can be capped when the system font scale exceeds 1. A value
 * setter splits the amount into integerText and decimalText through formatValue. rebuildLayout
 * then turns the text fields into positioned DrawText entries and records contentWidth,
 * contentHeight and lineY. onMeasure sizes the view from those values, and onDraw replays the list
 * as it stood after the last rebuildLayout.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Optional;
import com.google.common.base.Strings;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RmbView extends View {


    /**
     * 符号+整数，整数+小数点/单位，单位
     */

    public Paint symbolPaint;
    /**
     * Together with symbolPaint above, each part of the amount gets its own paint, so size, bold
     * and colour can differ per part; strokePaint draws only the strike-through line.
     */
    public Paint integerPaint;
    public Paint decimalPaint;
    public Paint unitPaint;
    public Paint strokePaint;
    /**
     * Text sizes in pixels; the int setters below convert their argument with DensityUtils.toPx
     * before storing it.
     */
    public float symbolSize;
    public float integerSize;
    public float decimalSize;
    public float unitSize;
    public float strokeWidth;
    /**
     * Horizontal gaps added between neighbouring parts in rebuildLayout; symbolIntegerSpace is
     * added even when the symbol is hidden, and decimalUnitSpace only when a unit is present.
     */
    public float symbolIntegerSpace;
    public float integerDotSpace;
    public float dotDecimalSpace;
    public float decimalUnitSpace;
    public boolean symbolBold;
    public boolean integerBold;
    public boolean decimalBold;
    public boolean unitBold;
    /**
     * When true, baselines are placed so the largest font bottom meets contentHeight; otherwise so
     * the largest descent does, offset by top padding.
     */
    public boolean alignBottom;
    public int rmbColor;
    public int unitColor;
    /**
     * The minus sign is drawn in the same string as the symbol, so hiding the symbol hides the
     * minus too.
     */
    public boolean symbolVisible;
    public float contentWidth;  // 计算控件宽度时用
    public float contentHeight; // 计算控件高度时用
    public int lineY;  // 删除线的y坐标
    /**
     * Last numeric amount given to a value setter; setTextValue leaves it unchanged.
     */
    @Nullable
    public BigDecimal price;
    public String integerText;
    public String decimalText;
    public String unitText;
    /**
     * Rebuilt from scratch by rebuildLayout in left-to-right order: sign, integer, then dot and
     * decimals if any, then unit if any.
     */
    public List<DrawText> drawTexts;
    /**
     * When false, formatValue drops trailing zeros from the two decimal digits.
     */
    public boolean keepZeros;
    public boolean showDeleteLine;
    /**
     * Set by formatValue, with zero counted as positive; setTextValue does not reset it, so text
     * mode keeps the sign of the last numeric value.
     */
    public boolean positive;
    /**
     * True after setTextValue: integerText then holds caller text and decimalText is empty.
     */
    public boolean textMode;


    public RmbView(Context context) {
        this(context, null);
    }

    public RmbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * drawTexts must exist before initAttributes, whose final rebuildLayout clears and refills it.
     */
    public RmbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        integerText = "";
        decimalText = "";
        unitText = "";
        drawTexts = new ArrayList<>();
        keepZeros = true;
        showDeleteLine = false;
        contentWidth = 0.0f;
        contentHeight = 0.0f;
        initAttributes(attrs);
    }

    /**
     * Same initialisation as the three-argument constructor, for the variant that also takes a
     * default style resource (API 24 and up).
     */
    @TargetApi(Build.VERSION_CODES.N)
    public RmbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        integerText = "";
        decimalText = "";
        unitText = "";
        drawTexts = new ArrayList<>();
        keepZeros = true;
        showDeleteLine = false;
        contentWidth = 0.0f;
        contentHeight = 0.0f;
        initAttributes(attrs);
    }

    /**
     * Updates the paint only; x positions and content size follow the new size once rebuildLayout
     * next runs, as it does in each value setter.
     */
    public void setSymbolSize(int symbolSize) {
        this.symbolSize = DensityUtils.toPx(getContext(), symbolSize);
        this.symbolPaint.setTextSize(this.symbolSize);
    }

    public void setIntegerSize(int integerSize) {
        this.integerSize = DensityUtils.toPx(getContext(), integerSize);
        this.integerPaint.setTextSize(this.integerSize);
    }

    public void setDecimalSize(int decimalSize) {
        this.decimalSize = DensityUtils.toPx(getContext(), decimalSize);
        this.decimalPaint.setTextSize(this.decimalSize);
    }

    public void setUnitSize(int unitSize) {
        this.unitSize = DensityUtils.toPx(getContext(), unitSize);
        this.unitPaint.setTextSize(this.unitSize);
    }

    /**
     * Recolours sign, integer, decimals and strike-through but not the unit, which keeps
     * unitColor; postInvalidate allows calls from outside the UI thread.
     */
    public void setRmbColor(int rmbColor) {
        this.rmbColor = rmbColor;
        this.symbolPaint.setColor(rmbColor);
        this.integerPaint.setColor(rmbColor);
        this.decimalPaint.setColor(rmbColor);
        this.strokePaint.setColor(rmbColor);
        postInvalidate();
    }

    /**
     * Unlike setRmbColor, also recolours the unit by setting unitColor to the same value.
     */
    public void setAllColor(int rmbColor) {
        this.rmbColor = rmbColor;
        this.unitColor = rmbColor;
        this.symbolPaint.setColor(this.rmbColor);
        this.integerPaint.setColor(this.rmbColor);
        this.decimalPaint.setColor(this.rmbColor);
        this.strokePaint.setColor(this.rmbColor);
        this.unitPaint.setColor(this.unitColor);
        postInvalidate();
    }

    /**
     * Glyph widths depend on the typeface, but positions are not rebuilt here, so spacing follows
     * the old widths until the next value setter.
     */
    public void setAllTypeFace(Typeface typeface) {
        this.symbolPaint.setTypeface(typeface);
        this.integerPaint.setTypeface(typeface);
        this.decimalPaint.setTypeface(typeface);
        this.strokePaint.setTypeface(typeface);
        this.unitPaint.setTypeface(typeface);
        postInvalidate();
    }

    public void setRmbValue(@Nullable BigDecimal price) {
        this.setRmbValueWithUnit(price, null);
    }

    /**
     * A unit "kg" becomes "/kg"; a null or empty unit sets unitText to null so no unit is laid
     * out. The layout is rebuilt before requestLayout so onMeasure sees the new contentWidth.
     */
    public void setRmbValueWithUnit(@Nullable BigDecimal price, String unit) {
        this.price = price;
        // A null price leaves text mode, so onDraw draws nothing.
        if (price == null) {
            this.textMode = false;
            invalidate();
            return;
        }
        this.unitText = Optional.ofNullable(unit)
                .filter(RmbView::hasContent)
                .map(RmbView::prependSlash)
                .orElse(null);
        this.textMode = false;
        this.setValue(price);
        rebuildLayout();
        requestLayout();
        invalidate();
    }

    /**
     * Shows caller text in place of the integer part with no decimals; empty text is ignored and
     * the previous display stays. The sign drawn in front still follows positive from the last
     * numeric value.
     */
    public void setTextValue(String integerText, String unitText) {
        if (TextUtils.isEmpty(integerText)) {
            return;
        }
        this.unitText = Optional.ofNullable(unitText)
                .filter(RmbView::isNotNullOrEmpty)
                .map(RmbView::prefixSlash)
                .orElse(null);
        this.textMode = true;
        this.integerText = integerText;
        this.decimalText = "";
        rebuildLayout();
        requestLayout();
        invalidate();
    }

    @Nullable
    public BigDecimal getPrice() {
        return this.price;
    }

    /**
     * Each piece is drawn at its precomputed x and baseline; the strike-through spans from the
     * left to the right padding edge at lineY.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (price == null && !textMode) {
            return;
        }

        for (DrawText drawText : drawTexts) {
            canvas.drawText(drawText.getText(), drawText.getX(), drawText.getY(), drawText.getPaint());
        }
        if (showDeleteLine) {
            canvas.drawLine(getPaddingLeft(), lineY, getWidth() - getPaddingRight(), lineY, strokePaint);
        }
    }

    /**
     * EXACTLY keeps the given size; AT_MOST shrinks to content, e.g. a 300px limit with
     * contentWidth 120.7 gives 120 because the cast truncates; UNSPECIFIED takes the content size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, (int) contentWidth);
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            widthSize = (int) contentWidth;
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, (int) contentHeight);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = (int) contentHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Reads styleable values by index from R.styleable.RmbView, each with a resource default, then
     * creates the paints. The public setters dereference these paints, so they work only after
     * this has run in a constructor.
     */
    private void initAttributes(AttributeSet attrs) {
        Context context = getContext();
        Resources res = context.getResources();
        // Recycling sits in finally so the TypedArray is released even if a lookup throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RmbView);
        try {
            showDeleteLine = a.getBoolean(5, false);
            rmbColor = a.getColor(16, res.getColor(R.color.color_rmb));
            unitColor = a.getColor(21, res.getColor(R.color.textGray));

            symbolSize = a.getDimension(20, res.getDimension(R.dimen.rmbView_default_symbol_size));
            float maxSymbolSize = a.getDimension(19, res.getDimension(R.dimen.rmbView_default_symbol_max_size));
            // Each text size is passed through scaleClamp with its own maximum.
            symbolSize = scaleClamp(symbolSize, maxSymbolSize);

            integerSize = a.getDimension(9, res.getDimension(R.dimen.rmbView_default_integer_size));
            float maxIntegerSize = a.getDimension(8, res.getDimension(R.dimen.rmbView_default_integer_max_size));
            integerSize = scaleClamp(integerSize, maxIntegerSize);

            decimalSize = a.getDimension(1, res.getDimension(R.dimen.rmbView_default_decimal_size));
            float maxDecimalSize = a.getDimension(0, res.getDimension(R.dimen.rmbView_default_decimal_max_size));
            decimalSize = scaleClamp(decimalSize, maxDecimalSize);

            unitSize = a.getDimension(23, res.getDimension(R.dimen.rmbView_default_unit_size));
            float maxUnitSize = a.getDimension(22, res.getDimension(R.dimen.rmbView_default_unit_max_size));
            unitSize = scaleClamp(unitSize, maxUnitSize);

            strokeWidth = a.getDimension(3, res.getDimension(R.dimen.rmbView_default_deleteLine_width));

            symbolIntegerSpace = a.getDimension(18, res.getDimension(R.dimen.rmbView_default_symbolInteger_space));
            integerDotSpace = a.getDimension(7, res.getDimension(R.dimen.rmbView_default_integerDot_space));
            dotDecimalSpace = a.getDimension(4, res.getDimension(R.dimen.rmbView_default_dotDecimal_space));
            decimalUnitSpace = a.getDimension(2, res.getDimension(R.dimen.rmbView_default_decimalUnit_space));

            keepZeros = a.getBoolean(11, true);

            symbolBold = a.getBoolean(14, false);
            integerBold = a.getBoolean(13, false);
            decimalBold = a.getBoolean(12, false);
            unitBold = a.getBoolean(15, false);
            alignBottom = a.getBoolean(10, false);
            symbolVisible = a.getBoolean(6, true);

            // Lays out an initial amount read as a float (default 0); a float such as 0.1f widens
            // to 0.10000000149011612, which setScale in formatValue rounds back to 0.10. price
            // itself stays null here.
            setValue(BigDecimal.valueOf(a.getFloat(17, 0.0f)));

        } finally {
            a.recycle();
        }

        symbolPaint = new Paint();
        integerPaint = new Paint();
        decimalPaint = new Paint();
        unitPaint = new Paint();
        strokePaint = new Paint();
        symbolPaint.setAntiAlias(true);
        integerPaint.setAntiAlias(true);
        decimalPaint.setAntiAlias(true);
        unitPaint.setAntiAlias(true);
        strokePaint.setAntiAlias(true);

        symbolPaint.setColor(rmbColor);
        symbolPaint.setTextSize(symbolSize);
        symbolPaint.setFakeBoldText(symbolBold);

        integerPaint.setColor(rmbColor);
        integerPaint.setTextSize(integerSize);
        integerPaint.setFakeBoldText(integerBold);

        decimalPaint.setColor(rmbColor);
        decimalPaint.setTextSize(decimalSize);
        decimalPaint.setFakeBoldText(decimalBold);

        unitPaint.setColor(unitColor);
        unitPaint.setTextSize(unitSize);
        unitPaint.setFakeBoldText(unitBold);

        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(rmbColor);
        // Runs last because rebuildLayout measures text with the paints built just above.
        rebuildLayout();
    }

    /**
     * The size is capped only when fontScale exceeds 1 and a positive maximum is given: the cap is
     * maxTextSize divided by fontScale through MathUtils.divide, e.g. max 30 at scale 1.5 gives
     * 20, so 24 becomes 20 while 18 stays 18. In every other case the size is returned unchanged.
     */
    private float scaleClamp(float textSize, float maxTextSize) {
        Resources resources = getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null
                    && configuration.fontScale > 1f
                    && maxTextSize > 0) {
                return Math.min(textSize, MathUtils.divide(maxTextSize, configuration.fontScale, maxTextSize));
            }
        }
        return textSize;
    }

    /**
     * Walks the parts left to right, giving each DrawText the running contentWidth as its x before
     * adding its measured width and the following gap. It keeps the largest descent, font height,
     * ascent offset and bottom seen so far, so the tallest part sets the shared baseline for all.
     */
    private void rebuildLayout() {
        drawTexts.clear();
        Rect contentRect = new Rect();
        contentWidth = getPaddingLeft(); // 起始点在左下角，与drawText的起始点一致
        contentHeight = 0.0f;

        // 符号
        if (symbolVisible) {
            String symbol = positive ? "￥" : "-￥";
            drawTexts.add(DrawText.obtain().setText(symbol).setX(contentWidth).setPaint(symbolPaint));
            symbolPaint.getTextBounds(symbol, 0, symbol.length(), contentRect);
            contentWidth += symbolPaint.measureText(symbol);
        }
        // Symbol metrics feed the maxima even when the symbol is hidden; Math.max with 0 keeps
        // them non-negative.
        float symbolDescent = Math.max(0, symbolPaint.getFontMetrics().descent);
        float symbolFontHeight = Math.max(0, fontHeight(symbolPaint));
        float symbolAscent = Math.max(0, ascentOffset(symbolPaint));
        float symbolBottom = Math.max(0, symbolPaint.getFontMetrics().bottom);

        // 间距
        contentWidth += symbolIntegerSpace;

        // 整数部分
        drawTexts.add(DrawText.obtain().setText(integerText).setX(contentWidth).setPaint(integerPaint));
        integerPaint.getTextBounds(integerText, 0, integerText.length(), contentRect);
        contentWidth += integerPaint.measureText(integerText);
        float integerDescent = Math.max(symbolDescent, integerPaint.getFontMetrics().descent);
        float integerFontHeight = Math.max(symbolFontHeight, fontHeight(integerPaint));
        float integerAscent = Math.max(symbolAscent, ascentOffset(integerPaint));
        float integerBottom = Math.max(symbolBottom, integerPaint.getFontMetrics().bottom);

        // 小数时大量计算
        if (!Strings.isNullOrEmpty(decimalText)) {
            // 小数点
            contentWidth += integerDotSpace;
            // The dot uses decimalPaint, so it matches the size of the decimal digits.
            drawTexts.add(DrawText.obtain().setText(".").setX(contentWidth).setPaint(decimalPaint));
            decimalPaint.getTextBounds(".", 0, ".".length(), contentRect);
            contentWidth += decimalPaint.measureText(".");
            float dotDescent = Math.max(integerDescent, integerPaint.getFontMetrics().descent);
            float dotFontHeight = Math.max(integerFontHeight, fontHeight(decimalPaint));

            // 间距
            contentWidth += dotDecimalSpace;

            // 小数部分
            drawTexts.add(DrawText.obtain().setText(decimalText).setX(contentWidth).setPaint(decimalPaint));
            decimalPaint.getTextBounds(decimalText, 0, decimalText.length(), contentRect);
            contentWidth += decimalPaint.measureText(decimalText);
            integerDescent = Math.max(dotDescent, decimalPaint.getFontMetrics().descent);
            integerFontHeight = Math.max(dotFontHeight, fontHeight(decimalPaint));
            integerAscent = Math.max(integerAscent, ascentOffset(decimalPaint));
            integerBottom = Math.max(integerBottom, decimalPaint.getFontMetrics().bottom);
        }

        // 单位
        if (!Strings.isNullOrEmpty(unitText)) {
            // 间距
            contentWidth += decimalUnitSpace;

            // 单位部分
            drawTexts.add(DrawText.obtain().setText(unitText).setX(contentWidth).setPaint(unitPaint));
            unitPaint.getTextBounds(unitText, 0, unitText.length(), contentRect);
            contentWidth += unitPaint.measureText(unitText);
            integerDescent = Math.max(integerDescent, unitPaint.getFontMetrics().descent);
            integerFontHeight = Math.max(integerFontHeight, fontHeight(unitPaint));
            integerAscent = Math.max(integerAscent, ascentOffset(unitPaint));
            integerBottom = Math.max(integerBottom, unitPaint.getFontMetrics().bottom);
        }

        contentWidth += getPaddingRight() + 2; // 额外留出2px余量
        contentHeight += integerFontHeight;    // 高度取各部分字体高度的最大值

        // 修正Y坐标,让它们对齐
        for (DrawText drawText : drawTexts) {
            if (alignBottom) {
                // e.g. contentHeight 40 and a largest bottom of 9 put every baseline at 31.
                drawText.setY(contentHeight - integerBottom);
            } else {
                // e.g. contentHeight 40, top padding 4 and a largest descent of 8 put every
                // baseline at 36.
                drawText.setY(contentHeight + getPaddingTop() - integerDescent);
            }
        }
        // Half the tallest font height, plus top padding, plus the largest ascent offset; computed
        // before vertical padding is added to contentHeight.
        lineY = (int) (contentHeight / 2f + getPaddingTop() + integerAscent);
        // Only now does contentHeight include padding, and onMeasure uses it as the full height.
        contentHeight += (getPaddingTop() + getPaddingBottom());
    }

    /**
     * ascent and top are both negative offsets from the baseline, so this is the extra room the
     * font reserves above its ascent.
     */
    private float ascentOffset(Paint paint) {
        return paint.getFontMetrics().ascent - paint.getFontMetrics().top;
    }

    /**
     * Full line height from the top offset to the bottom offset.
     */
    private float fontHeight(Paint paint) {
        return paint.getFontMetrics().bottom - paint.getFontMetrics().top;
    }

    /**
     * Formats with the current keepZeros field, so the flag is left unchanged.
     */
    private void setValue(BigDecimal price) {
        formatValue(price, keepZeros);
    }

    private void formatValue(BigDecimal price, boolean keepZeros) {
        this.keepZeros = keepZeros;
        // Negative amounts are flipped here and the sign is drawn later with the symbol, e.g.
        // -3.456 becomes 3.456 with positive false.
        positive = price.compareTo(BigDecimal.ZERO) >= 0;
        // 负数取反，后面统一加符号
        if (!positive) {
            price = price.negate();
        }
        // Rounds half-up to exactly two decimals, e.g. 3.456 gives "3.46" and 7 gives "7.00".
        String origin = price.setScale(2, BigDecimal.ROUND_HALF_UP).toString();

        // 考虑位数只有个位的情况 0.00
        if (origin.contains(".")) {
            // Splits at the dot: "12.30" gives integerText "12" and decimal digits "30".
            integerText = origin.substring(0, origin.indexOf("."));
            StringBuilder dec = new StringBuilder(origin.substring(origin.indexOf(".") + 1, origin.length()));
            // With keepZeros off, "50" becomes "5" and "00" becomes an empty string, so
            // rebuildLayout draws no dot; "05" stays because its last digit is not zero.
            if (!keepZeros && dec.charAt(1) == '0') {
                dec = dec.deleteCharAt(1);
                if (dec.charAt(0) == '0') {
                    // 0.00的case
                    dec = dec.deleteCharAt(0);
                }
            }
            decimalText = dec.toString();
        } else {
            integerText = origin;
            decimalText = "";
        }
    }

    /**
     * One positioned text run: x is the left start and y the baseline handed to Canvas.drawText,
     * drawn with the paint shared by its part.
     */
    public static class DrawText {
        public String text;
        public float x;
        public float y;
        public Paint paint;

        public String getText() {
            return text;
        }

        public DrawText setText(String text) {
            this.text = text;
            return this;
        }

        public float getX() {
            return x;
        }

        public DrawText setX(float x) {
            this.x = x;
            return this;
        }

        public float getY() {
            return y;
        }

        public DrawText setY(float y) {
            this.y = y;
            return this;
        }

        public Paint getPaint() {
            return paint;
        }

        public DrawText setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        @Override
        public String toString() {
            return "DrawText{" +
                    "paint=" + paint +
                    ", text='" + text + '\'' +
                    ", x=" + x +
                    ", y=" + y +
                    '}';
        }

        /**
         * Returns a fresh instance on every call.
         */
        public static DrawText obtain() {
            return new DrawText();
        }
    }

    /**
     * Same test as isNotNullOrEmpty; used as the Optional filter for the unit in
     * setRmbValueWithUnit.
     */
    public static final boolean hasContent(String value) {
        return !Strings.isNullOrEmpty(value);
    }

    public static final boolean isNotNullOrEmpty(String value) {
        return !Strings.isNullOrEmpty(value);
    }

    /**
     * e.g. "kg" gives "/kg"; prefixSlash builds the same string.
     */
    public static final String prependSlash(String text) {
        return "/" + text;
    }

    public static final String prefixSlash(String text) {
        return "/" + text;
    }

    /** A price the server sends as text (an order's total); text that is no number shows no price. */
    public void setRmbValue(@Nullable String price) {
        // Surrounding spaces are trimmed before parsing, e.g. " 12.5 " parses to 12.5 and shows as
        // "12" and "50"; null or empty text passes null on and clears the price.
        BigDecimal value = null;
        if (!TextUtils.isEmpty(price)) {
            try {
                value = new BigDecimal(price.trim());
            } catch (NumberFormatException e) {
                value = null;
            }
        }
        setRmbValue(value);
    }
}
