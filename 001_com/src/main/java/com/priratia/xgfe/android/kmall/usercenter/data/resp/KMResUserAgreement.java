/*
 * Response model for the user agreement, with a nested agreement holding the contracting party, a
 * version and HTML content. getDefault builds a filled copy locally, without any network call, so
 * callers always get a non-null data and agreement.
 */
package com.priratia.xgfe.android.kmall.usercenter.data.resp;

import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResUserAgreement extends KMResBase {
    static {
        Paladin.record(-2362563987643442427L);
    }

    public Data data;

    public static class Data {

        public Agreement agreement;
    }

    public static class Agreement {
        public String contractParty;
        public String version;
        public String content;
    }

    /**
     * The agreement the app shows when the back end gives none: the service agreement and the
     * privacy policy, by their links.
     */
    public static KMResUserAgreement getDefault() {
        Agreement agreement = new Agreement();
        // In the default, contractParty is an empty string rather than null, and the version is
        // the string "0".
        agreement.contractParty = "";
        agreement.version = "0";
        // The content is HTML markup: one paragraph with two anchor tags, so whatever shows it
        // must render HTML to make the links usable.
        agreement.content = "<p>欢迎使用！请您阅读并同意<a href=\"https://shop.example/html/agreement.html\">《用户协议》</a>"
                + "和<a href=\"https://shop.example/html/privacyPolicy.html\">《隐私政策》</a>后开始使用。</p>";
        KMResUserAgreement userAgreement = new KMResUserAgreement();
        userAgreement.data = new Data();
        userAgreement.data.agreement = agreement;
        return userAgreement;
    }

}
