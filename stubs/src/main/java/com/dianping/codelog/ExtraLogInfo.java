// Stand-in for the code-log SDK's extra-info interface (outside code, not served): what the app adds to
// every report.
package com.dianping.codelog;

import org.json.JSONObject;

public interface ExtraLogInfo {
    String getUnionId();

    String getAppId();

    JSONObject getOptionalData2();
}
