/*
 * Cart delivery-rule data: a label, the tip text to show and a list of description lines, each
 * bound to its JSON key. Instances are parceled as two strings followed by a string list, and the
 * Parcel constructor reads them back in that same order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 购物车配送规则的类
 */
public class CartDeliveryTipsData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("actionName")//标题
    public String actionName;
    @SerializedName("deliveryTip")//显示内容
    public String deliveryTip;
    //描述
    @SerializedName("description")
    public List<String> description;

    public CartDeliveryTipsData(Parcel in) {
        actionName = in.readString();
        deliveryTip = in.readString();
        // createStringArrayList returns null when writeStringList was given null, so description
        // may still be null after parceling.
        description = in.createStringArrayList();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actionName);
        dest.writeString(deliveryTip);
        dest.writeStringList(description);
    }

    /**
     * When a patch is active, createFromParcel hands the Parcel to patched code instead of this
     * constructor.
     */
    public static final Creator<CartDeliveryTipsData> CREATOR = new Creator<CartDeliveryTipsData>() {
        @Override
        public CartDeliveryTipsData createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "4f6fa5286178e3e1b4ba80ab478ce6fb", 4611686018427387904L)) {
                return (CartDeliveryTipsData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "4f6fa5286178e3e1b4ba80ab478ce6fb");
            }
            return new CartDeliveryTipsData(in);
        }

        @Override
        public CartDeliveryTipsData[] newArray(int size) {
            return new CartDeliveryTipsData[size];
        }
    };
}
