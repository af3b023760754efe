package com.priratia.xgfe.android.kmall.usercenter.data.resp;

import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResUserAgreement extends KMResBase {
    static {
        Paladin.record(-2362563987643442427L);
    }

    /**
     * Payload wraps a single Agreement with its contracting party, version and text content.
     */
    public Data data;

    public static class Data {

        public Agreement agreement;
    }

    public static class Agreement {
        public String contractParty;
        public String version;
        public String content;
    }

}
