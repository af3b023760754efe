package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

/**
 * One entry of the shopping cart list: a single goods item or a package group of items.
 */
public interface IShoppingCart {

    /**
     * The goodsType the server sends for an entry.
     */
    enum GoodsType {
        COMMON(0),
        PACKAGE(1);

        public final int type;

        GoodsType(int type) {
            this.type = type;
        }
    }

    Long getIdentity();

    boolean isSelected();

    boolean isEditSelected();

    void setSelected(boolean selected);

    void setEditSelected(boolean editSelected);

    int getGoodsType();

    String getTitle();

    Integer getQuantity();

    KMShopInfo getShopInfo();
}
