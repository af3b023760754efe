/*
 * Carries the virtual-number setting for an order: an on/off flag, an icon URL, and the tips for
 * the enabled and disabled states. It is filled from JSON through the Gson names and moved between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor keep one field
 * order, the flag first and then icon, enabled tip and disabled tip, so any change to one side
 * must be made on the other.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 虚拟号信息
 */
public class KMVirtualNumberBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Factory that rebuilds instances. When PatchProxy supports the call, the dispatched result is
     * returned instead of a new object from the Parcel constructor.
     */
    public static final Parcelable.Creator<KMVirtualNumberBean> CREATOR = new Parcelable.Creator<KMVirtualNumberBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public KMVirtualNumberBean createFromParcel(Parcel source) {
            Object[] args = {source};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, false, "aa0aee1f1153809432759f0835953ea2",
                    4611686018427387904L)) {
                return (KMVirtualNumberBean) PatchProxy.accessDispatch(args, this, redirect, false,
                        "aa0aee1f1153809432759f0835953ea2");
            }
            return new KMVirtualNumberBean(source);
        }

        @Override
        public KMVirtualNumberBean[] newArray(int size) {
            return new KMVirtualNumberBean[size];
        }
    };


    /**
     * 虚拟号是否开启
     */
    @SerializedName("enable")
    public boolean enable;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("enableTip")
    public String enableTip;

    @SerializedName("disableTip")
    public String disableTip;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getEnableTip() {
        return enableTip;
    }

    public void setEnableTip(String enableTip) {
        this.enableTip = enableTip;
    }

    public String getDisableTip() {
        return disableTip;
    }

    public void setDisableTip(String disableTip) {
        this.disableTip = disableTip;
    }

    /**
     * Leaves the flag false and all strings null until they are set.
     */
    public KMVirtualNumberBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 or 0, and the reader maps any non-zero byte back to
        // true.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.iconUrl);
        dest.writeString(this.enableTip);
        dest.writeString(this.disableTip);
    }

    public KMVirtualNumberBean(Parcel in) {
        // Reads in the same order writeToParcel writes, starting with the flag byte.
        this.enable = in.readByte() != 0;
        this.iconUrl = in.readString();
        this.enableTip = in.readString();
        this.disableTip = in.readString();
    }

}
