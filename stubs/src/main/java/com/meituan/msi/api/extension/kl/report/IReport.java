// Stand-in for the MSI container SDK's klReportMetrics API base (outside code, not served).
package com.meituan.msi.api.extension.kl.report;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

public abstract class IReport implements IMsiCustomApi {

    @MsiApiMethod(name = "klReportMetrics", request = KlReportMetricsParam.class, response = EmptyResponse.class, scope = "kl")
    public abstract void reportMetrics(ApiContext request, KlReportMetricsParam param, ApiCallback<EmptyResponse> callback);
}
