/*
 * Turns one monitor call into a ReportData record. resolveBelong picks the page the report belongs
 * to, and buildReportData asks RuleManager whether that page may report, then packs the business
 * map, report type, optional page data from a provider and a version tag into one JSON string on
 * the record. ReportData is the plain record that the cache and sender code pass around, with
 * fields read directly by the sender.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析ReportData
 */
class ReportDataParse {

    static {
        com.meituan.android.paladin.b.c(-6933476326961448511L);
    }

    /**
     * Example: business "sdk_skyeye" with {belong=home, k=1} returns home and leaves the caller's
     * map as {k=1}; other businesses keep the entry. An empty map or a missing, null or non-String
     * value yields the default belong.
     */
    public static String resolveBelong(String business, Map businessInfo) {
        String belong = "";
        try {
            if (businessInfo != null && businessInfo.size() > 0) {
                belong = (String) businessInfo.get("belong");
                if (TextUtils.equals(business, "sdk_skyeye")) {
                    businessInfo.remove("belong");
                }
            }
        } catch (Exception e) {
            // ignore
        }

        if (TextUtils.isEmpty(belong)) belong = SkyeyeFacade.getDefaultBelong();

        return belong;
    }

    /**
     * 解析数据
     *
     * @param business     业务线
     * @param module       模块名
     * @param type         监控点名称
     * @param describe     描述
     * @param businessInfo 业务数据
     * @param normal       是否正常
     * @param pageName     页面名称
     * @param provider     用于获取页面相关的附加上报数据
     */
    public static ReportData buildReportData(String business, String module, String type, String describe, Map businessInfo, boolean normal, String pageName, SkyeyeMonitorImpl.PageDataProvider provider) {

        // 短路原则
        if (!isReportAllowed("other_business", pageName, normal) && SkyeyeFacade.isInitialized()) {
            if (SkyeyeFacade.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]", module, type));
            }
            // Blocking applies only once the SDK is initialized; the rule lookup uses a fixed
            // business name with the page name as module.
            return null;
        }

        // 初始化数据
        ReportData reportData = new ReportData(ReportData.FROM_SNIFFER);
        reportData.setPageName(pageName);

        // 组装json数据
        Map finalBusinessMap = new HashMap();
        // A null or empty business map is left out rather than stored as an empty object.
        if (businessInfo != null && businessInfo.size() > 0) {
            finalBusinessMap.put("businessInfo", businessInfo);
        }
        finalBusinessMap.put("reportType", type);
        if (provider != null) {
            // Provider entries merge at the top level after reportType, so a provider key named
            // reportType or businessInfo replaces that entry.
            Map providerMap = provider.getPageData(pageName);

            if (providerMap == null) {// 没有provider数据，标记需要补充上报
                reportData.setProviderDataNeedReport(true);
            } else {
                finalBusinessMap.putAll(providerMap);
            }
        }
        // Put last, so this version tag wins over a provider key of the same name.
        finalBusinessMap.put("skyeyeVersion", "1.1.53");

        //使用GsonBuilder避免在序列化时对字符进行Html转义
        String reportJson = null;
        try {
            reportJson = new GsonBuilder().disableHtmlEscaping().create().toJson(finalBusinessMap);
        } catch (Throwable e) {
            // On failure the record becomes an abnormal self-check report whose JSON only names
            // the original business, module and type; reportJson stays null, so the check below
            // returns it unchanged.
            reportData.setNormal(false);
            reportData.setBusiness("skyeye_check");
            reportData.setModule("SkyeyeMonitorImpl");
            reportData.setType("toJsonError");
            reportData.setDescribe("AssertionError");
            reportData.setReportJson("business:" + business + ",module:" + module + ",type:" + type);

        }

        if (TextUtils.isEmpty(reportJson)) return reportData;

        reportData.setNormal(normal);
        reportData.setBusiness(business);
        // Module names gain a prefix, e.g. "pay" becomes "skyeye_pay"; the fallback record above
        // keeps its module unprefixed.
        reportData.setModule("skyeye_" + module);
        reportData.setType(type);
        reportData.setDescribe(describe);
        reportData.setReportJson(reportJson);

        return reportData;
    }

    private static boolean isReportAllowed(String business, String module, boolean normal) {
        return RuleManager.getInstance().shouldReport(business, module, normal);
    }

    @Keep
    final static class ReportData {

        final static int FROM_BABEL = 1;
        final static int FROM_SNIFFER = 2;

        int origin;// 数据来源 1:Babel 2:Sniffer

        /**
         * Normal or Smell
         */
        boolean normal;

        /**
         * 业务线
         */
        String business;

        /**
         * 上报模块
         */
        String module;

        /**
         * 权重（合并次数），默认1
         */
        int weight;

        /**
         * 监控点类型
         */
        String type;

        /**
         * 描述
         */
        String describe;

        /**
         * 页面Name
         */
        String pageName;

        /**
         * Babel数据的Json
         */
        String babelJson;

        /**
         * 上报的Json内容
         */
        String reportJson;

        /**
         * 标记是否需要进行provider上报，默认false
         */
        boolean needReportProviderData;

        /**
         * The string fields start empty rather than null; pageName and babelJson stay null until
         * set.
         */
        public ReportData(int origin) {
            this.origin = origin;
            this.reportJson = "";
            this.business = "";
            this.module = "";
            this.type = "";
            this.describe = "";
            this.weight = 1;
        }

        public void setBabelMap(String appRoot) {
            this.babelJson = appRoot;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public void setNormal(boolean normal) {
            this.normal = normal;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setProviderDataNeedReport(boolean enable) {
            this.needReportProviderData = enable;
        }

        public void setReportJson(String reportJson) {
            this.reportJson = reportJson;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The sender uses this to count merged duplicates.
         */
        public void setWeight(int weight) {
            this.weight = weight;
        }
    }
}
