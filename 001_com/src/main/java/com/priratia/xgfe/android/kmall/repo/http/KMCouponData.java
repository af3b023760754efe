/*
 * Carries coupon details for a purchase (two display strings, a package mark, the chosen coupon
 * ids and a buyer id) and can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must keep the same field order, because a Parcel is read back
 * strictly in the order it was written. Methods with a PatchProxy check hand the call to the patch
 * registered in changeQuickRedirect when there is one, and then skip their own body.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class KMCouponData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String couponLeftMsg;//优惠券左侧信息
    public String couponPackageMark;
    public String couponRightResult;//优惠券右侧信息
    /**
     * The getter and setter pass this list by reference, so a caller that changes the returned
     * list changes this object's list.
     */
    public List<Long> selectedCouponIds;
    /**
     * This is a boxed Long so it can be null; writeValue and readValue carry that null through a
     * Parcel, which writeLong could not do.
     */
    public Long usableCouponBuyerId;



    public String getCouponLeftMsg() {
        return couponLeftMsg;
    }

    public String getCouponPackageMark() {
        return couponPackageMark;
    }

    public String getCouponRightResult() {
        return couponRightResult;
    }

    public List<Long> getSelectedCouponIds() {
        return selectedCouponIds;
    }

    public Long getUsableCouponBuyerId() {
        return usableCouponBuyerId;
    }

    public void setCouponLeftMsg(String couponLeftMsg) {
        this.couponLeftMsg = couponLeftMsg;
    }

    public void setCouponPackageMark(String couponPackageMark) {
        this.couponPackageMark = couponPackageMark;
    }

    public void setCouponRightResult(String couponRightResult) {
        this.couponRightResult = couponRightResult;
    }

    public void setSelectedCouponIds(List<Long> selectedCouponIds) {
        this.selectedCouponIds = selectedCouponIds;
    }

    public void setUsableCouponBuyerId(Long usableCouponBuyerId) {
        this.usableCouponBuyerId = usableCouponBuyerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect,1301241)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect,1301241);
            return;
        }
        dest.writeString(this.couponLeftMsg);
        dest.writeString(this.couponPackageMark);
        dest.writeString(this.couponRightResult);
        dest.writeList(this.selectedCouponIds);
        dest.writeValue(this.usableCouponBuyerId);
    }

    public KMCouponData() {
    }

    public KMCouponData(Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect,11011649)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect,11011649);
            return;
        }
        this.couponLeftMsg = in.readString();
        this.couponPackageMark = in.readString();
        this.couponRightResult = in.readString();
        // readList appends into a list that already exists, so the list is created first; without
        // it the read would fail on null.
        this.selectedCouponIds = new ArrayList<>();
        in.readList(this.selectedCouponIds, Long.class.getClassLoader());
        // readValue returns Object, hence the cast, and a null written in writeToParcel comes back
        // as null.
        this.usableCouponBuyerId = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * This static field is required: the platform finds it by name to rebuild instances, and
     * newArray builds typed arrays.
     */
    public static final Parcelable.Creator<KMCouponData> CREATOR = new Parcelable.Creator<KMCouponData>() {
        @Override
        public KMCouponData createFromParcel(Parcel source) {
            return new KMCouponData(source);
        }

        @Override
        public KMCouponData[] newArray(int size) {
            return new KMCouponData[size];
        }
    };
}
