package com.priratia.xgfe.android.kmall.repo.http;

/**
 * The new-customer banner: data is null when the buyer is offered none.
 */
public class KMResNewCustomerBanner extends KMResBase {

    public KMNewCustomerBanner data;

    public KMNewCustomerBanner getData() {
        return data;
    }
}
