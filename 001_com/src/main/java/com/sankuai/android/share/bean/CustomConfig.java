package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.android.share.util.ChannelConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own share settings carried in the share data: its id (one channel name, or several
 * joined by commas) and, by channel name, the title, icon and channel of each channel it adds.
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

    private String id;
    private Map<String, ChannelConfig.Info> channels;

    public CustomConfig() {
    }

    protected CustomConfig(Parcel parcel) {
        id = parcel.readString();
        channels = new Gson().fromJson(parcel.readString(), new TypeToken<HashMap<String, ChannelConfig.Info>>() {
        }.getType());
    }

    public String getId() {
        return id;
    }

    public ChannelConfig.Info getChannelInfo(String channel) {
        return channels == null ? null : channels.get(channel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(new Gson().toJson(channels));
    }
}
