/*
 * Takes alarm records from the render engine and queues the ones worth handling on ReportSender's
 * executor as AlarmTask objects. Each task pulls the map key out of the message's URL query,
 * builds one summary line, and bumps that key's tile counters in the shared static alarmCounts
 * map. It then routes errors to stability metrics by event and code, or uploads other severities
 * when the configured switch allows. reportTileCounts later takes a key's counters out of the map
 * on the same executor and sends them, so counts build up between that call and the next one for
 * the same key.
 */
package com.sankuai.meituan.mapsdk.core.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.mtmap.rendersdk.LogRecord;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;
import com.sankuai.meituan.mapsdk.mapcore.config.MapConfig;
import com.sankuai.meituan.mapsdk.mapcore.report.MapStabilityReporter;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportSender;
import com.sankuai.meituan.mapsdk.mapcore.utils.MapLogger;
import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RenderLogReporter extends LogRecord {
    //key is mapkey, value is LOAD_TILE and error tiles
    public static final Map<String, List<Integer>> alarmCounts = new HashMap<>();

    static {
        com.meituan.android.paladin.b.c(6350680569993375167L);
    }

    /**
     * Holds one alarm record so it can be processed off the caller's thread.
     */
    public static class AlarmTask implements Runnable {
        public final int severity;
        public final int event;
        public final long code;
        public final String codeString;
        public final String message;
        /**
         * Result of shouldUploadLog at record time; run reads it only for severities other than
         * Error.
         */
        public final boolean upload;

        public AlarmTask(int severity, int event, long code, String codeString, String message, boolean upload) {
            this.severity = severity;
            this.event = event;
            this.code = code;
            this.codeString = codeString;
            this.message = message;
            this.upload = upload;
        }

        /**
         * A null key is ignored. findMapKey never returns null, so records without a key share one
         * "no_key" bucket. Example: the first finished tile for key "k" turns a new [0, 0] into
         * [1, 0].
         */
        private void countTile(boolean loadFinished, String mapKey) {
            if (mapKey == null) {
                return;
            }
            // The cast is needed because getAlarmCounts returns a raw Map.
            List<Integer> count = (List<Integer>) getAlarmCounts().get(mapKey);
            if (count == null) {
                count = new ArrayList<>();
                count.add(0);
                count.add(0);
                getAlarmCounts().put(mapKey, count);
            }
            if (loadFinished) {
                count.set(0, count.get(0) + 1);
            } else {
                count.set(1, count.get(1) + 1);
            }
        }

        /**
         * 从input中获取mapkey
         *
         * @return "no_key" if not found
         */
        private String findMapKey(String input) {
            if (input == null) {
                return "no_key";
            }
            String[] split;
            try {
                // Everything after the first marker lands in split[1]. For
                // "...userURLParameters]:key=abc&x=1", split[1] is "key=abc&x=1".
                split = input.split("userURLParameters]:");
            } catch (Throwable throwable) {
                String throwMessage = "throwable msg: " + throwable.getMessage() + "; render log split error content:" + input;
                MapLogger.warn(throwMessage);
                // A split failure is reported with code 667 and the record falls back to "no_key"
                // rather than being dropped.
                MapStabilityReporter.report(
                        Log.WARN,
                        MapCoreContext.getContext(),
                        3,
                        "no_key", "findMapKey", 667, throwMessage
                );
                return "no_key";
            }
            // Without the marker the array has only one element.
            if (split.length < 2) {
                return "no_key";
            }
            // Wrapping the raw text as an encoded query lets getQueryParameter decode it.
            // "key=abc&x=1" yields "abc".
            Uri uri = new Uri.Builder()
                    .encodedQuery(split[1])
                    .build();

            if (uri == null) {
                return "no_key";
            }
            String mapKey = uri.getQueryParameter("key");
            // A missing or empty key parameter also maps to "no_key".
            if (TextUtils.isEmpty(mapKey)) {
                return "no_key";
            }
            return mapKey;
        }

        /**
         * 记录瓦片加载数量
         */
        private void recordTileCount(String key) {
            // Severity and event arrive as enum ordinals, so every comparison here is against
            // ordinal().
            boolean isTileEvent = event == LogRecord.Event.Tile.ordinal();
            if (!isTileEvent) {
                return;
            }
            // Only two exact combinations are counted: Error with 1400004 and
            // "EnumToStringUnknown" counts as a failure, and Info with 1400002 and
            // "TileFinishLoad" counts as a success. Any other Tile record changes nothing.
            if (severity == EventSeverity.Error.ordinal() && code == 1400004) {
                if (TextUtils.equals(codeString, "EnumToStringUnknown")) {
                    countTile(false, key);
                }
            } else if (severity == EventSeverity.Info.ordinal() && code == 1400002) {
                if (TextUtils.equals(codeString, "TileFinishLoad")) {
                    //记录瓦片完全加载
                    countTile(true, key);
                }
            }
        }

        /**
         * @param severity {@link com.meituan.mtmap.rendersdk.LogRecord.EventSeverity}
         */
        private int severityToPriority(int severity) {
            // Maps the engine severity to an android.util.Log priority. Info and any unmatched
            // value fall through to INFO.
            if (severity == EventSeverity.Debug.ordinal()) {
                return Log.DEBUG;
            }
            if (severity == EventSeverity.Warning.ordinal()) {
                return Log.WARN;
            }
            if (severity == EventSeverity.Error.ordinal()) {
                return Log.ERROR;
            }
            return Log.INFO;
        }

        @Override
        public void run() {
            Context context = MapCoreContext.getContext();

            String key = findMapKey(message);
            // severity and event must be valid ordinals, because indexing values() throws for
            // anything out of range.
            String bf = String.format(
                    Locale.getDefault(),
                    "severity:%s,event:%s,code:%s,codeString:%s,message:%s,renderVer:%s,mtdMapVer:%s,mapKey:%s",
                    EventSeverity.values()[severity].name(),
                    Event.values()[event],
                    code,
                    codeString,
                    message,
                    "1.1227.207",
                    "4.1227.202",
                    key
            );
            // Counting happens before routing and does not depend on the upload flag.
            recordTileCount(key);
            // A warning is only logged locally here. Because it is not Error, it can still reach
            // the upload branch below.
            if (severity == EventSeverity.Warning.ordinal()) {
                MapLogger.warn(bf);
            }
            // Errors are always reported, whatever the upload flag says.
            if (severity == EventSeverity.Error.ordinal()) {
                // A General event with code 1500002 is reported under code 3003 with the maps
                // exception metric.
                if (event == Event.General.ordinal() && code == 1500002) {
                    MapStabilityReporter.reportWithMetric(
                            Log.ERROR,
                            context,
                            3,
                            key,
                            "onAlarmRecord",
                            3003L,
                            bf,
                            "MTMapAndroidMapsExceptionStatus",
                            1.0f);
                } else if (event == Event.Style.ordinal() && code == 1600001) {//StyleError
                    // A Style event with 1600001 is reported under code 2002 with the overlay
                    // metric.
                    MapStabilityReporter.reportWithMetric(
                            Log.ERROR,
                            context,
                            3,
                            key,
                            "onAlarmRecord",
                            2002L,
                            bf,
                            "MTMapAndroidOverlayExceptionStatus",
                            1.0f);
                } else if (code == 1700001) {//渲染上屏失败
                    // Code 1700001 matches for any event and keeps its own code in the report.
                    MapStabilityReporter.reportWithMetric(
                            Log.ERROR,
                            context,
                            3,
                            key,
                            "onAlarmRecord",
                            code,
                            bf,
                            "MTMapRenderFailureStatus",
                            1.0f);
                } else if (code == 1800001) {
                    // This code goes through ReportSender's dedicated error-code path instead of a
                    // stability report.
                    ReportSender.reportErrorCode(1800001, key);
                } else {
                    // Any other error is reported only when ReportSender.shouldReport allows it
                    // for this key, and no metric name is attached.
                    if (ReportSender.shouldReport(key, 100000L)) {
                        MapStabilityReporter.reportWithMetric(
                                Log.ERROR,
                                context,
                                3,
                                key,
                                "onAlarmRecord",
                                code,
                                bf,
                                null,
                                1.0f);
                    }
                }
            } else if (upload) {
                // Reached only for non-error records whose upload flag is set. The long code is
                // narrowed to int for this API.
                MapStabilityReporter.report(
                        severityToPriority(severity),
                        context,
                        3,
                        key,
                        "onAlarmRecord",
                        (int) code,
                        bf
                );
            }
        }
    }

    public RenderLogReporter() {
    }

    /**
     * 外部调用，传入mapKey
     */
    public static void reportTileCounts(final Platform platform, final String mapKey) {
        // An empty key returns without touching or clearing any counters.
        if (TextUtils.isEmpty(mapKey)) {
            return;
        }
        ReportSender.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                //拿出mapkey对应的计数
                List<Integer> count = (List<Integer>) getAlarmCounts().remove(mapKey);
                if (count == null) {
                    return;
                }
                if (count.size() != 2) {
                    return;
                }
                // Finished loads go out as 21400002 and errors as 21400004. Counters of [12, 3]
                // send 12 and 3.
                ReportSender.reportTileCount(platform, mapKey, count.get(0), 21400002);
                ReportSender.reportTileCount(platform, mapKey, count.get(1), 21400004);
            }
        });

    }

    /**
     * Plain records are ignored; only alarm records are processed.
     */
    @Override
    public void onRecord(int severity, int event, long code, String message) {

    }

    @Override
    public void onAlarmRecord(int severity, int event, long code, String codeString, String message) {
        // The upload switch is read on the calling thread, and the task carries the result.
        boolean upload = shouldUploadLog(severity); // Android 端开关控制
        // A record is queued if it is a tile Info or Error, any Warning or Error, or has its
        // severity enabled by the upload switch. Debug and non-tile Info records are queued only
        // through the switch.
        if (isTileAlarm(severity, event) || isWarningOrError(severity) || upload) {
            ReportSender.getExecutor().execute(new AlarmTask(severity, event, code, codeString, message, upload));
        }
    }


    public static Map getAlarmCounts() {
        return alarmCounts;
    }

    /**
     * 判断是不是仅仅为了统计瓦片数量的事件
     */
    private boolean isTileAlarm(int severity, int event) {
        // Matches the two severities that recordTileCount can count. Tile records of other
        // severities are not queued for counting.
        return (event == Event.Tile.ordinal())
                && (severity == EventSeverity.Info.ordinal() || severity == EventSeverity.Error.ordinal());
    }

    /**
     * 判断是不是warning或者error
     */
    private boolean isWarningOrError(int severity) {
        return severity == EventSeverity.Warning.ordinal() || severity == EventSeverity.Error.ordinal();
    }

    /**
     * 根据 renderUploadLevel 的各位（千位 error、百位 warning、十位 info、个位 debug）判断是否上报
     */
    private boolean shouldUploadLog(int severity) {
        // Without debug info nothing is uploaded beyond the always-handled warnings and errors.
        MapConfig.MapDebugInfo mapDebugInfo = MapConfig.getMapDebugInfo(null);
        if (mapDebugInfo == null) {
            return false;
        }
        int renderUploadLevel = mapDebugInfo.getRenderUploadLevel();
        // Each decimal digit is a flag, and only a digit equal to 1 enables its severity. 1010
        // enables Error and Info, 0101 enables Warning and Debug, and 2000 enables nothing.
        int errorLevel = renderUploadLevel / 1000;
        int warnLevel = renderUploadLevel % 1000 / 100;
        int infoLevel = renderUploadLevel % 100 / 10;
        int debugLevel = renderUploadLevel % 10;

        return (errorLevel == 1 && severity == LogRecord.EventSeverity.Error.ordinal()) ||
                (warnLevel == 1 && severity == LogRecord.EventSeverity.Warning.ordinal()) ||
                (infoLevel == 1 && severity == LogRecord.EventSeverity.Info.ordinal()) ||
                (debugLevel == 1 && severity == LogRecord.EventSeverity.Debug.ordinal());
    }
}
