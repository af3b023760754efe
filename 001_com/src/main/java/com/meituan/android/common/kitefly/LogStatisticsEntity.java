/*
 * Holds counters for one reporting period and turns them into a readable one-line summary. All
 * fields are public and set directly by other code; toString is the only method.
 */
package com.meituan.android.common.kitefly;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogStatisticsEntity {
    public int id;

    public int rtEntercount; //处理了多少条rt日志
    public int enterCount; //处理了多少条nrt日志

    public int reportCount;

    public int rtReportCount;

    public int rtSqlCount;//在 insertRtLog的时候一共 insert了多少条数据
    public int nrtSqlCount;//在 insertNrtLog的时候一共 insert了多少条数据

    public int rtBlackListCount;//rt黑名单的条数
    public int nrtBlackListCount;//nrt黑名单的条数


    public int deleteCount;//删除数据的条数

    public long netflow;//流量消耗 涉及到上报的内容大小
    public String date;
    public long maxDelay;
    public String type;//BACK_GROUND  FORE_GROUND

    @Override
    public String toString() {
        // When PatchProxy reports a patch for this method, the dispatched string is returned in
        // place of the one built below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "301050ad5ab14682db0df6200ac74e7b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "301050ad5ab14682db0df6200ac74e7b");
        }
        StringBuilder sb = new StringBuilder();
        // Produces comma-separated name:value pairs in a fixed order, with rtEntercount labelled
        // rtEnterCount; id and date are left out. A null type prints as "null", so a new entity
        // ends with "maxDelay:0,type:null".
        sb.append("rtEnterCount:").append(rtEntercount).append(",")
                .append("enterCount:").append(enterCount).append(",")
                .append("reportCount:").append(reportCount).append(",")
                .append("rtReportCount:").append(rtReportCount).append(",")
                .append("rtSqlCount:").append(rtSqlCount).append(",")
                .append("nrtSqlCount:").append(nrtSqlCount).append(",")
                .append("rtBlackListCount:").append(rtBlackListCount).append(",")
                .append("nrtBlackListCount:").append(nrtBlackListCount).append(",")
                .append("deleteCount:").append(deleteCount).append(",")
                .append("netflow:").append(netflow).append(",")
                .append("maxDelay:").append(maxDelay).append(",")
                .append("type:").append(type);
        return sb.toString();
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
