package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * 售后详情: the after-sale records of one order item, as AfterSaleController shows them.
 */
public class KMResAfterSaleDetail extends KMResBase {

    public List<KMAfterSaleData> data;
}
