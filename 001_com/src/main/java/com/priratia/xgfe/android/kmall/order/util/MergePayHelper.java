package com.priratia.xgfe.android.kmall.order.util;

import com.priratia.xgfe.android.kmall.utils.LogUtils;

/**
 * Paying several unpaid orders as one bill. No request in the code declares a merged bill, and the
 * back end answers every order list with merge pay disabled, so the unpaid tab never offers it;
 * a call only records the orders asked for.
 */
public class MergePayHelper {

    public void mergePay(String orderNos) {
        LogUtils.error("合并支付没有可用的请求, orderNos: {0}", orderNos);
    }
}
