/*
 * Keeps one process-wide TitansStatistics instance and three report services created from it, each
 * built lazily on its first request. The shared instance is built with an interceptor that adds
 * the current page, scheme, query, frame flag and container name to each entity it receives. The
 * interceptor reads static fields that the setters below update. So an entity picks up whatever
 * values are stored at the moment it is intercepted, and callers set the URL, scheme and container
 * name before reporting. Until a setter runs, the strings are empty and the frame flag is 1.
 */
package com.sankuai.titans.statistics.impl;

import com.sankuai.titans.protocol.bean.report.StatisticsEntity;
import com.sankuai.titans.protocol.utils.UrlUtils;
import com.sankuai.titans.statistics.base.IStatisticsInterceptor;
import com.sankuai.titans.statistics.base.TitansStatistics;
import com.sankuai.titans.statistics.impl.bridge.BridgeReportService;
import com.sankuai.titans.statistics.impl.container.WebContainerExceptionService;
import com.sankuai.titans.statistics.impl.performance.WebContainerPerformService;

import java.util.HashMap;
import java.util.Map;

public class TitansStatisticsUtil {
    /**
     * Marked volatile so that the double-checked locking in the accessors hands other threads a
     * fully constructed service.
     */
    private static volatile WebContainerExceptionService sContainerService;
    private static volatile WebContainerPerformService sPerformService;
    private static volatile BridgeReportService sBridgeReportService;

    /**
     * Creates the service on the first call through get().create and caches it, so later calls
     * return it without taking the lock. get() runs while this thread already holds the same class
     * lock, and Java monitors are reentrant, so this cannot deadlock.
     */
    public static BridgeReportService bridgeReportService(){
        if (sBridgeReportService == null) {
            synchronized (TitansStatisticsUtil.class) {
                if (sBridgeReportService == null) {
                    sBridgeReportService = get().create(BridgeReportService.class);
                }
            }
        }
        return sBridgeReportService;
    }


    /**
     * Uses the same double-checked pattern as bridgeReportService, here for the container
     * exception service.
     */
    public static WebContainerExceptionService containerExceptionService(){
        if (sContainerService == null) {
            synchronized (TitansStatisticsUtil.class) {
                if (sContainerService == null) {
                    sContainerService = get().create(WebContainerExceptionService.class);
                }
            }
        }
        return sContainerService;
    }

    public static WebContainerPerformService containerPerformService(){
        if (sPerformService == null) {
            synchronized (TitansStatisticsUtil.class) {
                if (sPerformService == null) {
                    sPerformService = get().create(WebContainerPerformService.class);
                }
            }
        }
        return sPerformService;
    }

    /**
     * The context fields below are read by the interceptor each time it runs, not captured when
     * get() builds the instance.
     */
    private static volatile TitansStatistics sStatistics;
    private static String sPage = "";
    private static String sQuery = "";
    private static String sScheme = "";
    private static String sContainerName = "";
    /**
     * Holds 1 for a new frame and 0 otherwise, as set by isNewFrame, and defaults to 1.
     */
    private static int sIsNewFrame = 1;

    public static TitansStatistics get(){
        if (sStatistics == null) {
            synchronized (TitansStatisticsUtil.class) {
                if (sStatistics == null) {
                    sStatistics = new TitansStatistics.Builder()
                            .addInterceptor(new IStatisticsInterceptor() {
                                @Override
                                public StatisticsEntity intercept(StatisticsEntity entity) {
                                    // If the entity has no value map, a new one is created.
                                    // Otherwise the five keys are put into the map returned by
                                    // valueMap(), replacing any values already stored under those
                                    // keys.
                                    Map<String, Object> valueMap = entity.valueMap();
                                    if (valueMap == null) {
                                        valueMap = new HashMap<>();
                                    }
                                    valueMap.put("page", sPage);
                                    valueMap.put("scheme", sScheme);
                                    valueMap.put("query", sQuery);
                                    valueMap.put("isNewFrame", sIsNewFrame);
                                    valueMap.put("containerName", sContainerName);
                                    // Returns a rebuilt entity that carries the map, rather than
                                    // the entity that was passed in.
                                    return entity.newBuilder().valueMap(valueMap).build();
                                }
                            }).build();
                }
            }
        }
        return sStatistics;
    }

    /**
     * Page and query both come from the same url through UrlUtils, while the scheme is set
     * separately through setScheme.
     */
    public static void setUrl(String url) {
        sPage = UrlUtils.getPage(url);
        sQuery = UrlUtils.getQuery(url);
    }

    public static String getContainerName() {
        return sContainerName;
    }

    public static int getFrameworkValue() {
        return sIsNewFrame;
    }

    public static void isNewFrame(boolean isNewFrame) {
        // Stores the flag as an int. For example, isNewFrame(false) makes getFrameworkValue()
        // return 0 and makes the next intercepted entity carry isNewFrame=0.
        sIsNewFrame = isNewFrame ? 1 : 0;
    }

    public static void setContainerName(String containerName) {
        sContainerName = containerName;
    }

    public static void setScheme(String scheme) {
        sScheme = scheme;
    }
}
