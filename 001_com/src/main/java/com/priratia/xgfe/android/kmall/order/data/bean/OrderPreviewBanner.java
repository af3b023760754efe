/*
 * Holds a banner (id, name, link) that Gson fills from the JSON keys in @SerializedName and that
 * Android passes between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must use the same order of fields: long id, then name, then link.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OrderPreviewBanner implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("link")
    public String link;

    /**
     * True when name or link is null or empty, for example name "x" with link "" is invalid; id is
     * not checked, so an id of 0 does not make a banner invalid.
     */
    public boolean isInValid() {
        return TextUtils.isEmpty(name) || TextUtils.isEmpty(link);
    }

    /**
     * Android finds this static field by name to rebuild banners from a Parcel; createFromParcel
     * defers to a patch if one is registered, else uses the private constructor.
     */
    public static final Creator<OrderPreviewBanner> CREATOR = new Creator<OrderPreviewBanner>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OrderPreviewBanner createFromParcel(Parcel source) {
            Object[] args = {source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4e509fccd164d39be4e44275abc84809",
                    4611686018427387904L)) {
                return (OrderPreviewBanner) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "4e509fccd164d39be4e44275abc84809");
            }
            return new OrderPreviewBanner(source);
        }

        @Override
        public OrderPreviewBanner[] newArray(int size) {
            return new OrderPreviewBanner[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.link);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; changing one side without
     * the other shifts every later field.
     */
    private OrderPreviewBanner(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.link = in.readString();
    }
}
