/*
 * Wraps a splash ad response: KMSplashAdDetail extends KMResBase and adds one nested Data holder
 * carrying a banner list and an int duration. Accessors only store and return values, so unset
 * fields stay null or 0.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

public class KMSplashAdDetail extends KMResBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<KMBanner> bannerList;

        private int duration;

        public List<KMBanner> getBannerList() {
            return bannerList;
        }

        public int getDuration() {
            return duration;
        }

        public void setBannerList(List<KMBanner> bannerList) {
            this.bannerList = bannerList;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}
