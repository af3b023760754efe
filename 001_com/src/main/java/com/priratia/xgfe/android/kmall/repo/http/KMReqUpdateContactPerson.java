package com.priratia.xgfe.android.kmall.repo.http;

/**
 * 修改收货人请求: the poi address and its new receiver name and phone.
 */
public class KMReqUpdateContactPerson {

    public long poiAddressId;

    public String recipientName;

    public String recipientTel;

    public KMReqUpdateContactPerson(long poiAddressId, String recipientName, String recipientTel) {
        this.poiAddressId = poiAddressId;
        this.recipientName = recipientName;
        this.recipientTel = recipientTel;
    }
}
