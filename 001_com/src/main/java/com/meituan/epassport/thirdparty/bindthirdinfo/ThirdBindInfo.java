/*
 * Carries a list of third-party account bindings, each a platform name and a nickname, across
 * Android Parcels. The outer object writes its list with writeTypedList and rebuilds it with
 * createTypedArrayList using BindInfo.CREATOR. Each element is therefore flattened by
 * BindInfo.writeToParcel and read back by the BindInfo Parcel constructor, so the field order
 * inside BindInfo must match on both sides.
 */
package com.meituan.epassport.thirdparty.bindthirdinfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ThirdBindInfo implements Parcelable {
    /**
     * Passed to each PatchProxy check below; when isSupport reports true, the method's own body is
     * skipped and accessDispatch handles the call instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public and may be null; writeTypedList writes a null list as a marker and
     * createTypedArrayList then returns null, so null survives a round trip.
     */
    public List<BindInfo> thirdBindingInfo;

    static {
        b.c(2837403339975510046L);
    }

    @Override
    public int describeContents() {
        // Neither this object nor its elements write file descriptors, so no content flags are
        // reported.
        return 0;
    }

    public List<BindInfo> getThirdBindingInfo() {
        return thirdBindingInfo;
    }

    public static final Parcelable.Creator<ThirdBindInfo> CREATOR = new Parcelable.Creator<ThirdBindInfo>() {
        @Override
        public ThirdBindInfo createFromParcel(Parcel in) {
            return new ThirdBindInfo(in);
        }

        @Override
        public ThirdBindInfo[] newArray(int size) {
            return new ThirdBindInfo[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 15576798)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 15576798);
            return;
        }
        // Each element is written by BindInfo.writeToParcel; the Parcel constructor must read with
        // the matching createTypedArrayList call or the list cannot be rebuilt.
        dest.writeTypedList(thirdBindingInfo);
    }

    /**
     * CREATOR builds every unparcelled instance through this constructor.
     */
    public ThirdBindInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 5306125)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 5306125);
            return;
        }
        thirdBindingInfo = in.createTypedArrayList(BindInfo.CREATOR);
    }
    @Keep
    public static class BindInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String nickName;
        public String thirdPlatform;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 1897356)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 1897356);
                return;
            }
            // Platform is written before nickname, and the Parcel constructor reads in the same
            // order; changing only one side would swap the two values.
            dest.writeString(thirdPlatform);
            dest.writeString(nickName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            @Override
            public BindInfo createFromParcel(Parcel in) {
                return new BindInfo(in);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };

        public BindInfo(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6595718)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6595718);
                return;
            }
            thirdPlatform = in.readString();
            nickName = in.readString();
        }

        public String getNickName() {
            return nickName;
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setThirdPlatform(String thirdPlatform) {
            this.thirdPlatform = thirdPlatform;
        }
    }

}
