/*
 * Implemented by the host page, which opens goods detail from a cart click.
 */
package com.priratia.xgfe.android.kmall.cart;

import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;

/**
 * 购物车里的商品点击后，由宿主页面（首页）打开商品详情
 */
public interface CartTabListener {
    void openGoodsDetail(OpenGoodsDetailData openGoodsDetailData);
}
