// Stand-in for the cashier SDK's WeChat pay bridge (com.meituan.android.cashier, not served): takes WeChat's pay answer for the cashier; no payment is made here, so an order stays unpaid.
package com.meituan.android.cashier.bridge.thirdpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class d {

    private static final d INSTANCE = new d();

    private volatile BaseResp answer;

    public static d a() {
        return INSTANCE;
    }

    /** Takes WeChat's answer to a pay request. */
    public void c(BaseResp resp) {
        answer = resp;
    }
}
