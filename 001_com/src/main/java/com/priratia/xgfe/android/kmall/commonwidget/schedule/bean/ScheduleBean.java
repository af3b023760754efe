package com.priratia.xgfe.android.kmall.commonwidget.schedule.bean;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * A goods card's difference information that arrives after the card is shown: for the goods
 * csuCode, a tag to show first (diffInfo.goodsTag) with its text (diffInfo.tagContent.content).
 */
public class ScheduleBean {

    public long csuCode;
    public DiffInfo diffInfo;

    public static class DiffInfo {
        public KMGoodsCard.GoodsTag goodsTag;
        public TagContent tagContent;
    }

    public static class TagContent {
        public String content;
    }
}
