/*
 * Carries a server response whose data payload holds one telephone string. Gson fills it from
 * JSON, and it can pass between Android components as a Parcel. PhoneInfo writes the KMResBase
 * fields first and then nests Data as a Parcelable, so reading must follow the same order. Each
 * CREATOR rebuilds its type from a Parcel unless PatchProxy routes the call elsewhere.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class PhoneInfo extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    /**
     * Reads the base fields through super before data, matching writeToParcel; swapping the two
     * steps would read the base fields from the wrong bytes. Data's class loader lets the Parcel
     * find Data.CREATOR.
     */
    public PhoneInfo(Parcel in) {
        super(in);
        data = (Data) in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneInfo> CREATOR = new Creator<PhoneInfo>() {
        @Override
        public PhoneInfo createFromParcel(Parcel in) {
            // If PatchProxy reports a replacement registered through changeQuickRedirect, that
            // replacement's result is returned instead of a newly built PhoneInfo.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "6ab75c79bcd374cf54f4210fbcc4a56c", 4611686018427387904L)) {
                return (PhoneInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "6ab75c79bcd374cf54f4210fbcc4a56c");
            }
            return new PhoneInfo(in);
        }

        @Override
        public PhoneInfo[] newArray(int size) {
            return new PhoneInfo[size];
        }
    };

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String telephone;

        /**
         * Reads the one string that writeToParcel writes, so a null telephone is written and read
         * back as null.
         */
        public Data(Parcel in) {
            telephone = in.readString();
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(telephone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "f3a23907c86f2b8d83830d86abb882b7", 4611686018427387904L)) {
                    return (Data) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "f3a23907c86f2b8d83830d86abb882b7");
                }
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
