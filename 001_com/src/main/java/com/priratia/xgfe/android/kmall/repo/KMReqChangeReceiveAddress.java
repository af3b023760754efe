/*
 * Request body holding a page source code and the selected poiAddressId.
 */
package com.priratia.xgfe.android.kmall.repo;

public class KMReqChangeReceiveAddress {
    public int pageSource;
    public long poiAddressId;
}
