/*
 * Carries the result of a successful top-up rule: when it ran, which rule and which activity, all
 * as nullable Long values that Gson maps from the SerializedName keys. As a Parcelable it can
 * travel inside an Intent or Bundle; writeToParcel and the Parcel constructor must handle
 * timestamp, ruleId and activityId in the same order, because a Parcel holds no field names.
 */
package com.priratia.xgfe.android.kmall.repo.http.prepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KMReqPrePaymentSuccess implements Parcelable {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 充值规则执行成功的时间戳
   */
  @SerializedName("timestamp")
  public Long timestamp;

  /**
   * 充值规则id
   */
  @SerializedName("ruleId")
  public Long ruleId;

  /**
   * 活动id
   */
  @SerializedName("activityId")
  public Long activityId;

  static {
    b.c(-2882535149453494096L);
  }

  public KMReqPrePaymentSuccess(Long timestamp, Long ruleId, Long activityId) {
    if (PatchProxy.isSupport(new Object[]{timestamp, ruleId, activityId}, this, changeQuickRedirect, 865475)) {
      PatchProxy.accessDispatch(new Object[]{timestamp, ruleId, activityId}, this, changeQuickRedirect, 865475);
      return;
    }
    this.timestamp = timestamp;
    this.ruleId = ruleId;
    this.activityId = activityId;
  }

  /**
   * Leaves all three fields null until the setters fill them.
   */
  public KMReqPrePaymentSuccess() {
  }

  public Long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public Long getRuleId() {
    return ruleId;
  }

  public void setRuleId(Long ruleId) {
    this.ruleId = ruleId;
  }

  public Long getActivityId() {
    return activityId;
  }

  public void setActivityId(Long activityId) {
    this.activityId = activityId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 4789723)) {
      PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 4789723);
      return;
    }
    // writeValue stores a type tag with each value, so a null Long round-trips as null where
    // writeLong would fail on unboxing.
    dest.writeValue(this.timestamp);
    dest.writeValue(this.ruleId);
    dest.writeValue(this.activityId);
  }

  public KMReqPrePaymentSuccess(Parcel in) {
    if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14089801)) {
      PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14089801);
      return;
    }
    // Reads in write order; since all three are Long, swapping two lines would silently exchange
    // values rather than fail.
    this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
    this.ruleId = (Long) in.readValue(Long.class.getClassLoader());
    this.activityId = (Long) in.readValue(Long.class.getClassLoader());
  }

  /**
   * Static creator the platform looks up to rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<KMReqPrePaymentSuccess> CREATOR = new Creator<KMReqPrePaymentSuccess>() {
    @Override
    public KMReqPrePaymentSuccess createFromParcel(Parcel in) {
      return new KMReqPrePaymentSuccess(in);
    }

    @Override
    public KMReqPrePaymentSuccess[] newArray(int size) {
      return new KMReqPrePaymentSuccess[size];
    }
  };

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }
}
