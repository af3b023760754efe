package com.priratia.xgfe.android.kmall.common.statistics;

import com.priratia.xgfe.android.kmall.repo.vo.SourceEnum;

/**
 * The older version's page report data: the cid of the page that reports and where the buyer came
 * from. A page hands a copy to the page it opens.
 */
public class ReportData {

    String cid;

    SourceEnum source;

    public ReportData() {
    }

    /** A copy of {@code other}'s cid and source; null gives an empty one. */
    public ReportData(ReportData other) {
        if (other != null) {
            this.cid = other.cid;
            this.source = other.source;
        }
    }

    public String getCid() {
        return cid;
    }

    public SourceEnum getSource() {
        return source;
    }
}
