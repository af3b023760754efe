/*
 * Carries one coupon package entry (unique number, virtual SKU code, price string and selected
 * flag) and makes it Parcelable, so it can be passed through Android Parcels. Several methods
 * first ask Robust's PatchProxy whether a hot-fix patch handles the call. If it does, the call
 * goes to the patch and the body is skipped. The Parcel constructor and writeToParcel must keep
 * the same field order, and CREATOR connects them for the framework.
 */
package com.priratia.xgfe.android.kmall.order.data.req;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CouponPackageReq implements Parcelable {
    /**
     * Patch redirect shared by every instance; the PatchProxy checks below consult it before
     * running each guarded body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uniqueNo;
    public long virtualSkuCode;
    public String couponPackPrice;
    public boolean couponPackSelected;
    public CouponPackageReq(){

    }

    // 深拷贝
    public CouponPackageReq(CouponPackageReq req, boolean selected){
        Object[] os = new Object[2];
        os[0] = req;
        // The boolean is boxed as a Byte 1 or 0 because the patch argument array holds only
        // objects.
        os[1] = new Byte(selected ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = CouponPackageReq.changeQuickRedirect;
        // Robust hot-fix hook: a loaded patch takes over this call
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f4fe4a6e53fa20c8a72c82214886c4e7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f4fe4a6e53fa20c8a72c82214886c4e7");
            return;
        }
        // A null source leaves every field at its default: null strings, 0 and false.
        if(req != null){
            this.uniqueNo = req.uniqueNo;
            this.virtualSkuCode = req.virtualSkuCode;
            this.couponPackPrice = req.couponPackPrice;
            // The flag becomes true only when selected differs from the source's flag: source
            // false with selected true gives true, source true with selected true gives false.
            this.couponPackSelected = selected != req.couponPackSelected;
        }
    }

    /**
     * Returns the object to the same state as the no-argument constructor.
     */
    public void reset() {
        this.uniqueNo = null;
        this.virtualSkuCode = 0;
        this.couponPackPrice = null;
        this.couponPackSelected = false;
    }

    public void setUniqueNo(String uniqueNo) {
        this.uniqueNo = uniqueNo;
    }

    public void setVirtualSkuCode(long virtualSkuCode) {
        Object[] os = {new Long(virtualSkuCode)};
        ChangeQuickRedirect changeQuickRedirect = CouponPackageReq.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "03265e8e2c134b960f77a35498beaf0b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "03265e8e2c134b960f77a35498beaf0b");
            return;
        }
        this.virtualSkuCode = virtualSkuCode;
    }

    public void setCouponPackPrice(String couponPackPrice) {
        this.couponPackPrice = couponPackPrice;
    }

    public void setCouponPackSelected(boolean couponPackSelected) {
        this.couponPackSelected = couponPackSelected;
    }

    public String getUniqueNo() {
        // Null reads as an empty string, so this getter never hands out null although the field
        // itself may stay null.
        return uniqueNo != null ? uniqueNo: "";
    }

    public long getVirtualSkuCode() {
        return virtualSkuCode;
    }

    public String getCouponPackPrice() {
        return couponPackPrice != null ? couponPackPrice: "";
    }

    public boolean isCouponPackSelected() {
        return couponPackSelected;
    }

    @Override
    public String toString() {
        return "CouponPackageReq{ " +
                "uniqueNo=" + uniqueNo +
                ", virtualSkuCode=" + virtualSkuCode +
                ", couponPackPrice=" + couponPackPrice +
                ", couponPackSelected" + couponPackSelected +
                "}";
    }

    /**
     * Reads string, long, string, byte in exactly the order writeToParcel writes them; changing
     * one side without the other misaligns every later field.
     */
    public CouponPackageReq(Parcel parcel) {
        uniqueNo= parcel.readString();
        virtualSkuCode= parcel.readLong();
        couponPackPrice= parcel.readString();
        // Any nonzero byte maps to true, matching the 1 or 0 written in writeToParcel.
        couponPackSelected= parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uniqueNo);
        dest.writeLong(virtualSkuCode);
        dest.writeString(couponPackPrice);
        dest.writeByte((byte)(couponPackSelected ? 1 : 0));
    }

    /**
     * Lets the framework rebuild instances from a Parcel; createFromParcel defers to the Parcel
     * constructor unless a patch handles the call.
     */
    public static final Creator<CouponPackageReq> CREATOR = new Creator<CouponPackageReq>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public CouponPackageReq createFromParcel(Parcel in) {
            Object[] os = {in};
            ChangeQuickRedirect patchRedirect = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, patchRedirect, false, "0fa5010af6c3d623a2deb32a0201f021",
                    4611686018427387904L)) {
                return (CouponPackageReq) PatchProxy.accessDispatch(os, this, patchRedirect, false,
                        "0fa5010af6c3d623a2deb32a0201f021");
            }
            return new CouponPackageReq(in);
        }

        @Override
        public CouponPackageReq[] newArray(int size) {
            return new CouponPackageReq[size];
        }
    };
}
