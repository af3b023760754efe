/*
 * Parcelable coupon-pack banner model: Gson fills actionName, description and link from JSON keys
 * of the same names, and the object can travel through a Parcel via writeToParcel and the Parcel
 * constructor, which CREATOR calls. The three strings are written and read in one fixed order, so
 * both sides must change together. exposureReported is not written to the Parcel, so a copy
 * rebuilt from one starts with it false.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartCouponPackBannerData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "actionName")
    public String actionName;
    @SerializedName(value = "description")
    public String description;
    @SerializedName(value = "link")
    public String link;
    public boolean exposureReported;

    public static final Parcelable.Creator<CartCouponPackBannerData> CREATOR;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "94c854c4ab16d33784ae71cb232ccc27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "94c854c4ab16d33784ae71cb232ccc27", new Class[0], Void.TYPE);
            CREATOR = null;
        } else {
            // CREATOR rebuilds instances through the Parcel constructor; newArray only allocates a
            // null-filled array of the requested size.
            CREATOR = new Parcelable.Creator<CartCouponPackBannerData>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public CartCouponPackBannerData createFromParcel(Parcel parcel) {
                    return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "38cb1b1ef84b05bde6d4f63f0da50768", 4611686018427387904L, new Class[]{Parcel.class}, CartCouponPackBannerData.class) ? (CartCouponPackBannerData) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "38cb1b1ef84b05bde6d4f63f0da50768", new Class[]{Parcel.class}, CartCouponPackBannerData.class) :
                            new CartCouponPackBannerData(parcel);
                }

                public CartCouponPackBannerData[] newArray(int size) {
                    return new CartCouponPackBannerData[size];
                }
            };
        }
    }

    /**
     * Returns 0 since no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "565979ff34646011af6cedd3f7b240df", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, "565979ff34646011af6cedd3f7b240df", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The order is description, actionName, link: for example "10 off", "Get", "/coupon"
            // go in as three strings and the constructor reads them back in that same order.
            // Swapping one side would put the description text into actionName.
            parcel.writeString(this.description);
            parcel.writeString(this.actionName);
            parcel.writeString(this.link);
        }
    }

    public CartCouponPackBannerData(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, "403a5f0d3d34bf0b71ef3db38caf66b8", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, "403a5f0d3d34bf0b71ef3db38caf66b8", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            this.description = parcel.readString();
            this.actionName = parcel.readString();
            this.link = parcel.readString();
        }
    }
}
