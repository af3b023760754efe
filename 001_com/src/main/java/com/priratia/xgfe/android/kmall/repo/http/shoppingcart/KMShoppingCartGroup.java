/*
 * Adapts a grouped cart entry, whose activityInfo, goodsType, cartItemList and package flag come
 * from KMShoppingCart, to IShoppingCart, so it can be handled like a single item. Identity, title
 * and quantity are read from activityInfo and its package info. The shop is taken from the first
 * contained item that has one. The selection flags are plain mutable fields that callers set and
 * read.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import android.support.annotation.Nullable;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

import javax.annotation.CheckForNull;

public class KMShoppingCartGroup extends KMShoppingCart implements IShoppingCart {
    public boolean selected = false;

    public boolean isEditSelected = false;

    @CheckForNull
    @Override
    @Nullable
    public Long getIdentity() {
        // Groups without activityInfo all report a null identity, so null cannot tell such groups
        // apart.
        return activityInfo == null ? null : activityInfo.activityId;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean isEditSelected() {
        return isEditSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setEditSelected(boolean editSelected) {
        isEditSelected = editSelected;
    }

    @Override
    public int getGoodsType() {
        return goodsType;
    }


    @Override
    public String getTitle() {
        // Yields "" only when activityInfo is missing; a present activityInfo with a null title
        // still returns null.
        return activityInfo == null ? "" : activityInfo.title;
    }

    @Override
    @CheckForNull
    @Nullable
    public Integer getQuantity() {
        // A quantity is reported only for package goods that have package info. A plain group, or
        // a package group without pkgInfo, gives null, whereas a single item always has a number.
        return isPackageGoods() && getPackageInfo() != null ?
                getPackageInfo().quantity :
                null;
    }

    /**
     * Shop info of the first cart item that has one.
     */
    @CheckForNull
    @Nullable
    @Override
    public KMShopInfo getShopInfo() {
        // Null entries and items whose shop info is null are skipped, so a group whose items all
        // lack a shop yields null.
        return Stream.of(cartItemList).filter(shoppingCartGoods -> EqualsUtils.nonNull(shoppingCartGoods)).map(shoppingCartGoods -> shoppingCartGoods.getShopInfo()).filter(shopInfo -> EqualsUtils.nonNull(shopInfo)).findFirst().orElse(null);
    }

    @CheckForNull
    private KMPackageInfo getPackageInfo() {
        return activityInfo == null ? null : activityInfo.pkgInfo;
    }


    @Override
    public String toString() {
        return "KMShoppingCartGroup{" +
                "isPkg=" + isPackageGoods() +
                ", identity=" + getIdentity() +
                ", title=" + getTitle() +
                ", goodsType=" + goodsType +
                ", activityInfo=" + activityInfo +
                '}';
    }
}
