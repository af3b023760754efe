/*
 * Holds coupon data for one csu in a form that can be written to an Android Parcel: a description,
 * the csu code, a type and a list of KMCoupon items. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, string, long, int, then typed list, or values land in
 * the wrong fields. hasCoupon reports whether the list has any entries, unless a hot-fix patch
 * answers first.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public class KMCouponFacade implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String couponDesc;
    public long csuCode;
    public int type;

    public List<KMCoupon> getCouponFacades() {
        return couponFacades;
    }

    public void setCouponFacades(List<KMCoupon> couponFacades) {
        this.couponFacades = couponFacades;
    }

    public List<KMCoupon> couponFacades;


    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public long getCsuCode() {
        return csuCode;
    }

    public void setCsuCode(long csuCode) {
        this.csuCode = csuCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }



    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the Parcel
     * constructor.
     */
    public static final Creator<KMCouponFacade> CREATOR = new Creator<KMCouponFacade>() {
        @Override
        public KMCouponFacade createFromParcel(Parcel in) {
            return new KMCouponFacade(in);
        }

        @Override
        public KMCouponFacade[] newArray(int size) {
            return new KMCouponFacade[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only plain values and typed objects are written, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponDesc);
        dest.writeLong(this.csuCode);
        dest.writeInt(this.type);
        dest.writeTypedList(this.couponFacades);
    }

    public KMCouponFacade() {
    }

    /**
     * A new list is made first because readTypedList fills an existing list in place, using
     * KMCoupon.CREATOR for each entry, rather than returning a new one.
     */
    public KMCouponFacade(Parcel in) {
        this.couponDesc = in.readString();
        this.csuCode = in.readLong();
        this.type = in.readInt();
        this.couponFacades = Lists.newArrayList();
        in.readTypedList(this.couponFacades, KMCoupon.CREATOR);
    }

    /**
     * After the patch check, returns ListUtils.isNotEmpty for couponFacades.
     */
    public boolean hasCoupon(){
        // 热修复补丁拦截
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = KMCouponFacade.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "a9e28cfc1eda91a65bd95387ac15cb12",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "a9e28cfc1eda91a65bd95387ac15cb12");
        }

        return ListUtils.isNotEmpty(couponFacades);
    }
}
