package com.priratia.xgfe.android.kmall.pay.data;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * The pay result's reminder to recharge the prepayment balance: its text and the text of its
 * action.
 */
public class KMPayResultRechargeRes extends KMResBase {

    public Data data;

    public static class Data {
        public String tipsDesc;
        public String operateDesc;

        public String getTipsDesc() {
            return tipsDesc;
        }

        public String getOperateDesc() {
            return operateDesc;
        }
    }
}
