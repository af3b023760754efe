/*
 * Holds one cart tag, a numeric type and its text, read from JSON by Gson and sent through a
 * Parcel as an int followed by a string. createTagInfo copies both values into a new
 * KMPackageInfo.TagInfo for code that works with package tag objects.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMPackageInfo;

public class CartTagData implements Parcelable {
    public static final Parcelable.Creator<CartTagData> CREATOR = new Parcelable.Creator<CartTagData>() {
        @Override
        public CartTagData createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "ae46d6d834c00b308da4ad66d68532bb", 4611686018427387904L)) {
                return (CartTagData) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "ae46d6d834c00b308da4ad66d68532bb");
            }
            return new CartTagData(in);
        }

        @Override
        public CartTagData[] newArray(int size) {
            return new CartTagData[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "type")
    public int type;

    /**
     * Must read type before content to match the order in writeToParcel.
     */
    public CartTagData(Parcel in) {
        type = in.readInt();
        content = in.readString();
    }

    /**
     * Returns a new TagInfo on each call, so reassigning its fields does not touch this tag. The
     * content string reference is shared between the two objects.
     */
    public KMPackageInfo.TagInfo createTagInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1088d917d64fe5a7a8f5a915199dcce", 4611686018427387904L)) {
            return (KMPackageInfo.TagInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c1088d917d64fe5a7a8f5a915199dcce");
        }
        KMPackageInfo.TagInfo info = new KMPackageInfo.TagInfo();
        info.type = type;
        info.content = content;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
    }
}
