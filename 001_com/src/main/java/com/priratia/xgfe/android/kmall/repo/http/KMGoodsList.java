package com.priratia.xgfe.android.kmall.repo.http;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One goods entry of a goods list: the SPU, its CSUs and the card the list shows for it.
 */
public class KMGoodsList implements IGoodsBase {

    public KMResGoodsListSpu spuResVo;

    public List<KMResGoodsListCsu> csuResVos;

    public KMGoodsCard goodsCard;

    /** Position of the entry in the list it came in, for reports. */
    public int csuIndex;

    /** The code of the entry's first CSU, the one its card shows; 0 without CSUs. */
    public long getCsuCode() {
        if (csuResVos == null || csuResVos.isEmpty() || csuResVos.get(0) == null) {
            return shownCsu() == null ? 0 : shownCsu().csuCode;
        }
        return csuResVos.get(0).csuCode;
    }

    /** The CSU that the entry's card shows (the card's first), as the older goods row reads it. */
    private KMGoodsCard.CsuGoodsCard shownCsu() {
        return goodsCard == null || goodsCard.goodsCsuList == null || goodsCard.goodsCsuList.isEmpty()
                ? null : goodsCard.goodsCsuList.get(0);
    }

    @Override
    public Long getCsuId() {
        return getCsuCode();
    }

    @Override
    public String getCsuDisplayName() {
        return shownCsu() == null ? null : shownCsu().spuTitle;
    }

    @Override
    public List<String> getPicUrls() {
        return shownCsu() == null || shownCsu().picUrl == null
                ? Collections.emptyList() : Collections.singletonList(shownCsu().picUrl);
    }

    @Override
    public String getSkuUnitDesc() {
        return shownCsu() == null ? null : shownCsu().skuUnit;
    }

    /** The card gives no numeric tags. */
    @Override
    public List<Integer> getTags() {
        return Collections.emptyList();
    }

    @Override
    public BigDecimal getOriginPrice() {
        return shownCsu() == null || shownCsu().originPrice == null || shownCsu().originPrice.isEmpty()
                ? null : new BigDecimal(shownCsu().originPrice);
    }

    @Override
    public BigDecimal getPrice() {
        return shownCsu() == null ? null : shownCsu().salesPrice;
    }

    @Override
    public Integer getOnShelf() {
        return null;
    }

    @Override
    public Boolean getPricingTag() {
        return null;
    }

    @Override
    public String getPredictArrivalTime() {
        return null;
    }

    /** Why the goods can't be bought now, as its card says. */
    @Override
    public String getStockOutDesc() {
        return shownCsu() == null ? null : shownCsu().salesTypeErrorInfo;
    }

    @Override
    public Integer getStock() {
        return shownCsu() == null ? null : shownCsu().stock;
    }

    /** How the goods is sold: its card's schedule type (3: pre-sale). */
    public Integer getSalesType() {
        return shownCsu() == null ? null : shownCsu().scheduleType;
    }

    /** The card's promotion and coupon labels, in order. */
    public List<String> getCouponList() {
        List<String> labels = new ArrayList<>();
        if (shownCsu() != null && shownCsu().promotionTagList != null) {
            for (KMGoodsCard.GoodsTag tag : shownCsu().promotionTagList) {
                if (tag != null && tag.content != null && !tag.content.isEmpty()) {
                    labels.add(tag.content);
                }
            }
        }
        return labels;
    }
}
