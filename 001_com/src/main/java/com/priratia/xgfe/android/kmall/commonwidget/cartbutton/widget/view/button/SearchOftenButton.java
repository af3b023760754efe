package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.priratia.xgfe.android.kmall.R;

/**
 * Add icon stays visible even with nothing in the cart, and onAddCartAllowed does nothing, so this button
 * never collapses.
 */
public class SearchOftenButton extends CartRecommendButton {

    public SearchOftenButton(@NonNull Context context) {
        super(context);
    }

    public SearchOftenButton(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchOftenButton(@NonNull Context context,
                             @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        super.initViews();
        ivAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer limitMin, @Nullable Integer limitMax, @Nullable String lastCount) {
        if (count > 0) {
            tvCartNum.setVisibility(VISIBLE);
            tvCartNum.setText(String.valueOf(count));
        } else {
            tvCartNum.setVisibility(GONE);
        }
        ivAdd.setVisibility(VISIBLE);
        // A negative stock means no limit and keeps the red icon; otherwise reaching the limit
        // turns it gray, e.g. stock 5 and count 5 gives gray. The limit parameters are not
        // read.
        if (getCartData().stock < 0) {
            ivAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
        } else {
            ivAdd.setBackgroundResource(count >= getCartData().stock ? R.drawable.icon_cart_new_gray_add : R.drawable.icon_cart_new_red_add);
        }

    }

    /**
     * Only RelativeLayout params are resized; any other params type is left unchanged.
     */
    public void resizeAddIcon(int width, int height) {
        if (ivAdd != null && ivAdd.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivAdd.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
        }
    }

    @Override
    public void onAddCartAllowed() {

    }

    /**
     * Unlike onPackageChanged, a negative stock also gives gray here. It never turns the icon back to
     * red.
     */
    public void showGrayAddIconWhenEmpty() {
        CartData cartData = getCartData();
        if (cartData != null && cartData.stock <= 0) {
            ivAdd.setBackgroundResource(R.drawable.icon_cart_new_gray_add);
        }
    }
}
