/*
 * Pairs an address id with a page source as the value that ShopRouter.sendAddressResult sends
 * through AddressSelectRelay. It is Parcelable: writeToParcel writes oldPoiAddressId then
 * pageSource, the Parcel constructor reads them back in that order, and CREATOR lets Android
 * rebuild single instances and arrays from a Parcel. The @SerializedName keys match the field
 * names for Gson.
 */
package com.priratia.xgfe.android.kmall.shop.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddressSelectResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.load(4165341026346808462L);
    }

    /**
     * Required by the Parcelable contract; unmarshalling goes through the Parcel constructor
     * below.
     */
    public static final Creator<AddressSelectResult> CREATOR = new Creator<AddressSelectResult>() {
        @Override
        public AddressSelectResult createFromParcel(Parcel in) {
            return new AddressSelectResult(in);
        }

        @Override
        public AddressSelectResult[] newArray(int size) {
            return new AddressSelectResult[size];
        }
    };

    @SerializedName("oldPoiAddressId")
    public long oldPoiAddressId;

    @SerializedName("pageSource")
    public int pageSource;

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3643917)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, 3643917);
            return;
        }

        // Write order must match the reads in the Parcel constructor: a long, then an int.
        dest.writeLong(oldPoiAddressId);
        dest.writeInt(pageSource);
    }

    public AddressSelectResult(long oldPoiAddressId, int pageSource) {

        if (PatchProxy.isSupport(new Object[]{new Long(oldPoiAddressId), new Integer(pageSource)}, this, changeQuickRedirect, 6978915)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oldPoiAddressId), new Integer(pageSource)}, this, changeQuickRedirect, 6978915);
            return;
        }

        this.oldPoiAddressId = oldPoiAddressId;
        this.pageSource = pageSource;
    }

    public AddressSelectResult(Parcel in) {

        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14619401)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14619401);
            return;
        }

        // Reads mirror writeToParcel; swapping these two would misread the bytes, since a long and
        // an int differ in size.
        oldPoiAddressId = in.readLong();
        pageSource = in.readInt();
    }


    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11548680)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11548680);
        }

        // Example: id 12 and source 6 give AddressSelectResult{oldPoiAddressId=12, pageSource=6}.
        return "AddressSelectResult{" +
                "oldPoiAddressId=" + oldPoiAddressId +
                ", pageSource=" + pageSource +
                '}';
    }
}
