/*
 * Carries one stall name between components as a Parcelable, writing and reading that single
 * string.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 档口数据
 */
public class StallDataBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String stallName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds only this string, which may be null.
        dest.writeString(this.stallName);
    }

    public StallDataBean() {
    }

    /**
     * Must stay in step with writeToParcel; adding a field means writing and reading it in the
     * same position on both sides.
     */
    public StallDataBean(Parcel in) {
        this.stallName = in.readString();
    }

    /**
     * createFromParcel runs a registered patch when present, otherwise the public Parcel
     * constructor.
     */
    public static final Creator<StallDataBean> CREATOR = new Creator<StallDataBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StallDataBean createFromParcel(Parcel source) {
            Object[] args = {source};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bfadd6d16d56d52c8e0afda3e52bc5ac",
                    4611686018427387904L)) {
                return (StallDataBean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                        "bfadd6d16d56d52c8e0afda3e52bc5ac");
            }
            return new StallDataBean(source);
        }

        @Override
        public StallDataBean[] newArray(int size) {
            return new StallDataBean[size];
        }
    };
}
