/*
 * Price summary strings for the cart, mapped from JSON by Gson and copied through a Parcel in
 * declaration order. createEmptyData gives a placeholder with a total of "0" for when no price
 * block is available.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CartPriceData implements Parcelable {

    /**
     * 优惠折扣说明
     */
    @SerializedName("discountDetail")
    public String discountDetail;

    /**
     * 订单总价
     */
    @SerializedName("totalPrice")
    public String totalPrice ;

    /**
     * 总优惠数据
     */
    @SerializedName("discountAmountDesc")
    public String discountAmountDesc;

    /**
     * 总价备注信息
     */
    @SerializedName("totalPriceRemark")
    public String totalPriceRemark;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in declaration order, and the Parcel constructor below must
        // read them in exactly this order.
        dest.writeString(this.discountDetail);
        dest.writeString(this.totalPrice);
        dest.writeString(this.discountAmountDesc);
        dest.writeString(this.totalPriceRemark);
    }

    public CartPriceData() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; a string written as null comes back
     * as null.
     */
    public CartPriceData(Parcel in) {
        this.discountDetail = in.readString();
        this.totalPrice = in.readString();
        this.discountAmountDesc = in.readString();
        this.totalPriceRemark = in.readString();
    }

    public static final Parcelable.Creator<CartPriceData> CREATOR = new Parcelable.Creator<CartPriceData>() {
        @Override
        public CartPriceData createFromParcel(Parcel source) {
            return new CartPriceData(source);
        }

        @Override
        public CartPriceData[] newArray(int size) {
            return new CartPriceData[size];
        }
    };

    /**
     * Returns a new instance on each call. discountDetail and discountAmountDesc are set to
     * zero-length strings rather than null, totalPrice is "0", and totalPriceRemark is left null.
     */
    @NonNull
    public static CartPriceData createEmptyData() {
        CartPriceData cartPriceData = new CartPriceData();
        cartPriceData.discountDetail = "";
        cartPriceData.totalPrice = "0";
        cartPriceData.discountAmountDesc = "";
        return cartPriceData;
    }
}
