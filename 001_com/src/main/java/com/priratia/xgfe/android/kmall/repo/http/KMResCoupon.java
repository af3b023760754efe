package com.priratia.xgfe.android.kmall.repo.http;

/**
 * One coupon offered to the buyer (the home tab's push-coupon popup): the coupon sits in data.
 */
public class KMResCoupon extends KMResBase {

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
        private KMCoupon coupon;

        public KMCoupon getCoupon() {
            return coupon;
        }

        public void setCoupon(KMCoupon coupon) {
            this.coupon = coupon;
        }
    }
}
