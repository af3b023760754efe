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
}
