/*
 * Coupon entry shown in the cart: a title, a description, an action label and the ids of the
 * selected coupons, each bound to its SerializedName key. It is parceled as three strings followed
 * by the id list, and read back in that order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class CartCouponData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("title")//标题
    public String title;
    @SerializedName("description")//描述
    public String description;
    @SerializedName("actionName")
    public String actionName;
    @SerializedName("selectedCouponIds")
    public List<Long> selectedCouponIds;

    /**
     * The list is created before readList because readList only appends into an existing list. A
     * null list written by writeList comes back as an empty list, so after parceling
     * selectedCouponIds is not null.
     */
    public CartCouponData(android.os.Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.actionName = in.readString();
        this.selectedCouponIds = new ArrayList<Long>();
        in.readList(this.selectedCouponIds, Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.actionName);
        dest.writeList(selectedCouponIds);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A patch may redirect createFromParcel before the constructor runs.
     */
    public static final Parcelable.Creator<CartCouponData> CREATOR = new Creator<CartCouponData>() {

        @Override
        public CartCouponData createFromParcel(Parcel source) {
            if(PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "130eb16ebd979dab074d01dde0712842", 4611686018427387904L)){
                return (CartCouponData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "130eb16ebd979dab074d01dde0712842");
            }
            return new CartCouponData(source);
        }

        @Override
        public CartCouponData[] newArray(int size) {
            return new CartCouponData[size];
        }
    };
}
