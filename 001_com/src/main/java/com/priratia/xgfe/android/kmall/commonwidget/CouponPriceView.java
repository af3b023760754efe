/*
 * Draws a ¥ sign followed by a price string, centred as a pair, and shrinks the price font until
 * it fits the view's width. setPriceText and onSizeChanged set needsLayout and call layoutPrice.
 * layoutPrice measures both strings, picks the text size, stores the draw positions, clears the
 * flag and posts an invalidate. onDraw paints from those stored fields and calls layoutPrice
 * again, which does nothing unless the flag is set. The colour comes from a styleable attribute,
 * and sizes and padding come from dimension resources.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * [属性名] 自定义优惠券样式
 * [属性说明] 该自定义优惠券金额自适应，根据显示文本内容自适应大小，居中显示
 */
public class CouponPriceView extends View {

    /**
     * Every method but onSizeChanged checks PatchProxy.isSupport against this field; on support,
     * accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Paint paint;
    /**
     * Set whenever the price or the size changes. layoutPrice only computes positions while this
     * is true, a price is set and the view has a width.
     */
    private boolean needsLayout;
    /**
     * Left edge and baseline of the ¥ sign, in view pixels.
     */
    private int iconX;
    private int iconY;
    private int iconWidth;
    /**
     * Left edge and baseline of the price text.
     */
    private int textX;
    private int textY;
    private int textHeight;
    /**
     * Fixed size of the ¥ sign, and also the smallest size the price text can shrink to.
     */
    private int iconTextSize;
    private int iconPadding;
    /**
     * Starting size for the price text before it shrinks to fit.
     */
    private int maxTextSize;
    private int currentTextSize;
    private int priceTextWidth;
    /**
     * Null until setPriceText is called; while it is null, nothing is laid out and only the sign
     * is drawn.
     */
    private String priceText;

    public CouponPriceView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "4f6e968f1272c3ea5e935be00e636048", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "4f6e968f1272c3ea5e935be00e636048");
        } else {
            needsLayout = true;
            // Without attributes the paint colour stays white.
            initAttributes(null);
        }
    }

    public CouponPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "d891e988589661c9820d2ce125159a7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "d891e988589661c9820d2ce125159a7f");
        } else {
            needsLayout = true;
            initAttributes(attrs);
        }
    }

    public CouponPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "923cfae96b7dadceced889b0394d3586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "923cfae96b7dadceced889b0394d3586");
        } else {
            needsLayout = true;
            initAttributes(attrs);
        }
    }

    public void setPriceText(String priceText) {
        if (PatchProxy.isSupport(new Object[]{priceText}, this, quickRedirect, false, "5b0c74389ab5d8020527958ee4e1f12b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{priceText}, this, quickRedirect, false, "5b0c74389ab5d8020527958ee4e1f12b");
        } else {
            this.priceText = priceText;
            needsLayout = true;
            layoutPrice();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, "ef7a7503741c99fd739ef00df2549a89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, "ef7a7503741c99fd739ef00df2549a89");
        } else {
            super.onDraw(canvas);
            // One paint is shared, so its size is switched for each string before drawing.
            paint.setTextSize(iconTextSize);
            canvas.drawText("\u00A5", iconX, iconY, paint);
            paint.setTextSize(currentTextSize);
            if (priceText != null) {
                canvas.drawText(priceText, textX, textY, paint);
            }
            // Positions computed here take effect on the next draw, which the postInvalidate
            // inside layoutPrice triggers.
            layoutPrice();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width changes both the room for the price and the centring, so positions are
        // recomputed.
        needsLayout = true;
        layoutPrice();
    }

    private void initAttributes(AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{attrs}, this, quickRedirect, false, "270ef482a8d1293a12bfa90aca2d1fff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{attrs}, this, quickRedirect, false, "270ef482a8d1293a12bfa90aca2d1fff");
        } else {
            int color = Color.WHITE;
            if (null != attrs) {
                TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CouponPriceView);
                try {
                    // Index 0 is the first attribute in the CouponPriceView styleable; recycle
                    // sits in finally so the TypedArray is returned even if reading fails.
                    color = a.getColor(0, Color.WHITE);
                } finally {
                    a.recycle();
                }
            }
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(color);
            iconTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size);
            maxTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_text_size);
            iconPadding = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size_padding);
        }
    }

    private void layoutPrice() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2ccc7c3d05acfd3ddbbe6b717efe738b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2ccc7c3d05acfd3ddbbe6b717efe738b");
        } else if (needsLayout && priceText != null && getWidth() != 0) {
            paint.setTextSize(iconTextSize);
            iconWidth = (int) paint.measureText("\u00A5");
            // Room left for the price after the sign and the gap: for width 200, sign 20 and
            // padding 4 it is 176.
            int maxTextWidth = getWidth() - iconWidth - iconPadding;
            Rect moneyBounds = new Rect();
            paint.getTextBounds("\u00A5", 0, 1, moneyBounds);

            currentTextSize = maxTextSize;
            paint.setTextSize(currentTextSize);

            // Shrinks one pixel per step and stops at iconTextSize even if the price is still too
            // wide: with maxTextSize 40 and iconTextSize 20, the price is never drawn smaller than
            // 20.
            while (paint.measureText(priceText) > maxTextWidth && currentTextSize > iconTextSize) {
                currentTextSize -= 1;
                paint.setTextSize(currentTextSize);
            }
            priceTextWidth = (int) paint.measureText(priceText);
            // Centres sign plus price, leaving the padding out of the sum: width 200, sign 20 and
            // price 100 give iconX 40, and with padding 4, textX 64.
            iconX = (getWidth() - iconWidth - priceTextWidth) / 2;
            textX = iconX + iconWidth + iconPadding;
            Rect textBounds = new Rect();
            paint.getTextBounds(priceText, 0, priceText.length(), textBounds);
            textHeight = textBounds.height();
            // Baseline that centres the price bounds vertically: height 100 and text height 40
            // give textY 70.
            textY = (getHeight() - textBounds.height()) / 2 + textBounds.height();
            // The sign's baseline sits its own height below the top of the price bounds, then
            // moves by the offset dimension: height 100, text 40, sign 20 and offset 0 give 50.
            iconY = (getHeight() - textBounds.height()) / 2 + moneyBounds.height() + getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size_offset);
            // Cleared so later onDraw calls skip re-measuring until the price or size changes.
            needsLayout = false;
            postInvalidate();
        }
    }
}
