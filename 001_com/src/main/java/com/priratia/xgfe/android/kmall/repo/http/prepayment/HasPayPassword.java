/*
 * Response model extending KMResBase whose "data" object holds a single hasPayPassword flag, and
 * which can be passed through a Parcel. Parceling is layered: the base class writes and reads its
 * own fields first, then the nested Data is written as its own Parcelable. The constructor and
 * writeToParcel both call super before touching data, and this order has to stay the same on both
 * sides or the base fields and the flag would be read from the wrong positions.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 获取是否有设置支付密码返回值
 */

public class HasPayPassword extends KMResBase implements Parcelable {

    /**
     * data
     */
    @SerializedName("data")
    public Data data;

    /**
     * Only a Parcel constructor exists here.
     */
    public HasPayPassword(Parcel in) {
        super(in);
        // Data's class loader is passed so the nested Parcelable can be resolved; a data written
        // as null comes back as null.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records a null marker when data is null, matching readParcelable in the
        // constructor.
        dest.writeParcelable(this.data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HasPayPassword> CREATOR = new Creator<HasPayPassword>() {
        @Override
        public HasPayPassword createFromParcel(Parcel in) {
            return new HasPayPassword(in);
        }

        @Override
        public HasPayPassword[] newArray(int size) {
            return new HasPayPassword[size];
        }
    };

    /**
     * Data is parceled as a single byte holding the boolean.
     */
    public static class Data implements Parcelable {
        public boolean hasPayPassword;

        public Data(Parcel in) {
            // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
            this.hasPayPassword = in.readByte() != 0;
        }

        public boolean isHasPayPassword() {
            return hasPayPassword;
        }

        public void setHasPayPassword(boolean hasPayPassword) {
            this.hasPayPassword = hasPayPassword;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Encodes true as 1 and false as 0 because the flag is stored in one byte.
            dest.writeByte((byte) (this.hasPayPassword ? 1 : 0));
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
