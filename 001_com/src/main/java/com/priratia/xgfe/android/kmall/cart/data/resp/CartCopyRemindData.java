/*
 * Response wrapper that adds a Data payload, under the JSON key "data", to the fields KMResBase
 * already carries. Data holds a copy message and two nullable POI address ids. When parceled,
 * CartCopyRemindData writes the base fields first through super and then the nested Data, and
 * reads them back in the same order.
 */
package com.priratia.xgfe.android.kmall.cart.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public final class CartCopyRemindData extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public Data data;


    public Data getData() {
        return data;
    }

    /**
     * The base constructor must consume the Parcel first because writeToParcel calls
     * super.writeToParcel before writing data, and reversing either side would misalign every
     * read. The constructor is private, so parceling reaches it through CREATOR.
     */
    private CartCopyRemindData(Parcel p){
        super(p);
        this.data = p.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    /**
     * A patch may redirect createFromParcel to other code before the private constructor is
     * reached.
     */
    public static final Parcelable.Creator<CartCopyRemindData> CREATOR = new Parcelable.Creator<CartCopyRemindData>() {
        @Override
        public CartCopyRemindData createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "c2d9935a1ba2ce35fc49835417b0f896", 4611686018427387904L)) {
                return (CartCopyRemindData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "c2d9935a1ba2ce35fc49835417b0f896");
            }
            return new CartCopyRemindData(source);
        }

        @Override
        public CartCopyRemindData[] newArray(int size) {
            return new CartCopyRemindData[size];
        }
    };

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("copyMsg")
        public String copyMsg;

        /**
         * These ids are boxed, so a missing id stays null instead of 0; they have no
         * SerializedName and map to JSON by field name.
         */
        public Long fromPoiAddressId;
        public Long toPoiAddressId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(copyMsg);
            // writeValue writes a type tag before the value, so a null id round-trips as null and
            // the reader can cast the result back to Long.
            dest.writeValue(fromPoiAddressId);
            dest.writeValue(toPoiAddressId);
        }

        public Data(Parcel p) {
            this.copyMsg = p.readString();
            this.fromPoiAddressId = (Long) p.readValue(Long.class.getClassLoader());
            this.toPoiAddressId = (Long) p.readValue(Long.class.getClassLoader());
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "8b7c464f4a1d1f86013538a4e4c577f2", 4611686018427387904L)) {
                    return (Data) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "8b7c464f4a1d1f86013538a4e4c577f2");
                }
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Example output: Data{copyMsg='text', fromPoiAddressId=1, toPoiAddressId=null}.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "copyMsg='" + copyMsg + '\'' +
                    ", fromPoiAddressId=" + fromPoiAddressId +
                    ", toPoiAddressId=" + toPoiAddressId +
                    '}';
        }
    }
}
