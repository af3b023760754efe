/*
 * Holds one full-reduction rule that Gson fills from JSON and that is passed between Android
 * components as a Parcelable. The constructor and writeToParcel must handle the six fields in the
 * same order: price, actionName, title, fullCutId, fullCutRuleId, giftGoods. Equality and hashing
 * use only the two ids and the nested GiftInfo, so rules that differ only in price, title or
 * actionName count as equal.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;

public class FullCutRules implements Parcelable {
    /**
     * SHIFT_COUNT folds a long into an int for hashCode by XORing its high 32 bits into its low 32
     * bits. HASH_BASE is the multiplier that combines successive fields.
     */
    public static final int SHIFT_COUNT = 32;
    public static final int HASH_BASE = 31;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<FullCutRules> CREATOR = new Parcelable.Creator<FullCutRules>() {
        @Override
        public FullCutRules createFromParcel(Parcel source) {
            // If changeQuickRedirect holds a replacement for this method, PatchProxy runs it and
            // its result is returned. Otherwise the rule is read from the parcel by the
            // constructor.
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "02d7da2f2890abf3c4e67734e052bacf", 4611686018427387904L)) {
                return (FullCutRules) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "02d7da2f2890abf3c4e67734e052bacf");
            } else {
                return new FullCutRules(source);
            }
        }

        @Override
        public FullCutRules[] newArray(int size) {
            return new FullCutRules[size];
        }
    };
    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("actionName")
    public String actionName;
    @SerializedName("title")
    public String title;
    @SerializedName("fullCutId")
    public long fullCutId;

    @SerializedName("fullCutRuleId")
    public long fullCutRuleId;

    @SerializedName("giftGoods")
    public GiftInfo giftGoods;

    public FullCutRules(Parcel in) {
        String priceText = in.readString();
        // A null price was written as a null string, so it comes back as null. Otherwise the
        // decimal text is parsed back with its scale, so "12.50" stays 12.50 rather than becoming
        // 12.5.
        price = priceText != null ? new BigDecimal(priceText) : null;
        actionName = in.readString();
        title = in.readString();
        fullCutId = in.readLong();
        fullCutRuleId = in.readLong();
        // GiftInfo's class loader lets the nested gift be rebuilt through its own CREATOR.
        giftGoods = in.readParcelable(GiftInfo.class.getClassLoader());
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Price is written as BigDecimal text, so no precision is lost.
        dest.writeString(price != null ? price.toString() : null);
        dest.writeString(actionName);
        dest.writeString(title);
        dest.writeLong(fullCutId);
        dest.writeLong(fullCutRuleId);
        dest.writeParcelable(giftGoods, flags);
    }

    @Override
    public String toString() {
        return "FullCutRules{" +
                "actionName='" + actionName + '\'' +
                ", fullCutId=" + fullCutId +
                ", fullCutRuleId=" + fullCutRuleId +
                ", giftGoods=" + giftGoods +
                ", price=" + price +
                ", title='" + title + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FullCutRules)) {
            return false;
        }

        FullCutRules that = (FullCutRules) o;

        if (fullCutId != that.fullCutId) {
            return false;
        }
        if (fullCutRuleId != that.fullCutRuleId) {
            return false;
        }
        return giftGoods != null ? giftGoods.equals(that.giftGoods) : that.giftGoods == null;

    }

    @Override
    public int hashCode() {
        // Example: fullCutId 1, fullCutRuleId 2 and no giftGoods give 1, then 31*1+2 = 33, then
        // 31*33+0 = 1023.
        int result = (int) (fullCutId ^ (fullCutId >>> SHIFT_COUNT));
        result = HASH_BASE * result + (int) (fullCutRuleId ^ (fullCutRuleId >>> SHIFT_COUNT));
        result = HASH_BASE * result + (giftGoods != null ? giftGoods.hashCode() : 0);
        return result;
    }
}
