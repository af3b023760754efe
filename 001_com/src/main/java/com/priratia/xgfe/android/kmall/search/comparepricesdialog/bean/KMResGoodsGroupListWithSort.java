package com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;

import java.util.List;

/**
 * One page of a goods group's goods for the compare-prices dialog, with the group's sort bar and
 * filters. The group and list fields (csuCode ... ruleType) are the request's, carried with the
 * page to the dialog.
 */
public class KMResGoodsGroupListWithSort extends KMResBase {

    public Data data;

    public static class Data {
        public String popupTitle;
        public String popupDesc;
        public String spuTitle;
        public String groupDesc;
        public List<KMGoodsCard.CsuGoodsCard> goodsList;
        public List<KMResSearchResult.SortItem> sortBar;
        public List<KMResSearchResult.FilterItem> filtersList;
        public KMResPage page;

        public Long csuCode;
        public int groupType;
        public String groupId;
        public String cid;
        public int csuIndex;
        public int ruleType;

        public Long getCsuCode() {
            return csuCode;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getCid() {
            return cid;
        }

        public int getCsuIndex() {
            return csuIndex;
        }

        public int getRuleType() {
            return ruleType;
        }
    }
}
