/*
 * Parcelable pair of a CartLabelBean tag and a description string for a cart discount tag, so it
 * can travel between Android components in a Parcel. The tag is written first and the text second,
 * and the Parcel constructor reads them back in that order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class CartDiscountTagInfo implements Parcelable {

    public CartLabelBean tag;

    public String desc;


    public static final Creator<CartDiscountTagInfo> CREATOR = new Creator<CartDiscountTagInfo>() {
        public CartDiscountTagInfo createFromParcel(Parcel source) {
            return new CartDiscountTagInfo(source);
        }

        public CartDiscountTagInfo[] newArray(int size) {
            return new CartDiscountTagInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.tag, flags);
        dest.writeString(this.desc);
    }

    public CartDiscountTagInfo() {
    }

    public CartDiscountTagInfo(Parcel in) {
        // The nested tag is written with writeParcelable, so it must be read back with a class
        // loader that can resolve CartLabelBean; desc follows it in the stream.
        this.tag = in.readParcelable(CartLabelBean.class.getClassLoader());
        this.desc = in.readString();
    }
}
