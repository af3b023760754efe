package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * The red packages offered to the buyer (the home tab's red-package popup): its title image, the
 * packages and the coupons already received, in data.
 */
public class KMResRedPackageList extends KMResBase {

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
        public String titleImg;
        public List<KMRedPackage> redPackageList;
        public List<KMRedPackageCoupon> receiveCouponList;
    }
}
