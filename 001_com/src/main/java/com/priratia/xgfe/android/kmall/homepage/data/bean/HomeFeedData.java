/*
 * Plain holder for one home feed entry, with one public field for each kind of card content, such
 * as goods, brand, grouped goods, live video, flash sale, guess-wanted and food tag. The nested
 * LayoutPrefer class carries a single left-or-right layout int.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMLiveVideoCard;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;

public class HomeFeedData {

    public int csuIndex;
    public KMGoodsCard goodsCard;
    public KMGoodsCard.GoodsBrand brand;
    public OftenBuyData oftenBuy;
    public KMLiveVideoCard liveVideoCard;
    public KMHomeTwoFeedSeckill secKill;
    public GuessWantedInfo guessWanted;
    public FoodsTagCard foodsTagCard;

    public static class LayoutPrefer {
        public int leftOrRight;
    }
}
