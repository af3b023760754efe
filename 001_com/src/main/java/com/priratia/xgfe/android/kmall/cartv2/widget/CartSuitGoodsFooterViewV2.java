/*
 * Renders the footer row of a cart suit: the constructor inflates the footer layout into this
 * RelativeLayout and looks up the price text, tag layout and cart button. The owner passes state
 * in through the setters and then calls bindData, which writes the price text and decides whether
 * the cart button shows. Because bindData reads editMode, setEditMode has to run before bindData
 * for the button's visibility to match the current mode.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.CartEventCallback;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartListButtonV2;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;

public class CartSuitGoodsFooterViewV2 extends RelativeLayout {

    public View rootView;
    public FontScaleTextView priceInfo;
    public GoodsCardTagLayout tagLayout;
    public CartListButtonV2 cartButton;
    public boolean allowAddAnim;
    /**
     * Only read inside bindData, so changing it has no visible effect until bindData runs again.
     */
    public boolean editMode;
    public CartViewModel cartViewModel;
    public CartEventCallback eventCallback;
    public int adapterPosition;

    public CartSuitGoodsFooterViewV2(Context context) {
        this(context, null);
    }

    public CartSuitGoodsFooterViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartSuitGoodsFooterViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initViews looks up the children that it attaches to
        // this view.
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_suit_v2_goods_footer, this);
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.vRootView);
        priceInfo = ((FontScaleTextView) findViewById(R.id.tvPriceInfo));
        tagLayout = ((GoodsCardTagLayout) findViewById(R.id.pkgPromotionTags));
        cartButton = findViewById(R.id.listCartButton);
    }

    public final void setAllowAddAnim(final boolean allowAddAnim) {
        this.allowAddAnim = allowAddAnim;
    }

    public final void setEditMode(final boolean editMode) {
        this.editMode = editMode;
    }

    public final void setAdapterPosition(final int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public final void setCartViewModel(@NonNull CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * Shows the suit's price for its unit ("\uffe5" price "/" unit) and, outside edit mode, the
     * cart button of a suit that can be bought.
     */
    public void bindData(CartSuitGoodsData suitData) {
        // A null suit and a suit without info take the same path: the price text is cleared.
        CartSuitGoodsData.SuitInfo info = suitData == null ? null : suitData.suitInfo;
        if (info == null || info.salesPrice == null) {
            priceInfo.setText(null);
        } else {
            // For example, a salesPrice of 12.50 with unit "box" shows the sign followed by
            // 12.50/box, while an empty or null unit stops the text at 12.50.
            priceInfo.setText("\uffe5" + info.salesPrice.toPlainString()
                    + (TextUtils.isEmpty(info.unit) ? "" : "/" + info.unit));
        }
        // Edit mode hides the button even for a suit that can be bought, and a null suit always
        // hides it.
        cartButton.setVisibility(suitData != null && suitData.canBuy() && !editMode ? VISIBLE : GONE);
    }

    public void setEventCallback(final CartEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }
}
