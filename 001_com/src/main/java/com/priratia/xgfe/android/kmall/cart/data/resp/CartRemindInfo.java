/*
 * Parcelable reminder entry holding display text, a text colour and an int type. writeToParcel
 * stores the two strings and then the int, and the Parcel constructor reads them back in the same
 * sequence.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class CartRemindInfo implements Parcelable {
    /**
     * 文案
     */
    public String content;
    /**
     * 颜色
     */
    public String textColor;
    /**
     * 类型
     */
    public int type;

    public CartRemindInfo() {
    }

    /**
     * Must read content, textColor and type in the same order writeToParcel writes them, or the
     * values land in the wrong fields.
     */
    public CartRemindInfo(Parcel in) {
        this.content = in.readString();
        this.textColor = in.readString();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.textColor);
        // The type is written as a primitive int, so a reminder with no explicit type arrives as
        // 0.
        dest.writeInt(this.type);
    }

    public static final Creator<CartRemindInfo> CREATOR = new Creator<CartRemindInfo>() {
        @Override
        public CartRemindInfo createFromParcel(Parcel source) {
            return new CartRemindInfo(source);
        }

        @Override
        public CartRemindInfo[] newArray(int size) {
            return new CartRemindInfo[size];
        }
    };
}
