/*
 * Draws a price as a row of text runs: a currency sign (with a leading minus for negative values),
 * the integer part, an optional dot and fraction, and an optional unit text, each with its own
 * paint, size, boldness and spacing taken from XML attributes. readAttributes fills sizes, colors
 * and paints; setPrice then splits a BigDecimal into integer and fraction strings through
 * setValue. layoutText turns those strings into positioned RmbTextItem entries plus a total width
 * and height. onMeasure reports that size, and onDraw paints the stored items and an optional
 * strike line, but only once setPrice has stored a non-null price.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.common.DisplayUtil;
import com.priratia.xgfe.android.kmall.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RmbView extends View {
    /**
     * Rebuilt by every layoutText call; each entry carries its own x, baseline y and paint, and
     * onDraw paints them in list order.
     */
    private List<RmbTextItem> drawTexts = new ArrayList<>();
    // 初始不显示删除线
    private boolean showDeleteLine = false;
    /**
     * Content size in pixels from layoutText, padding included; onMeasure truncates both to int.
     */
    private float width = 0;
    private float height = 0;

    /**
     * colors
     */
    // primary
    private int rmbColor;
    // textGray
    private int textColor;

    /**
     * Pixel sizes from getDimension, applied to the matching paints in readAttributes.
     */
    private float symbolSize;
    private float integerSize;
    private float decimalSize;
    private float unitSize;

    /**
     * Gaps in pixels added between runs; the dot, fraction and unit gaps are only added inside
     * their conditional branches of layoutText.
     */
    private float symbolIntegerSpace;
    private float integerDotSpace;
    private float dotDecimalSpace;
    private float decimalUnitSpace;
    private float deleteLineWidth;

    /**
     * integerText and decimalText are written by setValue, unitText only by setPrice.
     */
    private String integerText = "";
    private String decimalText = "";
    private String unitText = "";
    /**
     * 货币符号是否为正值
     * 无论传入值是正值还是负值，需要统一处理为正值的样子
     */
    private boolean positive;

    /**
     * 是否保留精确到角为0
     */
    private boolean keepZeros = true;

    private boolean symbolBold;
    private boolean integerBold;
    private boolean decimalBold;
    private boolean unitBold;

    private Paint symbolPaint;
    private Paint integerPaint;
    private Paint decimalPaint;
    private Paint unitPaint;
    private Paint deleteLinePaint;

    /**
     * Stays null until setPrice; onDraw paints nothing while it is null, even though
     * readAttributes has already laid out the attribute value.
     */
    private BigDecimal price;
    public RmbView(Context context) {
        this(context, null);
    }

    public RmbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RmbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public RmbView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * Uses the full font line height (bottom minus top), which is at least the ascent-to-descent
     * span, so the row leaves room for the font's extreme glyphs.
     */
    private float measureTextHeight(Paint paint) {
        return paint.getFontMetrics().bottom - paint.getFontMetrics().top;
    }

    /**
     * Returns path with a '/' in front, e.g. "a/b" gives "/a/b".
     */
    public static final String prependSlash(final String path) {
        return "/" + path;
    }

    /**
     * Places runs left to right starting at the left padding: each run gets the current x, then x
     * advances by its measureText width plus the next gap. Meanwhile it keeps the largest line
     * height (dY) and the largest descent, so every run shares one baseline even though the paints
     * have different sizes.
     */
    private void layoutText() {
        //清空数据
        drawTexts.clear();

        final Rect textRect = new Rect();

        width = getPaddingLeft();
        height = 0;

        // Only the sign carries the minus; setValue has already made the digits positive.
        String symbolString = positive ? "¥" : "-¥";
        // 添加货币符号
        drawTexts.add(RmbTextItem.obtain().setText(symbolString).setX(width).setPaint(symbolPaint));
        symbolPaint.getTextBounds(symbolString,0, symbolString.length(), textRect);
        // 修正绘制宽度
        width += symbolPaint.measureText(symbolString);
        // descent增量
        float maxDescent = Math.max(0, symbolPaint.getFontMetrics().descent);
        // 获取坐标系到原点的距离增量
        float dY = Math.max(0, measureTextHeight(symbolPaint));

        // 添加货币符号与整数之间的距离
        width += symbolIntegerSpace;
        // 添加整数部分
        drawTexts.add(RmbTextItem.obtain().setText(integerText).setX(width).setPaint(integerPaint));
        integerPaint.getTextBounds(integerText, 0, integerText.length(), textRect);
        width += integerPaint.measureText(integerText);
        // descent增量
        maxDescent = Math.max(maxDescent, integerPaint.getFontMetrics().descent);
        // 获取坐标系到原点的距离增量
        dY = Math.max(dY, measureTextHeight(integerPaint));
        // Both the dot and the fraction digits use decimalPaint, so setDecimalSize affects both.
        if (!com.google.common.base.j.b(decimalText)) {
            width += integerDotSpace;
            // 添加小数点
            drawTexts.add(RmbTextItem.obtain().setText(".").setX(width).setPaint(decimalPaint));
            decimalPaint.getTextBounds(".", 0, ".".length(), textRect);
            width += decimalPaint.measureText(".");
            // descent增量
            maxDescent = Math.max(maxDescent, decimalPaint.getFontMetrics().descent);
            // 获取坐标系到原点的距离增量
            dY = Math.max(dY, measureTextHeight(decimalPaint));

            // 添加小数点与小数之间的距离
            width += dotDecimalSpace;
            // 添加小数部分
            drawTexts.add(RmbTextItem.obtain().setText(decimalText).setX(width).setPaint(decimalPaint));
            decimalPaint.getTextBounds(decimalText, 0, decimalText.length(), textRect);
            width += decimalPaint.measureText(decimalText);
            // descent增量
            maxDescent = Math.max(maxDescent, decimalPaint.getFontMetrics().descent);
            // 获取坐标系到原点的距离增量
            dY = Math.max(dY, measureTextHeight(decimalPaint));
        }

        // The unit uses unitPaint, whose color is textColor rather than rmbColor.
        if (!com.google.common.base.j.b(unitText)) {
            width += decimalUnitSpace;
            // 单位
            drawTexts.add(RmbTextItem.obtain().setText(unitText).setX(width).setPaint(unitPaint));
            unitPaint.getTextBounds(unitText, 0, unitText.length(), textRect);
            width += unitPaint.measureText(unitText);
            // descent增量
            maxDescent = Math.max(maxDescent, unitPaint.getFontMetrics().descent);
            // 获取坐标系到原点的距离增量
            dY = Math.max(dY, measureTextHeight(unitPaint));
        }
        // 修正绘制宽度
        width += getPaddingRight() + 2;
        // 修正绘制高度
        height += dY;

        // Common baseline, e.g. dY 40, paddingTop 4, maxDescent 9 gives y = 35, so the deepest
        // descender sits inside the tallest line.
        for (RmbTextItem item : drawTexts) {
            item.setY( height + getPaddingTop() - maxDescent );
        }

        // 修正绘制高度
        height += getPaddingTop() + getPaddingBottom();
    }

    /**
     * 读取配置
     */
    private void readAttributes(AttributeSet attrs) {
        Context ctx = getContext();
        Resources res = ctx.getResources();

        // Attribute reads run in try so the TypedArray is recycled even if one of them throws.
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.RmbView);

        try {
            showDeleteLine = a.getBoolean(R.styleable.RmbView_showDeleteLine, false);

            rmbColor = a.getColor(R.styleable.RmbView_rmbColor, res.getColor(R.color.primary));
            textColor = a.getColor(R.styleable.RmbView_rmbTextColor, res.getColor(R.color.textGray));

            symbolSize = a.getDimension(R.styleable.RmbView_symbolSize, res.getDimension(R.dimen.rmbView_default_symbol_size));
            integerSize = a.getDimension(R.styleable.RmbView_integerSize, res.getDimension(R.dimen.rmbView_default_integer_size));
            decimalSize = a.getDimension(R.styleable.RmbView_decimalSize, res.getDimension(R.dimen.rmbView_default_decimal_size));
            unitSize = a.getDimension(R.styleable.RmbView_unitSize, res.getDimension(R.dimen.rmbView_default_unit_size));

            deleteLineWidth = a.getDimension(R.styleable.RmbView_deleteLineWidth, res.getDimension(R.dimen.rmbView_default_deleteLine_width));

            symbolIntegerSpace = a.getDimension(R.styleable.RmbView_symbolIntegerSpace, res.getDimension(R.dimen.rmbView_default_symbolInteger_space));
            integerDotSpace = a.getDimension(R.styleable.RmbView_integerDotSpace, res.getDimension(R.dimen.rmbView_default_integerDot_space));
            dotDecimalSpace = a.getDimension(R.styleable.RmbView_dotDecimalSpace, res.getDimension(R.dimen.rmbView_default_dotDecimal_space));
            decimalUnitSpace = a.getDimension(R.styleable.RmbView_decimalUnitSpace, res.getDimension(R.dimen.rmbView_default_decimalUnit_space));
            // Must be read before setValue on the value attribute, since the one-argument setValue
            // passes keepZeros on.
            keepZeros = a.getBoolean(R.styleable.RmbView_keepZeros, true);

            symbolBold = a.getBoolean(R.styleable.RmbView_symbol_bold, false);
            integerBold = a.getBoolean(R.styleable.RmbView_integer_bold, false);
            decimalBold = a.getBoolean(R.styleable.RmbView_decimal_bold, false);
            unitBold = a.getBoolean(R.styleable.RmbView_unit_bold, false);

            // Fills integerText and decimalText from the XML value, but price remains null, so
            // nothing is drawn until setPrice.
            setValue(BigDecimal.valueOf(a.getFloat(R.styleable.RmbView_value, 0.0f)));

        } finally {
            a.recycle();
        }

        // Paints are built after the attributes they use are read; layoutText at the end needs
        // them, so it must stay last.
        symbolPaint = new Paint();
        integerPaint = new Paint();
        decimalPaint = new Paint();
        unitPaint = new Paint();
        deleteLinePaint = new Paint();

        // 开启抗锯齿
        symbolPaint.setAntiAlias(true);
        integerPaint.setAntiAlias(true);
        decimalPaint.setAntiAlias(true);
        unitPaint.setAntiAlias(true);
        deleteLinePaint.setAntiAlias(true);

        // 设置画笔默认参数
        symbolPaint.setColor(rmbColor);
        symbolPaint.setTextSize(symbolSize);
        symbolPaint.setFakeBoldText(symbolBold);

        integerPaint.setColor(rmbColor);
        integerPaint.setTextSize(integerSize);
        integerPaint.setFakeBoldText(integerBold);

        decimalPaint.setColor(rmbColor);
        decimalPaint.setTextSize(decimalSize);
        decimalPaint.setFakeBoldText(decimalBold);

        unitPaint.setColor(textColor);
        unitPaint.setTextSize(unitSize);
        unitPaint.setFakeBoldText(unitBold);

        deleteLinePaint.setStrokeWidth(deleteLineWidth);
        deleteLinePaint.setColor(rmbColor);
        layoutText();
    }

    /**
     * Passes the current keepZeros, which the two-argument form writes back unchanged.
     */
    private void setValue(BigDecimal value) {
        setValue(value, keepZeros);
    }
    /**
     * 设置用于显示的字符串
     * @param value 价格
     */
    private void setValue(BigDecimal value, boolean canRemoveZeros) {
        // The flag is stored, so later calls of the one-argument form keep this choice.
        keepZeros = canRemoveZeros;
        // 无论正负，均以正值显示
        positive = value.compareTo(BigDecimal.ZERO) >= 0 ? true : false;
        BigDecimal absValue = positive ? value : value.negate();

        // Rounds the absolute value to two places, e.g. -2.345 becomes positive=false and "2.35";
        // with a scale of 2 the text normally contains a dot.
        String valueString = absValue.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        if (valueString.contains(".")) {
            integerText = valueString.substring(0, valueString.indexOf("."));

            // Holds exactly the two fraction digits after rounding.
            StringBuilder stringBuilder = new StringBuilder(valueString.substring(valueString.indexOf(".") + 1, valueString.length()));
            // 不保留0时去掉小数末尾的0，如：3.50 显示为 3.5，3.00 显示为 3
            if(!canRemoveZeros){
                // Only runs when the flag is false: "50" becomes "5" (3.50 shows 3.5); "00"
                // becomes "" (3.00 shows 3); "05" is left alone because its last digit is not '0'.
                if (stringBuilder.charAt(1) == '0') {
                    stringBuilder = stringBuilder.deleteCharAt(1);
                    if (stringBuilder.charAt(0) == '0') {
                        stringBuilder = stringBuilder.deleteCharAt(0);
                    }
                }
            }
            decimalText = stringBuilder.toString();
        } else {
            integerText = valueString;
            decimalText = "";
        }
    }

    /**
     * Returns the opposite of com.google.common.base.j.b for str.
     */
    public static final boolean isNotEmpty(String str) {
        boolean flag = true;
        if (com.google.common.base.j.b(str)) {
            flag = false;
        }
        return flag;
    }
    /**
     * With a non-null price it rebuilds the unit text, the digit strings and the layout, then asks
     * for a new measure; a null price only triggers a redraw.
     */
    public void setPrice(BigDecimal price, String decimalPrefix) {
        this.price = price;
        // With a null price onDraw draws nothing once redrawn, but the measured size stays that of
        // the previous layout.
        if(price != null ){
            // unitText is rebuilt from decimalPrefix only here, so a null price keeps the previous
            // unit.
            this.unitText = com.annimon.stream.g.b(decimalPrefix).a(CategoryIdSubscriber.b).a(RouteUrlConsumer.b).c(null);
            setValue(price);
            // layoutText must run before requestLayout so the following onMeasure reads the new
            // width and height.
            layoutText();
            requestLayout();
        }
        invalidate();
    }

    /**
     *
     * @return 传入的价格，单位为元（￥）
     */
    public BigDecimal getPrice(){
        return price;
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.price != null ){
            //绘制文字
            for(RmbTextItem item : drawTexts){
               canvas.drawText(item.getText(), item.getX(), item.getY(), item.getPaint());
            }

            // 绘制删除线
            if (showDeleteLine) {
                // Centers the line in the padded area, e.g. height 50, paddingTop 4, paddingBottom
                // 6 gives (50 - 6 - 4) / 2 + 4 = 24.
                float y = ((getHeight() - getPaddingBottom() - getPaddingTop()) / 2.0f) + getPaddingTop();
                // Spans the view's actual width minus padding, which under EXACTLY can differ from
                // the laid-out text width.
                canvas.drawLine(getPaddingLeft(), y, getWidth() - getPaddingRight(), y, deleteLinePaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call's dimensions are overwritten by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int mWidthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int mHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMeasureSize = mWidthSpecSize;
        int heightMeasureSize = mHeightSpecSize;
        // 宽度设置
        switch (mWidthSpecMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // Uses the text width but never exceeds the limit, e.g. limit 200 and width 123.7
                // give 123.
                widthMeasureSize = Math.min(widthMeasureSize, (int) width);
                break;
            case MeasureSpec.UNSPECIFIED:
                // With no constraint the truncated content size is used as is; EXACTLY keeps the
                // parent's size unchanged.
                widthMeasureSize = (int) width;
                break;
            default:
        }
        // 高度设置
        switch (mHeightSpecMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightMeasureSize = Math.min(heightMeasureSize, (int) height);
                break;
            case MeasureSpec.UNSPECIFIED:
                heightMeasureSize = (int) height;
                break;
            default:
        }

        setMeasuredDimension(widthMeasureSize, heightMeasureSize);
    }

    /**
     * 设置小数点后的文字大小
     *
     * @param sizeDp 尺寸
     */
    public void setDecimalSize(int sizeDp) {
        // Updates only the paint; positions and measured size come from layoutText, so they change
        // on the next setPrice.
        this.decimalSize = DisplayUtil.toPx(getContext(), sizeDp);
        decimalPaint.setTextSize(this.decimalSize);
    }

    /**
     * 设置元素的颜色
     *
     * @param rmbColor 价格字体颜色
     */
    public void setRmbColor(int rmbColor) {
        // unitPaint keeps textColor; color changes don't affect size, so only a redraw is posted,
        // with no new layout.
        this.rmbColor = rmbColor;
        symbolPaint.setColor(rmbColor);
        integerPaint.setColor(rmbColor);
        decimalPaint.setColor(rmbColor);
        deleteLinePaint.setColor(rmbColor);
        postInvalidate();
    }

    /**
     * 设置价格
     *
     * @param value value
     */
    public void setRmbValue(BigDecimal value) {
        // Passes a null decimalPrefix to setPrice, which then builds unitText from null.
        setPrice(value, null);
    }

    /**
     * 设置￥符号的大小
     *
     * @param sizeDp 尺寸
     */
    public void setSymbolSize(int sizeDp) {
        // Like setDecimalSize, the new symbol width is reflected in layout only after the next
        // setPrice.
        this.symbolSize = DisplayUtil.toPx(getContext(), sizeDp);
        symbolPaint.setTextSize(this.symbolSize);
    }

    /**
     * 设置单位文字的大小
     *
     * @param sizeDp 尺寸
     */
    public void setUnitSize(int sizeDp) {
        // Takes effect in layout only on the next setPrice, like the other size setters.
        this.unitSize = DisplayUtil.toPx(getContext(), sizeDp);
        unitPaint.setTextSize(this.unitSize);
    }


    /**
     * 封装画文字的信息
     */
    public static class RmbTextItem {
        /**
         * The paint is shared with the view, not copied, so later color or size changes to the
         * view's paints show in existing items.
         */
        private Paint paint;
        private String text;
        private float x;
        private float y;

        public RmbTextItem() {
        }

        /**
         * 获取新实例
         *
         * @return 实例
         */
        public static RmbTextItem obtain() {
            // Returns a new instance on every call; nothing is pooled or reused.
            return new RmbTextItem();
        }

        /**
         * 设置坐标X
         *
         * @param x x
         * @return 实例
         */
        public RmbTextItem setX(float x) {
            // Setters return this so layoutText can chain obtain, setText, setX and setPaint in
            // one expression.
            this.x = x;
            return this;
        }

        /**
         * 设置绘图画笔
         *
         * @param paint 画笔
         * @return 实例
         */
        public RmbTextItem setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }

        /**
         * 设置绘图文字
         *
         * @param text 文字
         * @return 实例
         */
        public RmbTextItem setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * @return 画笔上的文字
         */
        public String getText() {
            return text;
        }

        /**
         * @return X坐标
         */
        public float getX() {
            return x;
        }

        /**
         * 设置坐标Y
         *
         * @param y y
         * @return 实例
         */
        public RmbTextItem setY(float y) {
            // Set in a separate pass after all runs are measured, since the shared baseline
            // depends on every paint.
            this.y = y;
            return this;
        }

        /**
         * @return Y坐标
         */
        public float getY() {
            return y;
        }

        /**
         * @return 画笔
         */
        public Paint getPaint() {
            return paint;
        }

        @Override
        public String toString() {
            // The text shows "DrawText" followed by the paint, text and coordinates.
            final StringBuilder sb = new StringBuilder("DrawText{");
            sb.append("paint=").append(paint);
            sb.append(", text='").append(text).append('\'');
            sb.append(", x=").append(x);
            sb.append(", y=").append(y);
            sb.append('}');

            return sb.toString();
        }
    }
}
