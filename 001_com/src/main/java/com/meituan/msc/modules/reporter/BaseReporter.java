// Stand-in for the MSC SDK's reporter base (not in the first commit; in 001_com because it reads the
// program's page hosts): makes a page's metric records with its report context's tags and the common
// tags set on it.
package com.meituan.msc.modules.reporter;

import com.meituan.msc.common.report.PrefetchRequestInfo;
import com.meituan.msc.modules.container.PageHost;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.PageInstance;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseReporter {
    private final Map<String, Object> commonTags = new LinkedHashMap<>();

    public BaseReporter(ReportInfo reportInfo) {
        if (reportInfo != null) {
            commonTags.putAll(reportInfo.tags);
        }
    }

    public PrefetchRequestInfo record(String name) {
        return new PrefetchRequestInfo(name, commonTags);
    }

    public BaseReporter commonTag(String key, Object value) {
        commonTags.put(key, value);
        return this;
    }

    /** The page instance the engine rendered for its page; no page renders here. */
    public PageInstance getPageInstance(EngineContext engineContext) {
        return null;
    }

    /** Tags a record with the page its host shows. */
    public void addPageInfo(PrefetchRequestInfo record, PageHost host) {
        if (host != null) {
            record.putTag("pagePath", host.getPagePath()).putTag("containerId", host.getStatus());
        }
    }
}
