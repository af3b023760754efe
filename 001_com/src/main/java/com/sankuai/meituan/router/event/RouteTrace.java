/*
 * Plain holder for one routed jump, which EventReporter fills from a RouteConfig, both contexts
 * and the final intent. Its fields feed a LogEvent and the downgrade JSON.
 */
package com.sankuai.meituan.router.event;

import java.util.Map;

public class RouteTrace {

    static {
        com.meituan.android.paladin.b.c(-7726396570631694129L);
    }

    /**
     * EventReporter sets 1 when the config came from online and 0 otherwise.
     */
    public int dataFrom = 0;                    //数据来源
    public int needTransfer = 1;               //是否可以中转

    public String originUri = null;               //原始跳转 uri
    public String originActivity = null;
    public String targetFinalUri = null;          //最终跳转 uri
    public String targetFinalActivity = null;
    public String srcUri = null;                //跳转中转页 uri
    public String srcActivity =null;
    public String targetUri = null;               //降级 uri
    public String targetActivity = null;
    /**
     * Copied from the config. EventReporter adds it to the JSON only when it is non-empty.
     */
    public Map<String, String> params = null;

    @Override
    public String toString() {
        // Prints every field, with null ones shown as "null".
        StringBuilder sb = new StringBuilder();
        sb.append("\ndataFrom:").append(dataFrom);
        sb.append(";\nneedTransfer:").append(needTransfer);
        sb.append(";\noriginUri:").append(originUri);
        sb.append(";\noriginActivity:").append(originActivity);
        sb.append(";\ntargetFinalUri:").append(targetFinalUri);
        sb.append(";\ntargetFinalActivity:").append(targetFinalActivity);
        sb.append(";\nsrcUri:").append(srcUri);
        sb.append(";\nsrcActivity:").append(srcActivity);
        sb.append(";\ntargetUri:").append(targetUri);
        sb.append(";\ntargetActivity:").append(targetActivity);
        sb.append(";\nparams:").append(params);
        return sb.toString();
    }
}
