package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

/**
 * The older version's page report data: the page's cid and where the buyer came from. A screen
 * gets it from its intent's "KMReportData" extra (JSON) or starts with an empty one.
 */
public class KMReportData extends ReportData {

    public KMReportData valCid(String cid) {
        this.cid = cid;
        return this;
    }

    public KMReportData source(SourceEnum source) {
        this.source = source;
        return this;
    }
}
