/*
 * Static reporting helpers for map lifecycle and error events. Most methods build a parameter map
 * holding the platform name and provider number, add event-specific values, and wrap them in a
 * ReportEntry with a fixed event id. They send it through the ReportManager singleton and print
 * any exception instead of throwing it. Show and layout durations depend on call order:
 * mapShowStart or mapLayoutStart must run before mapShow or mapLayout, which measure elapsed real
 * time from the stored start. mapCreate instead writes a model-view event straight to Statistics,
 * and the add and remove overlay methods all route to mapApi, whose body is empty.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Keep;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.meituan.mapsdk.mapcore.report.ExceptionInfo;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportEntry;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportEvent;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportListener;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.HashMap;
import java.util.Map;

@Keep
public class MapReport {
    /**
     * Exception type codes passed as mapsdk_exception_type by mapException.
     */
    public static final int MAP_ERROR_ARGUMENT = 1;
    public static final int MAP_ERROR_SDK = 2;
    public static final int MAP_ERROR_SHOW = 3;
    public static final int MAP_ERROR_ADD_MARKER_RETURN_NULL = 4;
    public static final int MAP_ERROR_ADD_POLYLINE_RETURN_NULL = 5;
    public static final int MAP_ERROR_ADD_CIRCLE_RETURN_NULL = 6;
    public static final int MAP_ERROR_ADD_POLYGON_RETURN_NULL = 7;
    public static final int MAP_ERROR_ADD_HEATTILE_RETURN_NULL = 8;
    /**
     * Each stays true only until the first mapShow or mapLayout call, which clears it whether or
     * not a report is then sent.
     */
    private static boolean mMapShowFirst = true;
    private static boolean mMapLayoutFirst = true;

    /**
     * Zero means no start was recorded. The start is never reset after a report, so later mapShow
     * or mapLayout calls measure from the same point unless the start method runs again.
     */
    private static long mMapShowStart = 0;
    private static long mMapLayoutStart = 0;

    public static void setReportListener(ReportListener listener) {
        // The listener is stored on the ReportManager singleton, so one setting applies to every
        // report sent from this class.
        ReportManager.getInstance().setListener(listener);
    }


    /**
     * 记录地图实例创建开始的时间。
     */
    public static void mapShowStart() {
        // elapsedRealtime is monotonic and keeps counting in deep sleep, so the difference taken
        // in mapShow is not affected by wall-clock changes.
        mMapShowStart = SystemClock.elapsedRealtime();
    }



    /**
     * 地图实例创建完毕，写入相应的数据。
     *
     * @param context      上下文环境
     * @param provider     创建的地图类型
     * @param platform     当前的平台
     */
    public static void mapShow(Context context, int provider, Platform platform) {
        try {
            // The first flag is captured and cleared before the start time is checked, so a
            // mapShow call without a preceding mapShowStart still uses up the first-show mark.
            boolean isFirst = mMapShowFirst;
            mMapShowFirst = false;

            if (mMapShowStart > 0) {
                Map<String, Object> params = createDefaultMap(provider, platform);
                // True only for the first mapShow call since this class was loaded.
                params.put("mapsdk_is_first", isFirst);
                // For example, a start at 1000 ms and this call at 1450 ms report
                // mapsdk_time_spend 450.
                params.put("mapsdk_time_spend", SystemClock.elapsedRealtime() - mMapShowStart);
                if (context != null) {
                    // The context's toString value is sent as page_message; it is left out for a
                    // null context.
                    params.put("page_message", context.toString());
                }
                ReportEntry entry = new ReportEntry();
                entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_j7cfqie2_mv", params);
                ReportManager.getInstance().report(context, entry);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 地图实例创建成功
     *
     * @param isTextureMap 是否是纹理模式
     * @param platform     当前的平台
     */
    public static void mapNew(Context context, boolean isTextureMap, int provider, Platform platform) {
        try {
            Map<String, Object> params = createDefaultMap(provider, platform);
            // mapNew sends no page_message, unlike mapShow.
            params.put("mapsdk_is_texture_map", isTextureMap);
            ReportEntry entry = new ReportEntry();
            entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_8v04y3iy_mv", params);
            ReportManager.getInstance().report(context, entry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 地图创建，写入模型曝光数据
     *
     * @param isTextureMap 是否是纹理模式
     * @param provider     地图类型
     * @param platform     当前的平台
     */
    public static void mapCreate(Context context, boolean isTextureMap, int provider, Platform platform) {
        // Unlike the other reporters this method has no try/catch, so an exception here, for
        // instance from a null platform in parsePlatform, reaches the caller.
        Map<String, Object> params = createDefaultMap(provider, platform);
        params.put("mapsdk_is_texture_map", isTextureMap);
        if (context != null) {
            params.put("page_message", context.toString());
        }
        params.put("map_type", provider);
        writeModelView(context, params);
    }

    private static void writeModelView(Context context, Map<String, Object> params) {
        // When Statistics is not initialized the event is dropped without any log.
        boolean inited = Statistics.isInitialized();
        if (inited) {
            // The page info key generated from the context serves as the view id.
            String viewId = AppUtil.generatePageInfoKey(context);
            String eventType = "b_xqchgrmj";
            String channelType = "ditu";
            String reportType = "c_nbhfp6gy";
            // The channel, event id and report id are fixed for every mapCreate call; only params
            // vary.
            Statistics.getChannel(channelType).writeModelView(viewId, eventType, params, reportType);
        }
    }

    /**
     * 上报地图SDK的key
     *
     * @param provider   地图类型
     * @param platform   当前的平台
     * @param productKey 产品key
     * @param appKey     应用key
     */
    public static void mapSDKKey(Context context, int provider, Platform platform, String productKey, String appKey) {
        try {

            Map<String, Object> params = createDefaultMap(provider, platform);
            // Both keys are sent as given, including null values, which HashMap accepts.
            params.put("mapsdk_product_key", productKey);
            params.put("mapsdk_app_key", appKey);
            if (context != null) {
                params.put("page_message", context.toString());
            }
            ReportEntry entry = new ReportEntry();
            entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_5uv4hroq_mv", params);
            ReportManager.getInstance().report(context, entry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 地图渲染完成绘制完成
     *
     * @param provider     地图类型
     * @param platform     当前的平台
     * @param isSuccess    渲染的图像是否是成功的（如果黑屏或者花屏则为false）
     */
    public static void mapRender(Context context, int provider, Platform platform, boolean isSuccess) {
        try {
            Map<String, Object> params = createDefaultMap(provider, platform);
            params.put("mapsdk_is_suc", isSuccess);
            ReportEntry entry = new ReportEntry();
            entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_u83whkdo_mv", params);
            ReportManager.getInstance().report(context, entry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 记录地图实例布局开始的时间。
     */
    public static void mapLayoutStart() {
        mMapLayoutStart = SystemClock.elapsedRealtime();
    }

    /**
     * 地图实例布局完毕，写入相应的数据。
     *
     * @param isTextureMap 是否是纹理模式
     * @param provider     地图类型
     * @param platform     当前的平台
     */
    public static void mapLayout(Context context, boolean isTextureMap, int provider, Platform platform) {
        try {
            boolean isFirst = mMapLayoutFirst;
            mMapLayoutFirst = false;
            // As with mapShow, the first-layout flag is used up even when no start was recorded
            // and nothing is sent.
            if (mMapLayoutStart > 0) {
                Map<String, Object> params = createDefaultMap(provider, platform);
                params.put("mapsdk_is_first", isFirst);
                params.put("mapsdk_is_texture_map", isTextureMap);
                params.put("mapsdk_time_spend", SystemClock.elapsedRealtime() - mMapLayoutStart);
                ReportEntry entry = new ReportEntry();
                entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_2jco159o_mv", params);
                ReportManager.getInstance().report(context, entry);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * 地图实例异常
     *
     * @param isTextureMap  是否是纹理模式
     * @param provider      地图类型
     * @param exceptionType 异常类型，{@link #MAP_ERROR_ARGUMENT}代表参数错误，
     *                      {@link #MAP_ERROR_SDK}代表SDK错误， {@link #MAP_ERROR_SHOW}代表地图显示错误
     *                      {@link #MAP_ERROR_ADD_MARKER_RETURN_NULL}代表添加marker失败，返回为空
     *                      {@link #MAP_ERROR_ADD_POLYLINE_RETURN_NULL}代表添加折线失败，返回为空
     *                      {@link #MAP_ERROR_ADD_CIRCLE_RETURN_NULL}代表添加圆失败，返回为空
     *                      {@link #MAP_ERROR_ADD_POLYGON_RETURN_NULL}代表添加多边形失败，返回为空
     *                      {@link #MAP_ERROR_ADD_HEATTILE_RETURN_NULL}代表添加热力图失败，返回为空
     * @param platform      当前的平台
     */
    public static void mapException(Context context, boolean isTextureMap, int provider, int exceptionType,
                                    Platform platform) {
        try {
            Map<String, Object> params = createDefaultMap(provider, platform);
            // This reads the layout flag, not the show flag, so it is true only while no mapLayout
            // call has happened yet.
            params.put("mapsdk_is_first", mMapLayoutFirst);
            params.put("mapsdk_is_texture_map", isTextureMap);
            params.put("mapsdk_exception_type", exceptionType);
            ReportEntry entry = new ReportEntry();
            entry.event = new ReportEvent("ditu", "c_ditu_qxbuybhp", "b_ditu_9knyvdrw_mv", params);
            // Besides the event, an ExceptionInfo tagged mapShowException carries the type as
            // text, for example "type: 4" for a failed marker add.
            entry.exceptionInfo = new ExceptionInfo("mapShowException", "type: " + exceptionType);
            ReportManager.getInstance().report(context, entry);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 增加Marker
     */
    public static void addMarker(Context context, int provider, Platform platform) {
        // All add and remove overlay reporters pass only an API name to mapApi, so they send
        // nothing.
        mapApi(context, provider, platform, "addMarker");
    }

    /**
     * 删除Marker
     */
    public static void removeMarker(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "removeMarker");
    }

    /**
     * 增加Polyline
     */
    public static void addPolyline(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "addPolyline");
    }

    /**
     * 删除Polyline
     */
    public static void removePolyline(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "removePolyline");
    }

    /**
     * 增加Polygon
     */
    public static void addPolygon(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "addPolygon");
    }

    public static void removePolygon(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "removePolygon");
    }

    /**
     * 添加circle
     */
    public static void addCircle(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "addCircle");
    }

    public static void removeCircle(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "removeCircle");
    }

    public static void addHeatTile(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "addHeatTile");
    }

    public static void removeHeatOverlay(Context context, int provider, Platform platform) {
        mapApi(context, provider, platform, "removeHeatOverlay");
    }

    /**
     * 底图API调用的上报入口，当前不做任何处理。
     */
    private static void mapApi(Context context, int provider, Platform platform, String apiName) {
    }

    private static Map<String, Object> createDefaultMap(int provider, Platform platform) {
        // A new map is built on every call, so callers can add their own keys without affecting
        // other reports.
        Map<String, Object> params = new HashMap<>();
        params.put("mapsdk_platform", parsePlatform(platform));
        params.put("mapsdk_provider", provider);
        return params;
    }

    private static String parsePlatform(Platform platform) {
        String platformName;
        // Switching on a null platform throws NullPointerException; NATIVE and any unlisted
        // constant both map to "native".
        switch (platform) {
            case MRN:
                platformName = "mrn";
                break;
            case FLUTTER:
                platformName = "flutter";
                break;
            case MMP:
                platformName = "mmp";
                break;
            case NATIVE:
            default:
                platformName = "native";
                break;
        }
        return platformName;
    }
}
