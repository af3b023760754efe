/*
 * Holds a list of BindInfo entries, each pairing a third-party platform name with a nick name, and
 * makes both types Parcelable. BindInfo writes thirdPlatform and then nickName, and its Parcel
 * constructor reads them back in that same order, so the two methods must stay in step. The
 * Creator callbacks, both constructors and BindInfo.writeToParcel first ask PatchProxy whether a
 * patch covers them. If one does, the call is dispatched to it and the normal body does not run.
 */
package com.meituan.epassport.libcore.modules.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class ThirdBindInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parcelable looks up this static CREATOR to rebuild a ThirdBindInfo. createFromParcel goes
     * through the Parcel constructor unless a patch returns its own instance, and newArray returns
     * an array of the requested size filled with nulls.
     */
    public static final Creator<ThirdBindInfo> CREATOR = new Creator<ThirdBindInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ThirdBindInfo createFromParcel(Parcel in) {
            Object[] objArr = new Object[]{in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, redirect, false, "5a7aa4a1b5f9cd35b0e2f8298c0d2bc5", 4611686018427387904L) ? (ThirdBindInfo) PatchProxy.accessDispatch(objArr, this, redirect, false, "5a7aa4a1b5f9cd35b0e2f8298c0d2bc5") : new ThirdBindInfo(in);
        }

        @Override
        public ThirdBindInfo[] newArray(int size) {
            return new ThirdBindInfo[size];
        }
    };
    /**
     * getThirdBindingInfo returns this list as is, so callers get null when it was never filled.
     */
    private List<BindInfo> thirdBindingInfo;

    public ThirdBindInfo(Parcel source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = ThirdBindInfo.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fa41f82dd4986d5d5f8f2db59276b118", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fa41f82dd4986d5d5f8f2db59276b118");
        }
    }

    /**
     * Zero means the parcel carries no file descriptors, and the same holds for BindInfo.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public List<BindInfo> getThirdBindingInfo() {
        return thirdBindingInfo;
    }

    @Keep
    public static class BindInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Rebuilds BindInfo entries in the same way as the outer CREATOR, through the BindInfo
         * Parcel constructor unless a patch supplies the instance.
         */
        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BindInfo createFromParcel(Parcel in) {
                Object[] objArr = new Object[]{in};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                return PatchProxy.isSupport(objArr, this, redirect, false, "54cd5943d46f3f3bed135f8702f10bd1", 4611686018427387904L) ? (BindInfo) PatchProxy.accessDispatch(objArr, this, redirect, false, "54cd5943d46f3f3bed135f8702f10bd1") : new BindInfo(in);
            }

            @Override
            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };

        private String thirdPlatform;
        private String nickName;

        /**
         * When a patch takes the call, the constructor returns early and leaves both fields null.
         */
        public BindInfo(Parcel source) {
            Object[] objArr = {source};
            ChangeQuickRedirect changeQuickRedirect = BindInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a907f1b8e02f77f7f3ebb248fc536158", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a907f1b8e02f77f7f3ebb248fc536158");
                return;
            }
            // The read order must match writeToParcel: thirdPlatform first, then nickName.
            // Swapping either side would put each value into the other field.
            thirdPlatform = source.readString();
            nickName = source.readString();
        }

        public String getThirdPlatform() {
            return thirdPlatform;
        }

        public void setThirdPlatform(String thirdPlatform) {
            this.thirdPlatform = thirdPlatform;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The int flags is boxed with Integer.valueOf so it fits into the Object array passed
            // to PatchProxy.
            Object[] objArr = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = BindInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dc70deefec9f1043a3fea1321c929bc1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dc70deefec9f1043a3fea1321c929bc1");
                return;
            }
            // This write order is the contract the Parcel constructor reads back.
            dest.writeString(thirdPlatform);
            dest.writeString(nickName);
        }
    }
}
