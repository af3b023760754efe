/*
 * Static mapping helpers for the shopping cart. goodsToCart builds a ShoppingCartDB from the
 * fields shared by any IGoodsBase. remoteToLocal starts from that and adds the server's cart
 * fields. toRequestCartItem turns a stored row into a request item carrying only csu id, quantity
 * and cart id.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

import com.priratia.xgfe.android.kmall.repo.database.ShoppingCartDB;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsBase;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList4ShoppingCart;
import com.priratia.xgfe.android.kmall.repo.http.KMReqBulkAddModifyShoppingCart;

/**
 * 用于vo(http -> db -> req)的各种对象的转换，包括构造和属性映射
 */

public class VoConvertors {
    /**
     * Quantity, shoppingCartId and csuName are not set here. Every other field comes from source
     * or the arguments.
     */
    public static ShoppingCartDB goodsToCart(IGoodsBase source, long addTime,
                                             ShoppingCartValLabData shoppingCartValLabData, boolean selected) {
        ShoppingCartDB sc = new ShoppingCartDB();
        sc.setCsuId(source.getCsuId());
        sc.setSkuUnitDesc(source.getSkuUnitDesc());
        sc.setPicUrls(source.getPicUrls());
        sc.setCsuDisplayName(source.getCsuDisplayName());
        sc.setOnShelf(source.getOnShelf());
        sc.setOriginPrice(source.getOriginPrice());
        sc.setPrice(source.getPrice());
        sc.setPricingTag(source.getPricingTag());
        sc.setPredictArrivalTime(source.getPredictArrivalTime());
        // Forced to 0 whatever the source's stock. remoteToLocal overwrites it with the server
        // value.
        sc.setOutOfStock(0);
        sc.setStockOutDesc(source.getStockOutDesc());
        sc.setStock(source.getStock());
        sc.setTags(source.getTags());
        sc.setShoppingCartValLabData(shoppingCartValLabData);
        sc.setAddTime(addTime);
        sc.setSelected(selected);
        return sc;
    }

    /**
     * Only these three fields are sent. Prices, names and selection stay local.
     */
    public static KMReqBulkAddModifyShoppingCart.CartItem toRequestCartItem(ShoppingCartDB db) {
        KMReqBulkAddModifyShoppingCart.CartItem cartItem = new KMReqBulkAddModifyShoppingCart.CartItem();
        cartItem.setCsuId(db.getCsuId());
        cartItem.setQuantity(db.getQuantity());
        cartItem.setId(db.getShoppingCartId());
        return cartItem;
    }

    public static ShoppingCartDB remoteToLocal(KMGoodsList4ShoppingCart source, long addTime,
                                               ShoppingCartValLabData shoppingCartValLabData, boolean selected) {
        // Reuses goodsToCart, then fills the cart-specific fields it leaves unset, replacing the
        // forced outOfStock of 0 with the server's value.
        ShoppingCartDB db = goodsToCart(source, addTime, shoppingCartValLabData, selected);
        db.setShoppingCartId(source.getId());
        db.setQuantity(source.getQuantity());
        db.setOutOfStock(source.getOutOfStock());
        db.setCsuName(source.getCsuName());
        return db;
    }

    //Don't instantiate
    private VoConvertors() {
    }
}
