/*
 * Custom view that draws a yen sign in a small fixed font, with a price beside it in a font shrunk
 * to fit, the pair centred horizontally. Font sizes and padding come from dimension resources read
 * in initAttributes; the colour comes from a styled attribute. setPriceText and onSizeChanged mark
 * the layout stale and call calculateLayout. That method computes the font size and positions once
 * the view has a width, then requests a redraw. onDraw paints with the last computed values and
 * calls calculateLayout again, so a layout postponed for lack of width runs on the first draw.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

/**
 * Draws a "¥" sign followed by a price, shrinking the price font until both fit the view width.
 * Until a price is set only the sign is drawn.
 */
public class CouponPriceView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Price font size in pixels chosen by calculateLayout, ending between maxTextSize and
     * minTextSize.
     */
    private int currentTextSize;
    private int iconPadding;
    private int iconWidth;
    /**
     * Baseline origin of the yen sign; 0 until a layout has completed.
     */
    private int iconX;
    private int iconY;
    /**
     * minTextSize is also the yen sign's fixed size, as well as the smallest size the price can
     * shrink to.
     */
    private int maxTextSize;
    private int minTextSize;
    /**
     * Set by each constructor, onSizeChanged and setPriceText, and cleared only when
     * calculateLayout finishes, so repeated draws don't redo the measuring.
     */
    private boolean needsLayout;
    /**
     * One Paint serves both texts; its text size is switched before each measure or draw, so new
     * drawing code must set the size it needs first.
     */
    private Paint paint;
    private String priceText;
    /**
     * Height of the price's tight glyph bounds at currentTextSize, used for vertical centring.
     */
    private int priceTextHeight;
    private int priceTextWidth;
    /**
     * Baseline origin of the price, to the right of the sign and its padding.
     */
    private int priceX;
    private int priceY;

    public CouponPriceView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ed43a6efc671326164c48c2eac364309", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ed43a6efc671326164c48c2eac364309", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Starts true so the first calculateLayout call that has both a price and a width does the
        // work.
        this.needsLayout = true;
        initAttributes(null);
    }

    public CouponPriceView(Context context, AttributeSet attr) {
        super(context, attr);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "992ffdc7862886919a0dc43c6e544d3b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "992ffdc7862886919a0dc43c6e544d3b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.needsLayout = true;
        initAttributes(attr);
    }

    public CouponPriceView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attr, new Integer(defStyle)}, this, changeQuickRedirect, false, "58c262d0ab5120b89b42e4bcdcf37742", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr, new Integer(defStyle)}, this, changeQuickRedirect, false, "58c262d0ab5120b89b42e4bcdcf37742", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.needsLayout = true;
        initAttributes(attr);
    }

    public CouponPriceView(Context context, AttributeSet attr, int defStyle, int defStyleRes) {
        super(context, attr, defStyle, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attr, new Integer(defStyle), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "47037730d78d30620cce04697c337a03", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr, new Integer(defStyle), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "47037730d78d30620cce04697c337a03", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.needsLayout = true;
        initAttributes(attr);
    }

    /**
     * Runs only when a layout is pending, a price is set and the view has a width. Before the
     * first layout the width is 0 and the work waits for onDraw or a size change.
     */
    private void calculateLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf88785dae94f08a227acbef990df0cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf88785dae94f08a227acbef990df0cd", new Class[0], Void.TYPE);
        } else if (this.needsLayout && this.priceText != null && getWidth() != 0) {
            // The sign is measured at minTextSize, the same size onDraw uses for it.
            this.paint.setTextSize(this.minTextSize);
            this.iconWidth = (int) this.paint.measureText("¥");
            // Width left for the price. For example, a view 200 wide with a 20 px sign and 4 px
            // padding leaves 176 px.
            int priceTextAvailableWidth = (getWidth() - this.iconWidth) - this.iconPadding;
            Rect yenBounds = new Rect();
            this.paint.getTextBounds("¥", 0, 1, yenBounds);
            // Starts at maxTextSize and steps down one pixel at a time. For example, a price
            // measuring 190 px at size 40 and 176 px at 37 stops at 37. The loop also stops at
            // minTextSize, even if the price is still wider than the room.
            this.currentTextSize = this.maxTextSize;
            this.paint.setTextSize(this.currentTextSize);
            // Shrink the price text until it fits next to the currency sign
            while (this.paint.measureText(this.priceText) > priceTextAvailableWidth && this.currentTextSize > this.minTextSize) {
                this.currentTextSize--;
                this.paint.setTextSize(this.currentTextSize);
            }
            this.priceTextWidth = (int) this.paint.measureText(this.priceText);
            // Centres sign and price as one block. For example, width 200, sign 20 and price 150
            // give iconX = (200 - 170) / 2 = 15 and priceX = 15 + 20 + padding.
            int textRealWidth = this.iconWidth + this.priceTextWidth;
            this.iconX = (getWidth() - textRealWidth) / 2;
            this.priceX = this.iconX + this.iconWidth + this.iconPadding;
            Rect priceBounds = new Rect();
            this.paint.getTextBounds(this.priceText, 0, this.priceText.length(), priceBounds);
            this.priceTextHeight = priceBounds.height();
            // Top margin that centres the price's glyph bounds; its baseline sits at margin +
            // height. For example, view height 60 and text height 30 give margin 15 and priceY 45.
            int margin = (getHeight() - priceBounds.height()) / 2;
            this.priceY = this.priceTextHeight + margin;
            // The sign's baseline uses the same top margin as the price, plus the sign's own bound
            // height and a dimension-resource offset.
            this.iconY = margin + yenBounds.height() + getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size_offset);
            this.needsLayout = false;
            // Requests a redraw with the new values. needsLayout is already false, so the
            // calculateLayout call made by that draw returns without work.
            postInvalidate();
        }
    }

    private void initAttributes(AttributeSet attr) {
        if (PatchProxy.isSupport(new Object[]{attr}, this, changeQuickRedirect, false, "9404d869b9434c1c017745d4c3d7ef6a", 4611686018427387904L, new Class[]{AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{attr}, this, changeQuickRedirect, false, "9404d869b9434c1c017745d4c3d7ef6a", new Class[]{AttributeSet.class}, Void.TYPE);
            return;
        }
        // -1 is the ARGB int for opaque white, used when there is no attribute set or no colour is
        // given.
        int textColor = -1;
        if (attr != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.CouponPriceView);
            try {
                // Index 0 is the first attribute in the CouponPriceView styleable.
                textColor = typedArray.getColor(0, -1);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the colour
                // throws.
                typedArray.recycle();
            }
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(textColor);
        this.minTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size);
        this.maxTextSize = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_text_size);
        this.iconPadding = getContext().getResources().getDimensionPixelSize(R.dimen.coupon_price_icon_text_size_padding);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "11dbc171aa9b56ebbd10ea4f297ac5e1", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "11dbc171aa9b56ebbd10ea4f297ac5e1", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        // The sign is drawn at minTextSize first, then the paint is switched to the price size.
        // Before any layout has completed, iconX and iconY are 0.
        this.paint.setTextSize(this.minTextSize);
        canvas.drawText("¥", this.iconX, this.iconY, this.paint);
        this.paint.setTextSize(this.currentTextSize);
        if (this.priceText != null) {
            canvas.drawText(this.priceText, this.priceX, this.priceY, this.paint);
        }
        // Runs after drawing so a layout postponed by a zero width happens here; its
        // postInvalidate causes a second draw with the new positions.
        calculateLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates both the chosen font size and the positions, so a recalculation
        // is forced.
        this.needsLayout = true;
        calculateLayout();
    }

    public void setPriceText(String priceText) {
        if (PatchProxy.isSupport(new Object[]{priceText}, this, changeQuickRedirect, false, "3a669a73a6ecf657583fb46be1d4bb22", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceText}, this, changeQuickRedirect, false, "3a669a73a6ecf657583fb46be1d4bb22", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null is accepted: calculateLayout then does nothing and onDraw draws only the sign.
        this.priceText = priceText;
        this.needsLayout = true;
        calculateLayout();
    }
}
