/*
 * One coupon as parsed by Gson from the server's JSON, with validity dates, a BigDecimal face
 * value and int status codes. It also has three client-side fields with no SerializedName.
 * usableState and poiAddressId are copied in by the bind methods of the group and page data
 * classes. exposureReported starts false until a caller marks it.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.bean;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public final class MyCouponItemData {
    @SerializedName("couponBuyerId")
    public long couponBuyerId;
    @SerializedName("couponName")
    public String couponName; // 优惠券名称
    @SerializedName("useETime")
    public Date useETime; // 有效期-结束时间
    @SerializedName("useBTime")
    public Date useBTime; // 有效期-开始时间
    @SerializedName("couponPrice")
    public BigDecimal couponPrice; // 优惠券面额
    @SerializedName("couponMark")
    public String couponMark;
    @SerializedName("useConditionDesc")
    public String useConditionDesc; // 使用条件
    @SerializedName("matchPriceDesc")
    public String matchPriceDesc; // 下单满价格满足情况描述
    @SerializedName("canNotUseReason")
    public String canNotUseReason;
    @SerializedName("status")
    public int status; // 优惠券状态
    @SerializedName("couponType")
    public int couponType;
    @SerializedName("readStatus")
    public int readStatus; // 阅读状态
    @SerializedName("csuId")
    public int csuId;
    /**
     * Defaults to false, so an item never passed through a bind method reads as unusable.
     */
    public boolean usableState = false; // true：可用分组  false：不可用分组
    public boolean exposureReported = false;
    /**
     * Zero until a bind method copies the owning group's or page's poiAddressId in.
     */
    public long poiAddressId;

    public long getPoiAddressId() {
        return poiAddressId;
    }

    public void setPoiAddressId(long poiAddressId) {
        this.poiAddressId = poiAddressId;
    }

    public boolean isUsableState() {
        return usableState;
    }

    public void setUsableState(boolean usableState) {
        this.usableState = usableState;
    }

    public boolean isExposureReported() {
        return exposureReported;
    }

    public void setExposureReported(boolean exposureReported) {
        this.exposureReported = exposureReported;
    }
}
