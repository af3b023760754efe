/*
 * Carries one live-video feed card: a title image, a subtitle, a link to open and a list of goods
 * whose price and unit stay plain strings as received. The reported flag is mutable and is not set
 * here.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMLiveVideoCard extends KMResBase {

    public boolean reported;

    public String titleImgUrl;
    public String subTitle;
    public String actionLink;

    public List<LiveGoods> goodsList;

    public static class LiveGoods {
        public String picUrl;
        public String price;
        public String signPriceDesc;
        public String unit;
        public long csuCode;
        public String visibleForLogin;
    }
}
