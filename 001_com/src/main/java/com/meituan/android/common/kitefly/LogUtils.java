/*
 * Helpers for the logging pipeline: one turns a caught Throwable into a self-report log entry, the
 * other checks a tag against the configured black list.
 */
package com.meituan.android.common.kitefly;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class LogUtils {
    /**
     * Returns null for a null throwable or if building fails. Otherwise the message is the full
     * printed stack trace, tagged catchexception with status 1 on the fe_perf_report channel.
     */
    public static Log reportLocalCrash(Throwable throwable) {
        if (throwable != null) {
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                throwable.printStackTrace(pw);
                Log.Builder builder = new Log.Builder(sw.toString());
                builder.tag("catchexception");
                builder.status(1);
                builder.reportChannel("fe_perf_report");
                builder.ts(System.currentTimeMillis());
                Map<String, Object> map = new HashMap<>();
                map.put("source", "kitefly crash");
                map.put("crashVersion", "2.1.81");
                builder.optional(map);

                return builder.build();
            } catch (Throwable throwable1) {
                if (KiteFly.isDebug) {
                    throwable1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns false while no config or black list is loaded, so every tag passes until a config
     * arrives.
     */
    public static boolean isInblackList(String tag) {
        return TypeConfig.configBean != null && TypeConfig.configBean.black_list != null
                && TypeConfig.configBean.black_list.contains(tag);
    }
}
