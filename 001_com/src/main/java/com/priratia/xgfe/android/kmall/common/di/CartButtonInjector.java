package com.priratia.xgfe.android.kmall.common.di;

import com.priratia.xgfe.android.kmall.view.shoppingcart.CartButton;

/**
 * 注入购物车按钮
 */
public interface CartButtonInjector {

    /**
     * 注入按钮相关的控件
     * @param button 按鈕
     */
    CartButton inject(CartButton button);
}
