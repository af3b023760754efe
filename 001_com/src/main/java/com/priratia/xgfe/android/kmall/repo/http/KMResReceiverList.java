package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * 收货地址列表: the buyer's receivers (poi addresses), the chosen one with defaultFlag set.
 */
public class KMResReceiverList extends KMResBase {

    public List<KMBuyer.KMPoi> data;
}
