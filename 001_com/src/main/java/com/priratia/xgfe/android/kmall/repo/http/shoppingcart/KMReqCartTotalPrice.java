/*
 * Request body for pricing a cart. Callers add one Item per goods line through addItem and set the
 * chosen coupons through setCouponIds, then Gson serializes cartItemList and selectedCouponIds.
 * Both mutators first let a hot patch take over. The constructor starts the list non-null, so
 * addItem can be called right away.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

public class KMReqCartTotalPrice {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName ("cartItemList")
    public List<Item> cartItemList;
    @SerializedName ("selectedCouponIds")
    public String selectedCouponIds = "";

    public KMReqCartTotalPrice() {
        cartItemList = new ArrayList<>();
    }

    public final void addItem(long goodsId, int goodsType, int num) {
        Object[] objArr = {new Long(goodsId), new Integer(goodsType), new Integer(num)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6e204d101f2ebce423dd683afecb0128", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6e204d101f2ebce423dd683afecb0128");
            return;
        }
        // Appends without merging, so adding the same goodsId twice sends two separate lines.
        cartItemList.add(new Item(goodsId, goodsType, num));
    }

    public final void setCouponIds(List<Long> couponIds) {
        Object[] objArr = {couponIds};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b60130b8679a4e532e3d61504ff910ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b60130b8679a4e532e3d61504ff910ed");
            return;
        }
        // Null ids are dropped and the rest are joined with commas, so [3, null, 8] becomes "3,8".
        // Each call replaces the previous string rather than adding to it.
        this.selectedCouponIds = Stream.of(couponIds).filter(s -> EqualsUtils.nonNull(s)).map(s -> String.valueOf(s)).collect(Collectors.joining(","));
        LogUtils2.logInfo("KMReqCartTotalPrice setCouponIds {0}", this.selectedCouponIds);
    }

    /**
     * 购物车单项
     */
    static class Item {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName ("goodsId")
        public long goodsId;

        @SerializedName ("goodsType")
        public int goodsType;

        @SerializedName ("quantity")
        public int quantity;

        /**
         * Package-private line item that uses the same JSON keys as CartItemData.Item; num is
         * stored as quantity.
         */
        public Item(long goodsId, int goodsType, int num) {
            this.goodsId = goodsId;
            this.goodsType = goodsType;
            this.quantity = num;
        }
    }
}
