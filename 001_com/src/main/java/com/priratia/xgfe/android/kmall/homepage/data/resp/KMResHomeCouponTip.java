/*
 * Data holder extending KMResBase whose payload, the nested Data, carries three strings: a coupon
 * template id, the tip text and tag info, each exposed through a public field with a getter and
 * setter.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResHomeCouponTip extends KMResBase {
    /**
     * Public and mutable, so it can be written directly or through setData; it stays null until
     * one of them assigns it.
     */
    public Data data;

    static {
        b.c(-1443960908982412360L);
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * No setter checks its input, and the fields are public, so any of the three values may be
     * null or written without the setters.
     */
    public static class Data {
        public String couponTemplateId;

        public String couponTip;

        public String tagInfo;

        public String getCouponTemplateId() {
            return couponTemplateId;
        }

        public String getCouponTip() {
            return couponTip;
        }

        public String getTagInfo() {
            return tagInfo;
        }

        public void setCouponTemplateId(String couponTemplateId) {
            this.couponTemplateId = couponTemplateId;
        }

        public void setCouponTip(String couponTip) {
            this.couponTip = couponTip;
        }

        public void setTagInfo(String tagInfo) {
            this.tagInfo = tagInfo;
        }
    }
}
