/*
 * Describes a gift product attached to a full-reduction rule; Gson fills it, and it travels as a
 * Parcelable inside FullCutRules. Only seven fields go through the parcel, read and written in the
 * same order. totalSkuQuantity, sellerId, salesUnit and remedyModel come back at their default
 * values. Two gifts are equal when csuId and quantity match, whatever their other fields hold.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;

public class GiftInfo implements Parcelable {
    public static final int SHIFT_COUNT = 32;
    public static final int HASH_BASE = 31;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<GiftInfo> CREATOR = new Parcelable.Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "ca3a3cac2e1cba74503f60af9cf0aa80", 4611686018427387904L)) {
                return (GiftInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "ca3a3cac2e1cba74503f60af9cf0aa80");
            } else {
                return new GiftInfo(source);
            }
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
    @SerializedName("activityTags")
    public List<String> activityTags;

    @SerializedName("csuId")
    public long csuId;

    @SerializedName("depositInfo")
    public DepositInfo depositInfo;

    @SerializedName("picUrls")
    public List<String> picUrls;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("skuUnitDesc")
    public String skuUnitDesc;

    @SerializedName("spuTitle")
    public String spuTitle;

    /**
     * These four fields have no SerializedName, so Gson matches them by their field names.
     */
    public BigDecimal totalSkuQuantity;

    public long sellerId;

    public String salesUnit;

    public int remedyModel;

    /**
     * Leaves out activityTags and the four fields that are not parcelled.
     */
    @Override
    public String toString() {
        return "GiftInfo{" +
                "csuId=" + csuId +
                ", depositInfo=" + depositInfo +
                ", picUrls=" + picUrls +
                ", quantity=" + quantity +
                ", skuUnitDesc='" + skuUnitDesc + '\'' +
                ", spuTitle='" + spuTitle + '\'' +
                '}';
    }

    /**
     * Read order must mirror writeToParcel. The string lists are created fresh from the parcel.
     */
    public GiftInfo(Parcel in) {
        spuTitle = in.readString();
        csuId = in.readLong();
        quantity = in.readInt();
        picUrls = in.createStringArrayList();
        skuUnitDesc = in.readString();
        // DepositInfo's class loader lets the nested object be rebuilt through its own CREATOR.
        depositInfo = in.readParcelable(DepositInfo.class.getClassLoader());
        activityTags = in.createStringArrayList();
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spuTitle);
        dest.writeLong(csuId);
        dest.writeInt(quantity);
        dest.writeStringList(picUrls);
        dest.writeString(skuUnitDesc);
        dest.writeParcelable(depositInfo, flags);
        dest.writeStringList(activityTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GiftInfo)) {
            return false;
        }

        GiftInfo giftInfo = (GiftInfo) obj;

        // Compares only csuId and quantity, the same fields hashCode uses, so equal gifts always
        // hash alike.
        return this.csuId == giftInfo.csuId && this.quantity == giftInfo.quantity;
    }

    @Override
    public int hashCode() {
        // Example: csuId 5 and quantity 3 give 5, then 31*5+3 = 158.
        int result = (int) (csuId ^ (csuId >>> SHIFT_COUNT));
        result = HASH_BASE * result + quantity;
        return result;
    }
}
