/*
 * One group of cart lines sharing a goodsType and possibly an activity. The two flag methods
 * classify the group, and toString picks an identity from either the activity or the first line.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.util.List;

public class KMShoppingCart {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("cartItemList")
    public List<KMShoppingCartItem> cartItemList;

    @SerializedName("activityInfo")
    public KMActivityInfo activityInfo;

    @SerializedName("goodsType")
    public int goodsType;

    /**
     * 是否为团购商品
     */
    public final boolean isGroupGoods() {
        // Any non-null activityInfo makes the group count, whatever its activityType.
        return activityInfo != null;
    }

    /**
     * 是否为套餐商品
     */
    public final boolean isPackageGoods() {
        return goodsType == IShoppingCart.GoodsType.PACKAGE.type;
    }


    @Override
    public String toString() {
        Long identity;
        if (activityInfo != null) {
            identity = activityInfo.activityId;
        } else {
            // With no activity, the csuId of the first non-null line serves as identity. The value
            // -1 marks a group whose list holds no non-null line.
            KMShoppingCartItem item = Stream.of(cartItemList)
                    .filter(x -> EqualsUtils.nonNull(x))
                    .findFirst()
                    .orElse(null);
            identity = item == null ? -1L : item.csuId;
        }

        return "KMShoppingCart{" +
                "isGroup=" + isGroupGoods() +
                ", isPkg=" + isPackageGoods() +
                ", identity=" + identity +
                ", activityInfo=" + activityInfo +
                '}';
    }
}
