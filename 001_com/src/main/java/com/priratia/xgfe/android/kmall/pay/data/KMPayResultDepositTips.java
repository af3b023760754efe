package com.priratia.xgfe.android.kmall.pay.data;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * The pay result's notice of a deposit order's balance still to pay: a title, a button and the
 * page the button opens.
 */
public class KMPayResultDepositTips extends KMResBase {

    public Data data;

    public static class Data {
        public boolean hasDeposit;
        public String title;
        public String btnName;
        public String targetUrl;
    }
}
