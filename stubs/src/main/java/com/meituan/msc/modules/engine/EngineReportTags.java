// Stand-in for the MSC engine's report tags (outside code, not served; the engine is not rebuilt): the
// tags every report of an engine carries: its app id and how its JS runtime came to be.
package com.meituan.msc.modules.engine;

import java.util.Map;

public final class EngineReportTags {
    private EngineReportTags() {
    }

    public static void appendTo(EngineContext engineContext, Map<String, Object> tags) {
        if (engineContext == null) {
            return;
        }
        tags.put("mscAppId", engineContext.getAppId());
        tags.put("runtimeSource", RuntimeType.toTag(engineContext.getRuntimeType()));
    }
}
