/*
 * Decides from downloaded rules whether a report may be sent and what the batch period is. The
 * first shouldReport call after SDK init triggers a single rule request and builds the parser;
 * before init every report passes, and while the parser is missing every report is blocked.
 * Readers copy the parser field to a local first, so the null check and the call use the same
 * parser.
 */
package com.sankuai.meituan.skyeye.library.core;

public class RuleManager {

    private static RuleManager instance;

    private volatile boolean started; // 是否启动规则获取

    private RuleParserImpl parser;

    private RuleLoadListener callback;

    static {
        com.meituan.android.paladin.b.c(-8337939952578612582L);
    }

    private RuleManager() {
    }

    public static RuleManager getInstance() {
        if (instance == null) {
            synchronized (RuleManager.class) {
                if (instance == null) {
                    instance = new RuleManager();
                }
            }
        }
        return instance;
    }

    private void loadRules() {
        synchronized (this) {
            CgiManager get = new CgiManager(new CgiManager.Callback() {
                @Override
                public void onResponse(String rawData) {
                    // The listener fires once and is then cleared, so later rule responses do not
                    // notify it again.
                    if (parser != null) {
                        parser.parseRules(rawData);
                    }
                    if (parser != null) {
                        if (callback != null) {
                            callback.onLoaded();
                            callback = null;
                        }
                    }
                }
            });

            get.request();

            parser = new RuleParserImpl(AppUtils2.getAppVersion(SkyeyeFacade.getContext()), null);
            notifyAll();
        }
    }

    /**
     * 获取上报周期，规则中有有效值时使用规则值，否则使用默认值
     */
    public int getReportPeriod(int defaultPeriod) {
        RuleParserImpl currentParser = parser;
        int period = 0;
        if (currentParser != null) {
            period = currentParser.getReportPeriod();
        }
        // Example: a rule period of 0, or no parser yet, returns the default, e.g. 10.
        return period > 0 ? period : defaultPeriod;
    }


    public boolean shouldReport(String business, String module, boolean normal) {

        // 未初始化sdk，则直接上报
        if (!SkyeyeFacade.isInitialized()) return true;

        // 首次调用时启动规则获取
        if (!started) {
            synchronized (this) {
                // Checked again under the lock so two first callers cannot both start loading.
                if (!started) {
                    started = true;
                    loadRules();
                }
            }
        }

        RuleParserImpl currentParser = parser;
        if (currentParser != null) {
            return currentParser.shouldReport(business, module, normal);
        }

        return false;
    }

    public interface RuleLoadListener {
        void onLoaded();
    }
}
