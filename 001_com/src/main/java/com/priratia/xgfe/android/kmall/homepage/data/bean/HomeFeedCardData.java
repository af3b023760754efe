/*
 * One cell of the home feed: an item type, its grid position and height, an index, two flags and
 * several optional payloads (a goods card, an often-buy block, rank and promotion cards, and a
 * marketplace) held side by side.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class HomeFeedCardData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int itemType;
    public int row;
    public int column;
    public int height;
    public int csuIndex;
    /**
     * Both flags start false, the same as Java's default for a boolean field.
     */
    public boolean withOftenBuy = false;
    public boolean noTagContent = false;

    public KMGoodsCard goodsCard;
    public OftenBuyData oftenBuy;
    public SceneTopicData rankCard;
    public SceneTopicData promotionCard;
    public KMMarketplace marketplace;

    /**
     * Prints every field, each payload through its own toString, or null when unset.
     */
    @Override
    public String toString() {
        return "HomeFeedCardData{"
                + "itemType=" + itemType
                + ", goodsCard=" + goodsCard
                + ", oftenBuy=" + oftenBuy
                + ", rankCard=" + rankCard
                + ", promotionCard=" + promotionCard
                + ", marketplace=" + marketplace
                + ", row=" + row
                + ", column=" + column
                + ", height=" + height
                + ", withOftenBuy=" + withOftenBuy
                + ", noTagContent=" + noTagContent
                + ", csuIndex=" + csuIndex
                + '}';
    }
}
