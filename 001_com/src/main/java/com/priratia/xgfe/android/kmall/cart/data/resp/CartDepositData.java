/*
 * Deposit data for a cart line: a price, an optional package count, a description and a package
 * name. Parceling writes the price as a string, then the two texts, then a presence byte, and
 * finally the count only when one exists. The Parcel constructor reads the same sequence, so the
 * parcel order differs from the order in which the fields are declared.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

/**
 * 购物车列表押金数据类
 */
public class CartDepositData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("packageCount")
    public Integer packageCount;
    @SerializedName("depositDesc")
    public String depositDesc;//押金描述
    @SerializedName("packageName")
    public String packageName;//包装名

    public CartDepositData(Parcel in) {
        // The price string is turned back into a BigDecimal, and an empty or missing string
        // becomes zero, so a null price comes back as 0. Example: a price of 12.50 is written as
        // "12.50" and read back with the same scale.
        String count = in.readString();
        if (TextUtils.isEmpty(count)) {
            price = new BigDecimal(0);
        } else {
            price = new BigDecimal(count);
        }
        depositDesc = in.readString();
        packageName = in.readString();

        // The byte tells whether a count follows: 0 means null and no int is read, while any other
        // value means the next int is the count.
        if (in.readByte() == 0) {
            packageCount = null;
        } else {
            packageCount = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing an empty string for null keeps the slot filled, and the reader turns that empty
        // string into zero.
        if (price == null) {
            dest.writeString("");
        } else {
            dest.writeString(price.toString());
        }
        dest.writeString(depositDesc);
        dest.writeString(packageName);

        // The int is written only after a 1 byte, so the reader and writer must keep this pairing
        // to stay aligned.
        if (packageCount == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(packageCount.intValue());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CartDepositData> CREATOR = new Parcelable.Creator<CartDepositData>() {
        @Override
        public CartDepositData createFromParcel(Parcel in) {
            if(PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "f2d354a82e620422e2a21272bed65f07", 4611686018427387904L)){
                return (CartDepositData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "f2d354a82e620422e2a21272bed65f07");
            }
            return new CartDepositData(in);
        }

        @Override
        public CartDepositData[] newArray(int size) {
            return new CartDepositData[size];
        }
    };
}
