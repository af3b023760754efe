// Stand-in for the MSI container SDK's kl.getCommonRequestConfig answer (outside code, not served).
package com.meituan.msi.api.extension.kl.request;

import java.util.Map;

public class GetCommonRequestConfigResponse {
    public String baseURL;
    public String env;
    public Map headers;
    public Map params;
}
