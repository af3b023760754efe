/*
 * Carries the delivery choice made for an order: product, icon, date and time with their display
 * text, sign mode and its text, tips, and an optional delivery reduction and policy id. It is
 * Parcelable; the Parcel constructor, used by CREATOR, reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.priratia.xgfe.android.kmall.repo.http.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMDeliveryTime implements Parcelable {
    public static final Parcelable.Creator<KMDeliveryTime> CREATOR = new Parcelable.Creator<KMDeliveryTime>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public KMDeliveryTime createFromParcel(Parcel parcel) {
            Object[] objArr = {parcel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Without a hot patch in changeQuickRedirect, the parcel goes straight to the
            // constructor.
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ef90c063dacd79314582b05848f2794a", 4611686018427387904L)) {
                return new KMDeliveryTime(parcel);
            }
            return (KMDeliveryTime) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ef90c063dacd79314582b05848f2794a");
        }

        public KMDeliveryTime[] newArray(int i) {
            return new KMDeliveryTime[i];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    public String deliveryChangeTip;
    public String deliveryProduct;
    public String deliveryProductIcon;
    public String deliveryReduceAmount;
    public Long deliveryReduceId;
    public String deliveryReduceTag;
    public String deliveryTimeTipTitle;
    public Long policyId;
    public String selectedDeliveryDate;
    public String selectedDeliveryTime;
    public String selectedDeliveryTimeText;
    public int selectedSignMode;
    public String signModelText;

    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in writeToParcel's order; each of the two boxed Longs arrives as a presence
     * byte, followed by a long only when that byte is non-zero.
     */
    public KMDeliveryTime(Parcel in) {
        this.deliveryProductIcon = in.readString();
        this.deliveryReduceTag = in.readString();
        this.selectedDeliveryTimeText = in.readString();
        this.deliveryChangeTip = in.readString();
        this.deliveryTimeTipTitle = in.readString();
        // selectedSignMode is a primitive int, so it is always written, and it reads as 0 if it
        // was never set.
        this.selectedSignMode = in.readInt();
        this.selectedDeliveryTime = in.readString();
        this.selectedDeliveryDate = in.readString();
        this.deliveryProduct = in.readString();
        // A zero byte means null was written and no long follows; reading a long here anyway would
        // consume the next field's bytes.
        if (in.readByte() == (byte) 0) {
            this.deliveryReduceId = null;
        } else {
            this.deliveryReduceId = Long.valueOf(in.readLong());
        }
        this.deliveryReduceAmount = in.readString();
        this.signModelText = in.readString();
        this.policyId = in.readByte() != 0 ? Long.valueOf(in.readLong()) : null;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deliveryProductIcon);
        dest.writeString(this.deliveryReduceTag);
        dest.writeString(this.selectedDeliveryTimeText);
        dest.writeString(this.deliveryChangeTip);
        dest.writeString(this.deliveryTimeTipTitle);
        dest.writeInt(this.selectedSignMode);
        dest.writeString(this.selectedDeliveryTime);
        dest.writeString(this.selectedDeliveryDate);
        dest.writeString(this.deliveryProduct);
        // A boxed Long needs a flag byte because writeLong takes a primitive: null becomes byte 0,
        // and an id of 42 becomes byte 1 followed by the long 42.
        Long reduceId = this.deliveryReduceId;
        if (reduceId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(reduceId.longValue());
        }
        dest.writeString(this.deliveryReduceAmount);
        dest.writeString(this.signModelText);
        // policyId uses the same flag scheme and is read back by the single conditional expression
        // in the constructor.
        Long policy = this.policyId;
        if (policy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(policy.longValue());
        }
    }
}
