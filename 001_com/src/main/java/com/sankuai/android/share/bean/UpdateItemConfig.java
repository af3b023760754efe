/*
 * A Parcelable key and value pair from the share data's update config, read-only once made, with
 * both strings passed through a parcel key first.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the share data's update config: a key and its value.
 */
public class UpdateItemConfig implements Parcelable {
    public static final Creator<UpdateItemConfig> CREATOR = new Creator<UpdateItemConfig>() {
        @Override
        public UpdateItemConfig createFromParcel(Parcel parcel) {
            return new UpdateItemConfig(parcel);
        }

        @Override
        public UpdateItemConfig[] newArray(int size) {
            return new UpdateItemConfig[size];
        }
    };

    private String configKey;
    private String configValue;

    public UpdateItemConfig() {
    }

    /**
     * Reads in writeToParcel's order, key then value; swapping either side would exchange the two,
     * and a null string round-trips as null.
     */
    protected UpdateItemConfig(Parcel parcel) {
        configKey = parcel.readString();
        configValue = parcel.readString();
    }

    /**
     * There are no setters, so both are null on a config made with the no-argument constructor.
     */
    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(configKey);
        parcel.writeString(configValue);
    }
}
