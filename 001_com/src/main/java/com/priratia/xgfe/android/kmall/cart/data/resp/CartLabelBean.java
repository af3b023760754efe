/*
 * Label data (text, text and border colours, background colours, logo) that can be passed as a
 * Parcelable or stored through Java serialization. The parcel holds five entries in declaration
 * order, and the Parcel constructor reads them in that same order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * multi-purpose label
 */
@Keep
public class CartLabelBean implements Parcelable, Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized labels readable as long as the field layout
     * stays compatible.
     */
    public static final long serialVersionUID = 1L;

    public String content;

    public String textColor;

    public String borderColor;

    public String[] bgColor;

    public String logo;

    /**
     * A label counts as empty only by its text, so a label with colours or a logo but null or
     * zero-length content is still empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(content);
    }

    public static final Creator<CartLabelBean> CREATOR = new Creator<CartLabelBean>() {
        @Override
        public CartLabelBean createFromParcel(Parcel source) {
            return new CartLabelBean(source);
        }

        @Override
        public CartLabelBean[] newArray(int size) {
            return new CartLabelBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.textColor);
        dest.writeString(this.borderColor);
        // The array is written with its length first; createStringArray on the read side allocates
        // a fresh array of that length.
        dest.writeStringArray(this.bgColor);
        dest.writeString(this.logo);
    }

    public CartLabelBean() {
    }

    public CartLabelBean(Parcel in) {
        this.content = in.readString();
        this.textColor = in.readString();
        this.borderColor = in.readString();
        this.bgColor = in.createStringArray();
        this.logo = in.readString();
    }
}
