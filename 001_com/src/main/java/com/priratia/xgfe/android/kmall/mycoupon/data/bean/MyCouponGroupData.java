/*
 * Holds one group of coupons sharing a poiAddressId, filled by Gson from the server's JSON. It
 * also keeps client-side flags for list init, expansion, which list the group sits in and whether
 * its view-more exposure was reported. The two bind methods push the group's poiAddressId and a
 * usable flag down onto each coupon item. After that, items carry what they need without a
 * reference back to their group.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.bean;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;

import java.util.List;

public final class MyCouponGroupData {
    @SerializedName("poiAddressId")
    public long poiAddressId;

    @SerializedName("poiName")
    public String poiName;

    @SerializedName("remainLimitDesc")
    public String remainLimitDesc;

    @SerializedName("usageStatusDesc")
    public String usageStatusDesc;

    @SerializedName("poiCustomerType")
    public int poiCustomerType;

    @SerializedName("showMore")
    public boolean showMore;

    @SerializedName("poiCouponList")
    public List<MyCouponItemData> poiCouponList;

    /**
     * Client-side state kept through the setter below; starts false.
     */
    public boolean couponListInit;

    public boolean allowExpand = false;

    public boolean inEnableGroupList;

    /**
     * Starts false until a caller marks the view-more exposure as reported.
     */
    public boolean viewMoreExposureReported = false;

    public boolean isCouponListInit() {
        return couponListInit;
    }

    public void setCouponListInit(boolean couponListInit) {
        this.couponListInit = couponListInit;
    }

    public boolean isAllowExpand() {
        return allowExpand;
    }

    public void setAllowExpand(boolean allowExpand) {
        this.allowExpand = allowExpand;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setPoiCouponList(List<MyCouponItemData> poiCouponList) {
        this.poiCouponList = poiCouponList;
    }

    public boolean isInEnableGroupList() {
        return inEnableGroupList;
    }

    public void setInEnableGroupList(boolean inEnableGroupList) {
        this.inEnableGroupList = inEnableGroupList;
    }

    public boolean isViewMoreExposureReported() {
        return viewMoreExposureReported;
    }

    public void setViewMoreExposureReported(boolean viewMoreExposureReported) {
        this.viewMoreExposureReported = viewMoreExposureReported;
    }

    /**
     * 把分组的 poiAddressId 绑定到分组内的每张优惠券
     */
    public void bindPoiAddressIdToCouponItems() {
        // Stream.ofNullable yields nothing for a null list and the filter drops null entries, so a
        // missing list or null coupons are skipped without error; every remaining item gets this
        // group's poiAddressId.
        Stream.ofNullable(poiCouponList)
                .filter(EqualsUtils::nonNull)
                .forEach(item -> item.setPoiAddressId(poiAddressId));
    }

    /**
     * 绑定优惠券实际可用与否
     *
     * @param usable 是否可用，true：可用分组  false：不可用分组
     */
    public void bindUsableStateToCouponItems(boolean usable) {
        // Same null handling as above; every non-null item takes the given flag, overwriting any
        // value set earlier.
        Stream.ofNullable(poiCouponList)
                .filter(EqualsUtils::nonNull)
                .forEach(item -> item.setUsableState(usable));
    }
}
