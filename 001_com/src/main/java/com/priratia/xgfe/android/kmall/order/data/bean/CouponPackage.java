/*
 * Holds one coupon package choice: SKU code, promotion id, display texts, prices as strings, and
 * whether it is selected. It is a Parcelable whose only constructor reads from a Parcel, and
 * writeToParcel writes the eleven fields in that same order. equals and hashCode compare all
 * fields except toUseTips, so two packages that differ only in that tip count as equal and hash
 * alike.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

public class CouponPackage implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  public long virtualSkuCode;

  public String promotionId;

  public String couponMark;

  public String content;

  public String originPrice;

  public String salesPrice;

  public String serviceRuleTip;

  public boolean selected;

  public String toUseTips;

  public String quantityDesc;

  public String rewardPriceValue;

  /**
   * Reads must follow exactly the field order used by writeToParcel. virtualSkuCode comes first as
   * a long, and selected sits between serviceRuleTip and toUseTips as a byte.
   */
  public CouponPackage(Parcel in) {
    this.virtualSkuCode = in.readLong();
    this.promotionId = in.readString();
    this.couponMark = in.readString();
    this.content = in.readString();
    this.originPrice = in.readString();
    this.salesPrice = in.readString();
    this.serviceRuleTip = in.readString();
    // A byte of 0 is read as false, and any other value as true.
    this.selected = in.readByte() != 0;
    this.toUseTips = in.readString();
    this.quantityDesc = in.readString();
    this.rewardPriceValue = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.virtualSkuCode);
    dest.writeString(this.promotionId);
    dest.writeString(this.couponMark);
    dest.writeString(this.content);
    dest.writeString(this.originPrice);
    dest.writeString(this.salesPrice);
    dest.writeString(this.serviceRuleTip);
    // The boolean is written as one byte, 1 for true and 0 for false, because the constructor
    // reads it back with readByte.
    dest.writeByte((byte) (selected ? 1 : 0));
    dest.writeString(this.toUseTips);
    dest.writeString(this.quantityDesc);
    dest.writeString(this.rewardPriceValue);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CouponPackage> CREATOR = new Creator<CouponPackage>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public CouponPackage createFromParcel(Parcel source) {
      if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "a7789a4b2be205e44f52bbef674edeb3", 4611686018427387904L)) {
        return (CouponPackage) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "a7789a4b2be205e44f52bbef674edeb3");
      }
      return new CouponPackage(source);
    }

    @Override
    public CouponPackage[] newArray(int size) {
      return new CouponPackage[size];
    }
  };

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof CouponPackage)) {
      return false;
    }
    CouponPackage target = (CouponPackage) obj;
    // The primitive fields are compared first, then the strings through EqualsUtils.isEqual. For
    // example, two packages with the same SKU code and selection but a different salesPrice are
    // not equal.
    return virtualSkuCode == target.virtualSkuCode
       && selected == target.selected
       && EqualsUtils.isEqual(promotionId, target.promotionId)
       && EqualsUtils.isEqual(couponMark, target.couponMark)
       && EqualsUtils.isEqual(content, target.content)
       && EqualsUtils.isEqual(originPrice, target.originPrice)
       && EqualsUtils.isEqual(salesPrice, target.salesPrice)
       && EqualsUtils.isEqual(serviceRuleTip, target.serviceRuleTip)
       && EqualsUtils.isEqual(quantityDesc, target.quantityDesc)
       && EqualsUtils.isEqual(rewardPriceValue, target.rewardPriceValue)
       ;
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal packages always produce the same
    // hash.
    return EqualsUtils.hash(virtualSkuCode, promotionId, couponMark, content, originPrice, salesPrice, serviceRuleTip, selected, quantityDesc, rewardPriceValue);
  }
}
