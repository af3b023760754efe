package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mini-program card that the WeChat friend channel may share.
 */
public class MiniProgramBaseBean implements Parcelable {
    public static final Creator<MiniProgramBaseBean> CREATOR = new Creator<MiniProgramBaseBean>() {
        @Override
        public MiniProgramBaseBean createFromParcel(Parcel parcel) {
            return new MiniProgramBaseBean(parcel);
        }

        @Override
        public MiniProgramBaseBean[] newArray(int size) {
            return new MiniProgramBaseBean[size];
        }
    };

    public MiniProgramBaseBean() {
    }

    protected MiniProgramBaseBean(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
