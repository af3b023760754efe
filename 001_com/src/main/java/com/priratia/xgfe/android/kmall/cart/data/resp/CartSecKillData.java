/*
 * Carries seckill limits and stock for a cart item, filled by Gson from the JSON keys in the
 * annotations and passed between Android components as a Parcelable. The parcel layout is a
 * presence byte then an int for each Integer field, with tagContent written as a plain string, in
 * the order limitedNum, remainStock, tagContent, totalStock. The constructor and writeToParcel
 * must keep that same order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CartSecKillData implements Parcelable {

    public static final Creator<CartSecKillData> CREATOR = new Creator<CartSecKillData>() {
        @Override
        public CartSecKillData createFromParcel(Parcel in) {
            // When PatchProxy reports a redirect for this call, the dispatched result is returned
            // instead of building the object from the parcel.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false,
                    "cbc8c9a8a1c782e9d481ff35d68ae14d", 4611686018427387904L)) {
                return (CartSecKillData) PatchProxy.accessDispatch(new Object[]{in}, this,
                        changeQuickRedirect, false, "cbc8c9a8a1c782e9d481ff35d68ae14d");
            }
            return new CartSecKillData(in);
        }

        @Override
        public CartSecKillData[] newArray(int size) {
            return new CartSecKillData[size];
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "limitedNum")
    public Integer limitedNum;
    @SerializedName(value = "remainStock")
    public Integer remainStock;
    @SerializedName(value = "tagContent")
    public String tagContent;
    @SerializedName(value = "totalStock")
    public Integer totalStock;

    public CartSecKillData(Parcel in) {
        // A zero byte means the writer had null, so the field stays null and no int follows. Any
        // other byte means an int comes next.
        if (in.readByte() == 0) {
            limitedNum = null;
        } else {
            limitedNum = in.readInt();
        }
        if (in.readByte() == 0) {
            remainStock = null;
        } else {
            remainStock = in.readInt();
        }
        tagContent = in.readString();
        if (in.readByte() == 0) {
            totalStock = null;
        } else {
            totalStock = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boxed field gets a flag byte first so that null survives the round trip. limitedNum
        // 5 writes byte 1 then int 5, while null writes only byte 0.
        if (limitedNum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(limitedNum);
        }
        if (remainStock == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(remainStock);
        }
        dest.writeString(tagContent);
        if (totalStock == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalStock);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
