package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app's own share settings carried in the share data.
 */
public class CustomConfig implements Parcelable {
    public static final Creator<CustomConfig> CREATOR = new Creator<CustomConfig>() {
        @Override
        public CustomConfig createFromParcel(Parcel parcel) {
            return new CustomConfig(parcel);
        }

        @Override
        public CustomConfig[] newArray(int size) {
            return new CustomConfig[size];
        }
    };

    public CustomConfig() {
    }

    protected CustomConfig(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
