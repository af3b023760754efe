/*
 * Describes one day of a choose-a-time delivery calendar: a display label, the real date, and the
 * time slots offered on that day. It is read from JSON through the Gson names and passed between
 * Android components as a Parcelable. The outer class writes its slot list with writeTypedList and
 * reads it back through DeliveryTimeInfo.CREATOR, so each slot's own writeToParcel and Parcel
 * constructor set the byte layout inside the list. Both classes pass createFromParcel through a
 * PatchProxy check before constructing.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 选时间收货周期
 */
public class OldDeliveryCalendar implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves both date strings and the slot list null.
     */
    public OldDeliveryCalendar() {
    }

    /**
     * 日历展示的日期
     */
    @SerializedName("deliveryDateShow")
    public String deliveryDateShow;

    /**
     * 日历标注的真实日期
     */
    @SerializedName("deliveryDate")
    public String deliveryDate;

    /**
     * Slots for this day. The list is null when absent from the JSON, and a null list comes back
     * as null after a Parcel round trip.
     */
    @SerializedName("deliveryTimeList")
    public List<DeliveryTimeInfo> deliveryTimeList;

    public static final Creator<OldDeliveryCalendar> CREATOR = new Creator<OldDeliveryCalendar>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OldDeliveryCalendar createFromParcel(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // When PatchProxy supports this call, its dispatched object is returned and the Parcel
            // is not read here.
            if (PatchProxy.isSupport(args, this, redirect, false, "44ea45e2de29d220983f1d7fa1b375d3",
                    4611686018427387904L)) {
                return (OldDeliveryCalendar) PatchProxy.accessDispatch(args, this, redirect, false,
                        "44ea45e2de29d220983f1d7fa1b375d3");
            }
            return new OldDeliveryCalendar(in);
        }

        public OldDeliveryCalendar[] newArray(int size) {
            // Returns an array of nulls of the given length, as the Parcelable contract expects.
            return new OldDeliveryCalendar[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is display date, real date, then slot list, and the Parcel constructor reads
        // in the same order.
        dest.writeString(this.deliveryDateShow);
        dest.writeString(this.deliveryDate);
        dest.writeTypedList(this.deliveryTimeList);
    }

    public OldDeliveryCalendar(Parcel in) {
        deliveryDateShow = in.readString();
        deliveryDate = in.readString();
        // Each slot is rebuilt by DeliveryTimeInfo.CREATOR, which pairs with writeTypedList on the
        // write side.
        deliveryTimeList = in.createTypedArrayList(DeliveryTimeInfo.CREATOR);
    }


    /**
     * One delivery slot: a time label, the product delivered in it, and an optional policy id.
     * Unlike the outer class, it declares only a Parcel constructor.
     */
    public static class DeliveryTimeInfo implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 时段
         */
        @SerializedName("deliveryTime")
        public String deliveryTime;

        /**
         * 配送品
         */
        @SerializedName("deliveryProduct")
        public String deliveryProduct;

        /**
         * Boxed so that a missing id stays null; the Parcel code marks whether it is present with
         * a byte.
         */
        @SerializedName("policyId")
        public Long policyId;

        public static final Creator<DeliveryTimeInfo> CREATOR = new Creator<DeliveryTimeInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public DeliveryTimeInfo createFromParcel(Parcel in) {
                Object[] args = {in};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                // Same patch check as the outer creator, using this creator's own redirect slot.
                if (PatchProxy.isSupport(args, this, redirect, false, "0cf9b2e78318b4d00d2c57a6d91481eb",
                        4611686018427387904L)) {
                    return (DeliveryTimeInfo) PatchProxy.accessDispatch(args, this, redirect, false,
                            "0cf9b2e78318b4d00d2c57a6d91481eb");
                }
                return new DeliveryTimeInfo(in);
            }

            public DeliveryTimeInfo[] newArray(int size) {
                return new DeliveryTimeInfo[size];
            }
        };

        public DeliveryTimeInfo(Parcel in) {
            deliveryTime = in.readString();
            deliveryProduct = in.readString();
            // A presence byte of 0 means null with no long after it; otherwise the long that
            // follows is the id. Example: policyId 7 is written as byte 1 then long 7 and read
            // back as 7.
            if (in.readByte() == 0) {
                policyId = null;
            } else {
                policyId = in.readLong();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order of time, product, presence byte and optional id must match the
            // Parcel constructor exactly.
            dest.writeString(this.deliveryTime);
            dest.writeString(this.deliveryProduct);
            if (policyId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(this.policyId);
            }
        }
    }

}
