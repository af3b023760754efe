package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;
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

    /** The report's position on its page, as the older home's tabs give it ("0" for a tab's own page). */
    String index;

    public KMReportData() {
    }

    public KMReportData(KMReportData other) {
        super(other);
        this.index = other != null ? other.index : null;
    }

    public KMReportData addSource(AddSourceEnum addSource) {
        setAddSource(addSource);
        return this;
    }

    public KMReportData index(String index) {
        this.index = index;
        return this;
    }
}
