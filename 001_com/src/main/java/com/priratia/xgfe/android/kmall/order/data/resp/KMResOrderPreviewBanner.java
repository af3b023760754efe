/*
 * Holds a response whose data wraps a single OrderPreviewBanner, and makes both the response and
 * its Data travel in a Parcel. Writing goes outer-first: the base class writes its fields, then
 * data is written as a nested Parcelable, which in turn writes banner. Reading mirrors that
 * sequence through the private Parcel constructor and each CREATOR, and both CREATORs consult
 * PatchProxy before building the object.
 */
package com.priratia.xgfe.android.kmall.order.data.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.order.data.bean.OrderPreviewBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public final class KMResOrderPreviewBanner extends KMResBase{
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public Data data;

    public static class Data implements Parcelable{
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("banner")
        public OrderPreviewBanner banner;

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Must stay in step with Data(Parcel): one Parcelable is written here and read back
            // there, in the same position.
            parcel.writeParcelable(this.banner, i);
        }

        @Override
        public int describeContents() {
            // 0 means the contents include no file descriptors.
            return 0;
        }

        /**
         * Builds an empty Data whose banner stays null until assigned.
         */
        public Data() {
        }

        public Data(Parcel parcel) {
            // The class loader of OrderPreviewBanner is passed so readParcelable can find that
            // type's CREATOR.
            this.banner = parcel.readParcelable(OrderPreviewBanner.class.getClassLoader());
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Data createFromParcel(Parcel parcel) {
                // Returns the PatchProxy.accessDispatch result when PatchProxy.isSupport accepts
                // the parcel; otherwise it reads a fresh Data from the parcel.
                return !PatchProxy.isSupport(
                        new Object[]{parcel}, this, changeQuickRedirect, false,
                        "37e0440cbdfb9c68fb564972df95e9a6", 4611686018427387904L)
                        ? new Data(parcel)
                        : (Data) PatchProxy.accessDispatch(new Object[]{parcel}, this,
                                changeQuickRedirect, false,
                                "37e0440cbdfb9c68fb564972df95e9a6");
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The base class's fields go first, and the Parcel constructor reads them back with
        // super(parcel) before data, so these two calls cannot be reordered.
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(this.data, i);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Private, so outside code rebuilds an instance from a Parcel only through CREATOR.
     */
    private KMResOrderPreviewBanner(Parcel parcel) {
        super(parcel);
        this.data = parcel.readParcelable(Data.class.getClassLoader());
    }


    public static final Parcelable.Creator<KMResOrderPreviewBanner> CREATOR = new Parcelable.Creator<KMResOrderPreviewBanner>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KMResOrderPreviewBanner createFromParcel(Parcel parcel) {
            return !PatchProxy.isSupport(
                    new Object[]{parcel}, this, changeQuickRedirect,
                    false, "a83d54a46bff19d6272b314bcc0f358d", 4611686018427387904L)
                    ? new KMResOrderPreviewBanner(parcel)
                    : (KMResOrderPreviewBanner) PatchProxy.accessDispatch(
                            new Object[]{parcel}, this, changeQuickRedirect,
                            false, "a83d54a46bff19d6272b314bcc0f358d");
        }

        @Override
        public KMResOrderPreviewBanner[] newArray(int size) {
            return new KMResOrderPreviewBanner[size];
        }
    };
}
