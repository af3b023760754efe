/*
 * An empty Parcelable carrier of a share's statistics parameters: it has no fields, so it writes
 * nothing to a parcel and reads nothing back.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extra statistics parameters of a share.
 */
public class ShareMgeParams implements Parcelable {
    public static final Creator<ShareMgeParams> CREATOR = new Creator<ShareMgeParams>() {
        @Override
        public ShareMgeParams createFromParcel(Parcel parcel) {
            return new ShareMgeParams(parcel);
        }

        @Override
        public ShareMgeParams[] newArray(int size) {
            return new ShareMgeParams[size];
        }
    };

    public ShareMgeParams() {
    }

    /**
     * Must stay in step with writeToParcel if fields are added.
     */
    protected ShareMgeParams(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
