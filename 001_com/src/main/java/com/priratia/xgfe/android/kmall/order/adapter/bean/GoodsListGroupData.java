/*
 * Groups one seller's info, a package name, and the gift and order entries added to it. Both lists
 * start null and are created on the first non-null add, and null entries are skipped, so hasItems
 * can tell an empty group from a filled one. The getters return the stored lists themselves, so a
 * group with nothing added returns null from getGiftList and getOrderList.
 */
package com.priratia.xgfe.android.kmall.order.adapter.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.SellerInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class GoodsListGroupData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SellerInfo sellerInfo;
    /**
     * Stays null until addGiftInfo receives a non-null gift, unless a caller assigns this public
     * field directly.
     */
    public List<GiftInfo> giftList;
    public List<KMConfirmOrder> orderList;
    public String pkgName;
    
    public void setSellerInfo(SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
    }
    
    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void addGiftInfo(GiftInfo giftInfo) {
        if (PatchProxy.isSupport(new Object[]{giftInfo}, this, changeQuickRedirect, false, "5324608dd2d92dcd278419c7aee6f29d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{giftInfo}, this, changeQuickRedirect, false, "5324608dd2d92dcd278419c7aee6f29d");
            return;
        }
        // Null gifts are dropped before the list is created, so calls with only null arguments
        // leave giftList null.
        if (giftInfo == null) {
            return;
        }
        if (giftList == null) {
            giftList = new ArrayList<>();
        }
        giftList.add(giftInfo);
    }
    
    public void addOrder(KMConfirmOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "451a01993011cc21a17c73404e9ccf50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "451a01993011cc21a17c73404e9ccf50");
            return;
        }
        // Same rule as addGiftInfo: a null order neither creates orderList nor adds an entry.
        // Duplicates are kept, since nothing checks for them.
        if (order == null) {
            return;
        }
        if (orderList == null) {
            orderList = new ArrayList<>();
        }

        orderList.add(order);
    }

    public boolean hasItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "684355246cc8ac390cbfede4ff2da479", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "684355246cc8ac390cbfede4ff2da479");
        }
        // True when either list has an element, so a group with only seller info or pkgName counts
        // as having no items.
        return ListUtils.isNotEmpty(giftList) || ListUtils.isNotEmpty(orderList);
    }

    public SellerInfo getSellerInfo() {
        return sellerInfo;
    }

    public List<GiftInfo> getGiftList() {
        // Returns the stored list rather than a copy, so a caller's changes alter this group; it
        // is null when no gift was added.
        return giftList;
    }

    public List<KMConfirmOrder> getOrderList() {
        return orderList;
    }

    public String getPkgName() {
        return pkgName;
    }
}
