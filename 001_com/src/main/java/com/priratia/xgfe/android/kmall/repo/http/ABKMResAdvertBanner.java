/*
 * Response model for the advert banner call: it extends KMResBase and nests a Data payload holding
 * a carousel time and the list of KMBanner entries, each reached through plain getters and
 * setters.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/***
 * 广告列表接口 广告Banner接口
 * 广告Banner获取接口
 */
public class ABKMResAdvertBanner extends KMResBase {
    /**
     * Null until set, so callers check it before reading the carousel time or banners.
     */
    public ABKMResAdvertBanner.Data data;

    public ABKMResAdvertBanner.Data getData() {
        return data;
    }

    public void setData(ABKMResAdvertBanner.Data data) {
        this.data = data;
    }

    public static class Data {
        public int carouselTime;
        public List<KMBanner> bannerList;

        public int getCarouselTime() {
            return carouselTime;
        }

        public void setCarouselTime(int carouselTime) {
            this.carouselTime = carouselTime;
        }

        public List<KMBanner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<KMBanner> bannerList) {
            this.bannerList = bannerList;
        }
    }
}
