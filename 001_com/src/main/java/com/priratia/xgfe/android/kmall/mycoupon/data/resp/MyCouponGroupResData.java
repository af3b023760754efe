/*
 * Response wrapper extending KMResBase whose Data holds two lists of coupon groups, one usable and
 * one disabled, plus their descriptions and a banner attached through a setter. After parsing,
 * bindExtraInfoToSubNodes walks both lists. It copies each group's poiAddressId to its coupons,
 * marks which list each group is in and sets each coupon's usable flag. hasCouponList tells
 * whether either list has entries.
 */
package com.priratia.xgfe.android.kmall.mycoupon.data.resp;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

/**
 * 优惠券页面，分区优惠券
 */
public final class MyCouponGroupResData extends KMResBase {
    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("currentPoiNameDesc")
        public String currentPoiNameDesc;

        @SerializedName("limitCount")
        public int limitCount;

        @SerializedName("couponGroup")
        public List<MyCouponGroupData> couponGroup; // 可用优惠券列表

        @SerializedName("disableDesc")
        public String disableDesc;

        @SerializedName("disableGroup")
        public List<MyCouponGroupData> disableGroup; // 不可用券及已作废券列表

        @SerializedName("invalidDesc")
        public String invalidDesc;

        /**
         * Filled through the setter, not tied to a named response key like the other fields.
         */
        public MyCouponBannerResData myCouponBannerResData;

        public MyCouponBannerResData getMyCouponBannerResData() {
            return myCouponBannerResData;
        }

        public void setMyCouponBannerResData(MyCouponBannerResData myCouponBannerResData) {
            this.myCouponBannerResData = myCouponBannerResData;
        }

        /**
         * 判断是不是有优惠券数据。
         *
         * @return true-有优惠券数据；false-没有优惠券数据
         */
        public boolean hasCouponList() {
            // True when either list has entries; for example, an empty couponGroup with one
            // disabled group still returns true.
            return ListUtils.isNotEmpty(couponGroup) ||
                    ListUtils.isNotEmpty(disableGroup);
        }

        /**
         * The usable argument only reaches coupons in couponGroup; disabled groups always get
         * false, whatever is passed.
         */
        public void bindExtraInfoToSubNodes(boolean usable) {
            Stream.ofNullable(couponGroup)
                    .filter(EqualsUtils::nonNull)
                    .forEach(group -> {
                        group.bindPoiAddressIdToCouponItems();
                        // The group is marked as in the enabled list regardless of usable, so with
                        // usable false a group can be enabled yet hold coupons marked unusable.
                        group.setInEnableGroupList(true);
                        group.bindUsableStateToCouponItems(usable);
                    });
            Stream.ofNullable(disableGroup)
                    .filter(EqualsUtils::nonNull)
                    .forEach(group -> {
                        group.bindPoiAddressIdToCouponItems();
                        group.setInEnableGroupList(false);
                        // Forced false here, so calling with usable true never marks disabled
                        // coupons usable.
                        group.bindUsableStateToCouponItems(false);
                    });
        }
    }
}
