/*
 * Callback interface that receives a finished LinkReport through one method.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.link;

public interface ReportCallback
{
    void onReport(LinkReport report);
}
