/*
 * Response for one page of coupons under one poiAddressId, parsed by Gson, with paging info in
 * KMPage, a showMore flag and descriptive texts. Unlike the group response, it holds a flat
 * couponList. bindExtraInfoToSubNodes copies the caller's usable flag and this data's poiAddressId
 * onto each coupon. The banner field is attached separately through its setter.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.resp;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;

import java.util.List;

/**
 * 优惠券页面
 */
public final class MyCouponItemResData {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("poiAddressId")
        public long poiAddressId;

        @SerializedName("poiName")
        public String poiName;

        @SerializedName("remainLimitDesc")
        public String remainLimitDesc; // 剩余额度

        @SerializedName("usageStatusDesc")
        public String usageStatusDesc; // 使用状态描述

        @SerializedName("page")
        public KMPage page;

        @SerializedName("showMore")
        public boolean showMore;

        @SerializedName("couponList")
        public List<MyCouponItemData> couponList;

        @SerializedName("invalidDesc")
        public String invalidDesc; // 不可用提示语

        public MyCouponBannerResData myCouponBannerResData;

        public void bindExtraInfoToSubNodes(boolean usable) {
            // A null list or null entries are skipped; every other coupon on the page gets the
            // same flag and this page's poiAddressId, so usable false marks all of them unusable.
            Stream.ofNullable(couponList)
                    .filter(EqualsUtils::nonNull)
                    .forEach(item -> {
                        item.setUsableState(usable);
                        item.setPoiAddressId(poiAddressId);
                    });
        }

        public void setMyCouponBannerResData(MyCouponBannerResData myCouponBannerResData) {
            this.myCouponBannerResData = myCouponBannerResData;
        }

        public MyCouponBannerResData getMyCouponBannerResData() {
            return myCouponBannerResData;
        }

        public String getInvalidDesc() {
            return invalidDesc;
        }
    }
}
