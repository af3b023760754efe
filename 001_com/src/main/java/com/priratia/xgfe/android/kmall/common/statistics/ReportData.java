package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

/**
 * The older version's page report data: the cid of the page that reports, where the buyer came
 * from and the promotion the page shows. A page hands a copy to the page it opens.
 */
public class ReportData {

    String cid;

    SourceEnum source;

    String promotionId;

    AddSourceEnum addSource;

    public ReportData() {
    }

    /** A copy of {@code other}'s values; null gives an empty one. */
    public ReportData(ReportData other) {
        if (other != null) {
            this.cid = other.cid;
            this.source = other.source;
            this.promotionId = other.promotionId;
            this.addSource = other.addSource;
        }
    }

    public String getCid() {
        return cid;
    }

    public SourceEnum getSource() {
        return source;
    }

    public String getPromotionId() {
        return promotionId;
    }

    /** The promotion that the page shows. */
    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    /** The page that reports: its cid. */
    public String getPage() {
        return cid;
    }

    public ReportData setPage(String page) {
        this.cid = page;
        return this;
    }

    public ReportData setSource(SourceEnum source) {
        this.source = source;
        return this;
    }

    /** How goods reach the cart from the page opened with this data. */
    public ReportData setAddSource(AddSourceEnum addSource) {
        this.addSource = addSource;
        return this;
    }
}
