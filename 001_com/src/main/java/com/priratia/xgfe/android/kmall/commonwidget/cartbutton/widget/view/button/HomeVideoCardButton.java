/*
 * Add-to-cart button that keeps the parent's behavior but picks its own count badge and add icon.
 * The badge shows the current count only when it is above zero. The add icon is red unless the
 * count has reached a non-negative stock, or unless stock is not positive when a tip is shown.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;

/**
 * 首页视频卡片加购按钮
 */
public class HomeVideoCardButton extends CartRecommendButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeVideoCardButton(@NonNull Context context) {
        super(context);
    }

    public HomeVideoCardButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeVideoCardButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onNoStock() {
        super.onNoStock();
        // Replaces the add icon set by the parent's no-stock state with the red one.
        ivAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
    }

    /**
     * The parent is not called, so the badge and icon are set only here.
     */
    @Override
    public void onPackageChanged(int currentCount, @Nullable Integer originalCount, @Nullable Integer minCount, @Nullable String skuId) {
        // A count of zero or below hides the badge.
        if (currentCount > 0) {
            tvCartNum.setVisibility(VISIBLE);
            tvCartNum.setText(String.valueOf(currentCount));
        } else {
            tvCartNum.setVisibility(GONE);
        }

        ivAdd.setVisibility(VISIBLE);
        // A negative stock skips the count check and keeps the red icon. Example: stock 3 and
        // count 3 give gray, stock 0 and count 0 give gray, and stock -1 with count 10 gives red.
        if (getCartData().stock < 0) {
            ivAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
        } else {
            ivAdd.setBackgroundResource(currentCount >= getCartData().stock ? R.drawable.icon_cart_new_gray_add : R.drawable.icon_cart_new_red_add);
        }
    }

    /**
     * 库存大于0时显示红色加号，否则显示灰色加号
     */
    @Override
    public void onTipShown(@Nullable String skuId) {
        super.onTipShown(skuId);
        // This runs after the parent, so its icon is the one that stays. Unlike onPackageChanged, a
        // negative stock gives the gray icon here.
        ivAdd.setBackgroundResource(getCartData().stock > 0 ? R.drawable.icon_cart_new_red_add : R.drawable.icon_cart_new_gray_add);
    }
}
