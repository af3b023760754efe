// Stand-in for the MSC SDK's report context (not in the first commit): the tags that every metric of
// one page's reporter carries (app, page, whether it is the first page).
package com.meituan.msc.modules.reporter;

import com.meituan.msc.modules.engine.EngineContext;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportInfo {
    public final Map<String, Object> tags = new LinkedHashMap<>();

    public static ReportInfo create(EngineContext engineContext, String runtimeSource, String pagePath,
                                    String openType, Boolean isFirstPage, Map<String, Object> extraTags) {
        ReportInfo info = new ReportInfo();
        info.tags.put("mscAppId", engineContext != null ? engineContext.getAppId() : null);
        info.tags.put("pagePath", pagePath);
        info.tags.put("isFirstPage", isFirstPage);
        if (runtimeSource != null) {
            info.tags.put("runtimeSource", runtimeSource);
        }
        if (openType != null) {
            info.tags.put("openType", openType);
        }
        if (extraTags != null) {
            info.tags.putAll(extraTags);
        }
        return info;
    }
}
