/*
 * Gson-mapped cart state holding the selected coupons and the last coupon change, plus a
 * Parcelable Item that carries one goods id, type and quantity between Android components. Most
 * setters write their field directly. setChangedCouponId and the Item creator first offer the call
 * to a hot-patch redirect, and run their own body only when no patch claims it.
 */
package com.priratia.xgfe.android.kmall.repo.http.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartItemData {
    /**
     * Static redirect slot filled by the hot-patch library at runtime; while it stays null, the
     * patched paths are skipped and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson builds this class through its implicit no-arg constructor, so when this key is absent
     * from the JSON the initializer's non-null value stays in place.
     */
    @SerializedName ("selectedCouponIds")
    public String selectedCouponIds = "";
    @SerializedName ("changedCouponId")
    public long changedCouponId;
    @SerializedName ("changedType")
    public int changedType;

    public String getSelectedCouponIds() {
        return selectedCouponIds;
    }

    public void setSelectedCouponIds(String selectedCouponIds) {
        this.selectedCouponIds = selectedCouponIds;
    }

    public long getChangedCouponId() {
        return changedCouponId;
    }

    public void setChangedCouponId(long changedCouponId) {
        Object[] objArr = {new Long(changedCouponId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The argument is boxed into objArr so the proxy can pass it on. When a patch is found for
        // this method, the patch does the work and the assignment below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9437f7db75994214c23e28fb72cc1037", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9437f7db75994214c23e28fb72cc1037");
            return;
        }
        this.changedCouponId = changedCouponId;
    }

    public int getChangedType() {
        return changedType;
    }

    public void setChangedType(int changedType) {
        this.changedType = changedType;
    }

    /**
     * Parcelable so one cart line can travel in an Intent or Bundle; the fields also carry Gson
     * names, so the same object can go into a JSON body.
     */
    public static class Item implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName ("goodsId")
        public long goodsId;
        @SerializedName ("goodsType")
        public int goodsType;
        @SerializedName ("quantity")
        public int quantity;

        /**
         * Android rebuilds Items through this creator. A patch may replace createFromParcel;
         * otherwise it delegates to the Parcel constructor.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Item createFromParcel(Parcel parcel) {
                Object[] objArr = {parcel};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3bcb6f083ab10392767774e9f63093cd", 4611686018427387904L)) {
                    return (Item) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3bcb6f083ab10392767774e9f63093cd");
                }
                return new Item(parcel);
            }

            @Override
            public Item[] newArray(int i) {
                return new Item[i];
            }
        };

        public Item(long goodsId, int goodsType, int quantity) {
            this.goodsId = goodsId;
            this.goodsType = goodsType;
            this.quantity = quantity;
        }

        /**
         * Reads long, int, int in exactly the order writeToParcel writes them. Reordering either
         * side without the other would scramble goodsId, goodsType and quantity.
         */
        public Item(Parcel in) {
            goodsId = in.readLong();
            goodsType = in.readInt();
            quantity = in.readInt();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(goodsId);
            dest.writeInt(goodsType);
            dest.writeInt(quantity);
        }

    }
}
