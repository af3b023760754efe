/*
 * Response body for the phone number lookup: the base response fields plus a nested data object
 * holding one telephone string.
 */
package com.priratia.xgfe.android.kmall.usercenter.data.resp;

import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResBDInfo extends KMResBase {
    static {
        Paladin.record(-4157984395518159828L);
    }

    public Data data;
    public static class Data {
        public String bdTel;
    }
}
