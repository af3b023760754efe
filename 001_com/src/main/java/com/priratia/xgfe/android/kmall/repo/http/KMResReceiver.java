package com.priratia.xgfe.android.kmall.repo.http;

/**
 * One receiver (poi address) as loaded for editing: the poi address item the server sends.
 */
public class KMResReceiver extends KMResPoiAddressItem {

    public KMBuyer.KMPoi getData() {
        return data;
    }
}
