/*
 * Describes an order item that can no longer be bought, filled by Gson from the JSON keys named in
 * @SerializedName and passed between components as a Parcelable. getReportWarehouseId returns the
 * warehouse id from statistics, or "-999" when it is absent. writeToParcel, the Parcel constructor
 * and readFromParcel all use one field order. readFromParcel refills an existing instance, while
 * CREATOR builds a new one.
 */
package com.priratia.xgfe.android.kmall.order.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * 无效商品的信息
 */
public final class DisableGoodsBean implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  @SerializedName("picUrl")
  public String picUrl;
  @SerializedName("goodsName")
  public String goodsName;
  @SerializedName("suitId")
  public Long suitId;
  @SerializedName("csuCode")
  public Long csuCode;
  @SerializedName("statistics")
  public KMGoodsCard.StatisticsData statistics;

  /**
   * Falls back to "-999" when statistics is null or has no warehouseId, for example on an item
   * parsed without a statistics object.
   */
  public String getReportWarehouseId() {
    if (statistics != null && statistics.warehouseId != null) {
      return statistics.warehouseId;
    }
    return "-999";
  }

  @Override
  public String toString() {
    // Only the name and picture URL are printed. The ids and statistics are left out.
    return "DisableGoodsBean{"
       + "picUrl='" + picUrl + '\''
       + ", goodsName='" + goodsName + '\''
       + '}';
  }

  public DisableGoodsBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.picUrl);
    dest.writeString(this.goodsName);
    // The boxed Long ids go through writeValue, so a null id survives the round trip and is read
    // back as null.
    dest.writeValue(this.suitId);
    dest.writeValue(this.csuCode);
    // statistics is written as a nested Parcelable, and a null value is read back as null.
    dest.writeParcelable(this.statistics, flags);
  }

  /**
   * Reads in the same order as writeToParcel, and overwrites every field of this instance.
   */
  public void readFromParcel(Parcel source) {
    this.picUrl = source.readString();
    this.goodsName = source.readString();
    this.suitId = (Long) source.readValue(Long.class.getClassLoader());
    this.csuCode = (Long) source.readValue(Long.class.getClassLoader());
    this.statistics = source.readParcelable(KMGoodsCard.StatisticsData.class.getClassLoader());
  }

  public DisableGoodsBean(Parcel in) {
    this.picUrl = in.readString();
    this.goodsName = in.readString();
    this.suitId = (Long) in.readValue(Long.class.getClassLoader());
    this.csuCode = (Long) in.readValue(Long.class.getClassLoader());
    // The StatisticsData class loader is needed so readParcelable can find that type's CREATOR.
    this.statistics = in.readParcelable(KMGoodsCard.StatisticsData.class.getClassLoader());
  }

  public static final Parcelable.Creator<DisableGoodsBean> CREATOR = new Parcelable.Creator<DisableGoodsBean>() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public DisableGoodsBean createFromParcel(Parcel source) {
      if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "9573e35c124d59bcd0cdbb4fbb768b44", 4611686018427387904L)) {
        return (DisableGoodsBean) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "9573e35c124d59bcd0cdbb4fbb768b44");
      }
      return new DisableGoodsBean(source);
    }

    @Override
    public DisableGoodsBean[] newArray(int size) {
      return new DisableGoodsBean[size];
    }
  };
}
