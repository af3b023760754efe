/*
 * Holds one goods entry to compare: its csu code and index, its spu card, and a list of tabs, each
 * grouping csu cards under a tab name and a group info string.
 */
package com.priratia.xgfe.android.kmall.repo.http.goodscard;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class KMCompareGoods {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String cid;
    public Long csuCode;
    public int csuIndex;
    public KMGoodsCard.SpuGoodsCard goodsSpu;
    public List<GoodsTab> goodsTabList;
    public String requestId;
    public String tabName;

    public static class GoodsTab {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<KMGoodsCard.CsuGoodsCard> csuList;
        public String tabGroupInfo;
        public String tabName;
    }
}
