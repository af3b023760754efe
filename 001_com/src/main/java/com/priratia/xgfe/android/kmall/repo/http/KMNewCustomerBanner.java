package com.priratia.xgfe.android.kmall.repo.http;

/**
 * The home tab's new-customer banner: a banner (small image, link) with the big image that its
 * popup shows.
 */
public class KMNewCustomerBanner extends KMBanner {

    public String bigImgUrl;

    public String getBigImgUrl() {
        return bigImgUrl;
    }
}
