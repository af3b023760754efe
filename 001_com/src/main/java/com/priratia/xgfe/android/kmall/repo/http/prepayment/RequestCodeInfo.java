/*
 * Wraps a response whose data holds a single requestCode string. Gson fills it from JSON, and it
 * can pass between Android components as a Parcel. The KMResBase fields are written and read
 * before the nested Data Parcelable, and Data carries only that one string, so both directions
 * must keep this order.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class RequestCodeInfo extends KMResBase implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    public Data data;

    /**
     * Base fields come first through super(in), then data, matching writeToParcel. Data's class
     * loader lets the Parcel locate Data.CREATOR, and a null data written by writeParcelable reads
     * back as null.
     */
    public RequestCodeInfo(Parcel in) {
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

    public static final Creator<RequestCodeInfo> CREATOR = new Creator<RequestCodeInfo>() {
        @Override
        public RequestCodeInfo createFromParcel(Parcel in) {
            // When PatchProxy finds a replacement through changeQuickRedirect, that replacement
            // supplies the object; otherwise a new RequestCodeInfo is read from the Parcel.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "878fb9372ec5dae66c25b34cf7e01bc3", 4611686018427387904L)) {
                return (RequestCodeInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "878fb9372ec5dae66c25b34cf7e01bc3");
            }
            return new RequestCodeInfo(in);
        }

        @Override
        public RequestCodeInfo[] newArray(int size) {
            return new RequestCodeInfo[size];
        }
    };

    public static class Data implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("requestCode")
        public String requestCode;

        /**
         * Reads the single string that writeToParcel writes, so a null requestCode comes back as
         * null after the round trip.
         */
        public Data(Parcel in) {
            requestCode = in.readString();
        }

        public String getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(String requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(requestCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "c71c5eaf073478c725a9f597d644cf41", 4611686018427387904L)) {
                    return (Data) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "c71c5eaf073478c725a9f597d644cf41");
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
