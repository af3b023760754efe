package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * The coupons pushed to the buyer (the home tab's coupon-list popup): the list sits in data.
 */
public class KMResCouponPushList extends KMResBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A response succeeds with code 0, the back end's "ok".
     */
    public boolean isSuccess() {
        return getCode() == 0;
    }

    public static class Data {
        private List<KMCoupon> couponList;

        public List<KMCoupon> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<KMCoupon> couponList) {
            this.couponList = couponList;
        }
    }
}
