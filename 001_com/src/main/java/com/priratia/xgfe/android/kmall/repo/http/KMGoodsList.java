package com.priratia.xgfe.android.kmall.repo.http;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

/**
 * One goods entry of a goods list: the SPU, its CSUs and the card the list shows for it.
 */
public class KMGoodsList {

    public KMResGoodsListSpu spuResVo;

    public List<KMResGoodsListCsu> csuResVos;

    public KMGoodsCard goodsCard;

    /** Position of the entry in the list it came in, for reports. */
    public int csuIndex;

    /** The code of the entry's first CSU, the one its card shows; 0 without CSUs. */
    public long getCsuCode() {
        return csuResVos == null || csuResVos.isEmpty() || csuResVos.get(0) == null ? 0 : csuResVos.get(0).csuCode;
    }
}
