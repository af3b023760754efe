/*
 * Collects quality-of-service statistics for one on-demand video player and sends them through
 * QosReporter. The player layer feeds it through startPlaySession, onPlayEvent, updateNetStatus,
 * onPlayResume and finishPlaySession. These update timing fields and counters on the caller's
 * thread and queue report tasks on one static single-thread executor that every instance shares.
 * Most report tasks combine a metric map of CPU and realtime stream stats, a tag map of session
 * identity, page, codec and CDN, and a StatisticData entry. The executor runs tasks in submission
 * order, so a state-setting task such as assignTraceId or collectDebugInfo affects only the
 * reports queued after it.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.meituan.android.paladin.PaladinRecorder;
import com.meituan.uuid.GetUUID;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.mtliveqos.QosReporter;
import com.sankuai.meituan.mtliveqos.common.PlayerType;
import com.sankuai.meituan.mtliveqos.common.StreamType;
import com.sankuai.meituan.mtliveqos.statistic.StatisticData;
import com.sankuai.meituan.mtliveqos.utils.CpuUtils;
import com.sankuai.meituan.player.vodlibrary.device.DeviceInfoUtils;
import com.sankuai.meituan.player.vodlibrary.preload.MTPreloadAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

public class MTVodPlayerStatistic {

  /**
   * Source-only marker on the error-type parameter of reportPlayError; it has no members and adds
   * no runtime check.
   */
  @Retention(RetentionPolicy.SOURCE)
  @Target(ElementType.PARAMETER)
  public @interface ErrType{};
  /**
   * Application context taken in the constructor, used by every QosReporter call and by the
   * preload and device-info lookups.
   */
  private final Context context;
  /**
   * Checked for null in buildStatisticEntry and collectDebugInfo, but startPlaySession,
   * reportPlayCreateEvent and finishPlaySession need it to be non-null.
   */
  private vodPlayer player;
  private long createTime;
  /**
   * Becomes false after the first startPlaySession; only later sessions regenerate the trace id,
   * because the constructor already queued one.
   */
  private boolean isFirstPlayRequest = true;
  /**
   * Starts true so the first startPlaySession has no earlier session to finish.
   */
  private boolean isSessionClosed = true;
  private volatile String playUrl;

  /**
   * First-frame network phase costs in ms, copied from the player's debug info by
   * collectDebugInfo; -1 means the player did not supply the value.
   */
  private long dnsCost = -1;
  private long httpLinkCost = -1;
  private long openStreamCost = -1;
  private long parseStreamCost = -1;
  private long videoDecodeCost = -1;

  /**
   * Volatile so that a write on the caller thread or the executor thread is seen by tag-building
   * tasks on the other.
   */
  private volatile String playerTypeName;
  private volatile String videoForm;
  private volatile String videoEncodeType = "UNKNOWN";
  private volatile String traceId;
  private volatile String playerId;
  private String pageName;
  // firstScreenCost
  private long firstScreenCost;
  private long lastSeekCost;
  /**
   * Wall-clock ms at startPlaySession; zero means no session is loaded, and onPlayResume uses that
   * to start one.
   */
  private long loadStartTime;
  /**
   * Set by setPlayUrl; events 2013 and 3011 report their cost relative to it.
   */
  private long playStartTime;
  private long pauseStartTime;
  private long seekStartTime;
  private long seekDuration;
  private long pausedDuration;
  /**
   * When positive, finishPlaySession uses it instead of the current time as the end of the
   * session.
   */
  private long cachedTimestamp;
  private long bufferStartTime;
  private long frozenStartTime;
  /**
   * Sum of completed freeze intervals in ms, shown in buildDebugInfoMap.
   */
  private long frozenTotalDuration;
  private boolean isColdPlay = false;
  private boolean waitingForBufferEnd = false;
  private boolean isPlaying;
  private boolean isFrozen;
  private boolean isSeeking;
  private String businessPage;
  private int bufferingCount = 0;
  /**
   * Starts at 1 and grows after each freeze report, so it holds the number of the next freeze;
   * toYesNo tags the first report YES, and buildDebugInfoMap subtracts one to get the count so
   * far.
   */
  private int frozenCount = 1;
  private int eventIndex = 1;
  private long seekCount;
  private int downloadSpeedSampleCount;
  private List<String> downloadSpeedSamples;
  /**
   * Realtime stream stats from updateNetStatus; -1 means no value has arrived since the last
   * resetRealtimeStats.
   */
  private float avDiff = -1;
  /**
   * Number passed to the next reconnect report; resetState sets it back to 1.
   */
  private int reconnectIndex = 1;
  private float fps =-1 ;
  private float videoBitrate = -1;
  private float audioBitrate = -1;
  private float netSpeed = -1;
  private float bitrate = -1;
  private int videoWidth;
  private int videoHeight;


  private Map<String,String> extraTags;
  private String abTestKey;
  private String abTestValue;
  private volatile int forceDecoderType = 0;

  /**
   * One executor for all instances, so report tasks from different players are serialized too.
   */
  private static final Executor executor;
  /**
   * Static, so reportDeviceInfo runs once per class load across all players, after the first
   * start-play report.
   */
  private static boolean firstFrameReported = false;
  /**
   * Static and rewritten by each constructor; session ids from every instance embed the latest
   * value.
   */
  private static String uuid;
  private volatile String host;
  private volatile String videoDecoderName;
  /**
   * Cached preload bytes for the current URL from loadPreloadStatus; -1 while no preload agent has
   * answered.
   */
  private volatile long cachedSize = -1;
  private volatile long totalSize = -1;
  private long playProgressMs = 0;
  private long downloadTotalSize = 0;
  private long bgDownloadTotalSize = 0;


  /**
   * CDN label from parseCdnHost, sent as the MTLIVE_HOST tag; the URL host itself goes under
   * MTLIVE_DOMAIN.
   */
  private String cdnName = "UNKNOWN";

  static {
    PaladinRecorder.record(-3366614204431380753L);
    // Tasks on this executor run one at a time in submission order, and much of the class relies
    // on that order.
    executor = Jarvis.newSingleThreadExecutor("mtvod_stat");
  }

  /**
   * Keeps the application context but resolves the page name from the given context, which must be
   * an Activity or wrap one directly to give a real page key. Trace id, player id and the sample
   * count are filled in later on the executor, so reports queued after construction see them.
   */
  public MTVodPlayerStatistic(Context context, vodPlayer player, String businessId) {
    this.context = context.getApplicationContext();
    this.player = player;
    this.createTime = System.currentTimeMillis();
    this.businessPage = businessId;
    // The static uuid is shared by all instances; the most recently constructed instance sets it.
    uuid = GetUUID.getInstance().getUUID(context);
    this.pageName = buildPageKey(findActivity(context));
    Pair<String, String> abtest = AbTestHelper.getAbTestPair();
    abTestKey = abtest.first;
    abTestValue = abtest.second;
    assignTraceId();
    assignPlayerId();
    loadDownloadSampleCount();
  }

  /**
   * Accepts only Integer or Long values; a null map, a missing key or any other type, such as
   * Double or String, yields def.
   */
  private long getLongFromMap(Map<String, Object> map, String key, int def) {
    if (map == null) {
      return def;
    }
    Object val = map.get(key);
    if (val instanceof Integer) {
      return (int) val;
    }

    if (val instanceof Long) {
      return (long) val;
    }
    return def;
  }

  /**
   * Built on the caller's thread before a task is queued, so the reported time is when the event
   * happened, not when the executor reached the task.
   */
  @NonNull
  private Map<String, String> buildTimeMap() {
    Map<String, String> timeMap = new HashMap<>();
    long now = System.currentTimeMillis();
    timeMap.put("common_time_millis", String.valueOf(now));
    return timeMap;
  }

  /**
   * Shape is vod_<uuid>_<business>_<millis>_<0..9999>; the random suffix makes two ids built in
   * the same millisecond unlikely to match.
   */
  private String buildSessionId() {
    return "vod_" + uuid + "_" + businessPage + "_" + System.currentTimeMillis() + "_" + new Random().nextInt(10000);
  }


  /**
   * Returns the Activity behind the given context, unwrapping one ContextWrapper level.
   */
  private Activity findActivity(Context context) {
    if (context == null) return null;
    if (context instanceof Activity) {
      return (Activity) context;
    }

    // Only one wrapper level is unwrapped; an Activity wrapped twice, or the application context,
    // gives null, and the page key becomes UNKNOWN.
    if (context instanceof  ContextWrapper) {
      Context base = ((ContextWrapper) context).getBaseContext();
      if (base instanceof Activity) {
        return (Activity) base;
      }
    }

    return null;
  }

  /**
   * Falls back to the current playUrl when url is empty; the player type comes from the stored
   * player, and the resolution is read when the task runs.
   */
  private StatisticData buildStatisticEntry(String url) {
    StatisticData data = new StatisticData();
    data.streamType = StreamType.VOD;
    if (player == null) {
      data.playerType = PlayerType.UNKNOW;
    }
    else {
      data.playerType = toPlayerType(player.getPlayerType());
    }
    data.timestamp = System.currentTimeMillis();
    data.url = TextUtils.isEmpty(url) ? playUrl : url;
    data.resolution = videoWidth + "x" + videoHeight;
    return data;
  }

  /**
   * Maps the player's integer type code to the reporting enum; any code outside 1..4 becomes
   * UNKNOW.
   */
  private PlayerType toPlayerType(int type) {
    switch (type) {
      case 1:
        return PlayerType.MT_VOD_PLAYER;
      case 2:
        return PlayerType.TX_VOD_PLAYER;
      case 3:
        return PlayerType.ANDROID_VOD_PLAYER;
      case 4:
        return PlayerType.KS_VOD_PLAYER;
      default:
        return PlayerType.UNKNOW;
    }
  }

  /**
   * Prefers a route key from the intent's data URI: when mrn_biz is present it returns
   * rn|biz|entry|component, e.g. rn|food|main|Home, and an absent entry or component appears as
   * the text null. Without mrn_biz, or without data, it uses the Activity class name, and UNKNOWN
   * when there is no Activity.
   */
  private String buildPageKey(Activity activity) {
    if (activity != null) {
      Intent intent = activity.getIntent();
      Uri data = intent.getData();
      if (data != null) {
        String biz = data.getQueryParameter("mrn_biz");
        if (TextUtils.isEmpty(biz)) {
          return activity.getClass().getName();
        }
        String entry = data.getQueryParameter("mrn_entry");
        String component = data.getQueryParameter("mrn_component");

        return "rn|" + biz + "|" + entry + "|" + component;
      }
      return activity.getClass().getName();
    }
    return "UNKNOWN";
  }

  /**
   * Reads the fields when the executor task runs, so it includes any value set by an earlier
   * queued task such as assignTraceId or parseCdnHost.
   */
  private Map<String, String> buildTagMap() {
    Map<String, String> tag = new HashMap<>();
    tag.put("MTLIVE_BUSINESS_PAGE", businessPage);
    tag.put("MTLIVE_VIDEO_PLAYER_TYPE", playerTypeName);
    tag.put("MTLIVE_VIDEO_FORM", videoForm);
    tag.put("MTLIVE_VIDEO_ENCODE_TYPE", videoEncodeType);
    tag.put("MTLIVE_TRACE_ID", traceId);
    tag.put("MTLIVE_VIDEO_PLAYER_ID", playerId);
    tag.put("MTLIVE_PAGE_NAME", pageName);
    tag.put("MTLIVE_ABTEST_KEY", abTestKey);
    tag.put("MTLIVE_ABTEST_VALUE", abTestValue);
    tag.put("MTLIVE_RESOLUTION", videoWidth + "x" + videoHeight);
    tag.put("MTLIVE_HOST", cdnName);
    tag.put("MTLIVE_DOMAIN", host);
    tag.put("MTPLAYER_VIDEO_CODEC", videoDecoderName);
    tag.put("MTLIVE_LOCAL_VOD_TIMESTAMP", String.valueOf(System.currentTimeMillis()));

    // add extra tags
    if (extraTags != null) {
      // Extra tags can replace any tag above but not the prefetch flag, which is written after
      // them.
      tag.putAll(extraTags);
    }
    // 是否预加载
    tag.put("MTLIVE_VIDEO_IS_PREFETCH", String.valueOf(false));
    return tag;
  }

  /**
   * A value of -1 means the stat has not been received yet; width, height and the sizes are cast
   * from int or long.
   */
  private Map<String, Float> buildMetricMap() {
    Map<String, Float> mts = new HashMap<>();
    mts.put("MTLIVE_CPU_APP", CpuUtils.getAppCpuUsage());
    mts.put("MTLIVE_CPU_SYS", CpuUtils.getSysCpuUsage());

    mts.put("MTLIVE_FPS", fps);
    mts.put("MTLIVE_VIDEO_BITRATE", videoBitrate);
    mts.put("MTLIVE_AUDIO_BITRATE", audioBitrate);
    mts.put("MTLIVE_AV_SPEED", netSpeed);
    mts.put("MTLIVE_VIDEO_OUT_OF_DIFF_TIME", avDiff);
    mts.put("MTLIVE_LOCAL_VOD_TIMESTAMP", (float) System.currentTimeMillis());
    mts.put("MTLIVE_VIDEO_WIDTH", (float)videoWidth);
    mts.put("MTLIVE_VIDEO_HEIGHT", (float)videoHeight);

    mts.put("MTLIVE_VIDEO_CACHED_SIZE", (float)cachedSize);
    mts.put("MTLIVE_VIDEO_TOTAL_SIZE", (float)totalSize);
    return mts;
  }

  /**
   * Widens each numeric box to float; anything else, including null or a String, returns def.
   */
  private float toFloatValue(Object value, float def) {
    if (value instanceof Long) {
      return (long) value;
    }
    if (value instanceof Integer) {
      return (int) value;
    }
    if (value instanceof Float) {
      return (float) value;
    }
    if (value instanceof Double) {
      return (float) ((double) value);
    }
    return def;
  }

  /**
   * Counts 3 when the failure happens while playing and 1 otherwise; only the 1 case also carries
   * the first-frame network cost breakdown.
   */
  public void reportPlayError(@ErrType int errType, String url) {
    Log.i("MTVodPlayerStatistic", "reportPlayErrorCount: " + errType);
    Map<String, String> timeMap = buildTimeMap();
    // Captured before queueing so the task uses the playing state at the time of the error.
    float playFailedCount = isPlaying ? 3 : 1;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_FAILED_COUNT", playFailedCount);
        if (playFailedCount == 1) {
          // first play fail
          values.putAll(buildNetworkCostMap());
        }
        values.put("MT_VOD_PLAY_ERROR_CODE", (float)errType);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tagMap = buildTagMap();
        tagMap.putAll(timeMap);
        tagMap.put("MTLIVE_VIDEO_DECODER_NAME", videoDecoderName);
        tagMap.put("MTLIVE_VIDEO_FORCE_USE_DECODER",String.valueOf(forceDecoderType));
        QosReporter.report(context, data, values, tagMap);
      }
    });
  }

  /**
   * The reconnect number is sent both as a value and as a YES/NO tag, which is YES only for the
   * first reconnect of the session.
   */
  public void reportReconnect(int reconnectCount, int errType, String url) {
    Log.i("MTVodPlayerStatistic", "reportPlayErrorCount: ");
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_RECONNECT_COUNT", (float)reconnectCount);
        values.put("MT_VOD_PLAY_ERROR_CODE", (float)errType);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tagMap = buildTagMap();
        tagMap.putAll(timeMap);
        tagMap.put("MTLIVE_VIDEO_PLAY_IS_FIRST_RECONNECT", toYesNo(reconnectCount));
        Log.i("MTVodPlayerStatistic", "reportPlayErrorCount: tag = " +  tagMap.toString());
        QosReporter.report(context, data, values, tagMap);
      }
    });
  }

  /**
   * Called with frozenCount before onPlayEvent increments it, so the first freeze of a session has
   * count 1 and tag YES.
   */
  public void reportFrozenCount(int frozenCount, String url) {
    Log.i("MTVodPlayerStatistic", "reportVideoFrozenCount: " + frozenCount);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_FROZEN_COUNT", (float)frozenCount);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        tags.put("MTLIVE_VIDEO_PLAY_IS_FIRST_FROZEN", toYesNo(frozenCount));
        Log.i("MTVodPlayerStatistic", "reportVideoFrozenCount: tag" + tags.toString());
        QosReporter.report(context, data, values, tags);
      }
    });
  }

  /**
   * Duration is in ms, computed by the caller from frozenStartTime.
   */
  public void reportFrozenDuration(float duration, String url) {
    Log.i("MTVodPlayerStatistic", "reportVideoFrozenDuration: " + duration);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_FROZEN_DURATION", duration);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        QosReporter.report(context,data, values, tags);
      }
    });
  }

  /**
   * Cost is the ms from setPlayUrl to event 2013, passed in by onPlayEvent.
   */
  public void reportPreparedCost(float cost, String url) {
    Log.i("MTVodPlayerStatistic", "reportVideoPreparedCost: " + cost);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PREPARED_COST", cost);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        Log.i("MTVodPlayerStatistic", "reportVideoPreparedCost: " + tags.toString());
        QosReporter.report(context, data, values, tags);
      }
    });
  }

  /**
   * Same pattern as reportPreparedCost, with the cost measured up to event 3011.
   */
  public void reportRenderCost(float cost, String url) {
    Log.i("MTVodPlayerStatistic", "reportVideoRenderCost: " + cost);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_RENDER_COST", cost);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        Log.i("MTVodPlayerStatistic", "reportVideoRenderCost: " + tags.toString());
        QosReporter.report(context, data, values, tags);
      }
    });
  }

  /**
   * Resets session timing and counters on the calling thread, then queues resetRealtimeStats;
   * reports that are already queued run before that reset, so they still see the old realtime
   * values.
   */
  void resetState() {
    isPlaying = false;
    isColdPlay = false;
    isFrozen = false;
    firstScreenCost = 0;
    bufferStartTime = 0;
    pauseStartTime = 0;
    pausedDuration = 0;
    cachedTimestamp = 0;
    frozenStartTime = 0;
    frozenTotalDuration = 0;
    waitingForBufferEnd = false;
    isSeeking = false;
    lastSeekCost = 0;
    seekStartTime = 0;
    bufferingCount = 0;
    reconnectIndex = 1;
    frozenCount = 1;
    playStartTime = 0;
    loadStartTime = 0;
    if (downloadSpeedSamples != null) {
      downloadSpeedSamples.clear();
    }
    resetRealtimeStats();
  }

  /**
   * Empty URLs are ignored, which leaves the previous URL, encode type and playStartTime in place.
   */
  void setPlayUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    playUrl = url;
    // Guesses the codec from the URL; collectDebugInfo may later set H265 from the decoder
    // description.
    if (url.contains("_h265")) {
      setVideoEncodeType("H265");
    }
    else {
      setVideoEncodeType("H264");
    }
    // The queued task reads playUrl when it runs, which is the URL just stored unless another
    // setPlayUrl call came in between.
    loadPreloadStatus();
    try {
      // A malformed URL is caught below and leaves host at its previous value.
      Uri uri = Uri.parse(url);
      host = uri.getHost();
    }
    catch (Throwable e) {
    }
    playStartTime = System.currentTimeMillis();
    parseCdnHost(url);
  }

  /**
   * Copies the decoder name and first-frame costs from the player's debug info on the executor;
   * onPlayEvent queues this before reportStartPlayCost, so the start-play report includes them.
   */
  void collectDebugInfo() {
    if (player == null) {
      return;
    }
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (player == null) {
          return;
        }
        try {
          Map<String, Object> debugInfo = player.getDebugInfo();
          if (debugInfo != null) {
            Object vdecInfo = debugInfo.get("DEBUG_INFO_VDEC_INFO");
            if (vdecInfo instanceof String) {
              // A decoder description that contains hevc overrides the URL-based encode type.
              if (vdecInfo.toString().contains("hevc")) {
                videoEncodeType = "H265";
              }
              videoDecoderName = vdecInfo.toString();
            }
            dnsCost = getLongFromMap(debugInfo, "DEBUG_INFO_FIRST_FRAME_DNS_COST", -1);
            httpLinkCost = getLongFromMap(debugInfo, "DEBUG_INFO_FIRST_FRAME_HTTP_LINK_COST", -1);
            openStreamCost = getLongFromMap(debugInfo, "DEBUG_INFO_FIRST_FRAME_OPEN_STREAM_COST", -1);
            parseStreamCost = getLongFromMap(debugInfo, "DEBUG_INFO_FIRST_FRAME_PARSE_STREAM_COST", -1);
            videoDecodeCost = getLongFromMap(debugInfo, "DEBUG_INFO_FIRST_FRAME_VIDEO_DECODE_COST", -1);
          }
        }
        catch (Throwable e) {

        }
      }
    });
  }

  /**
   * Runs on the executor inside report tasks. When merged with putAll, the bitrate and fps from
   * the player's common info replace the realtime values under the same keys; a missing key
   * throws, is caught, and those two entries are left out.
   */
  @NonNull
  Map<String, Float> buildNetworkCostMap() {
    Map<String, Float> values = new HashMap<>();
    values.put("MTLIVE_VIDEO_DNS_RESOLUTION_COST", (float)dnsCost);
    values.put("MTLIVE_VIDEO_HTTP_LINKAGE_COST", (float)httpLinkCost);
    values.put("MTLIVE_VIDEO_OPEN_STREAM_COST", (float)openStreamCost);
    values.put("MTLIVE_VIDEO_PARSING_STREAM_COST", (float)parseStreamCost);
    values.put("MTLIVE_VIDEO_VIDEO_DECODE_COST", (float)videoDecodeCost);
    try {
      Map<?, ?> infoMap = player.getCommonInfo();
      if (infoMap != null) {
        float bitrate = Float.parseFloat(infoMap.get("COMMON_INFO_BITRATE").toString());
        float fps = Float.parseFloat(infoMap.get("COMMON_INFO_FPS").toString());
        values.put("MTLIVE_VIDEO_BITRATE", bitrate);
        values.put("MTLIVE_FPS", fps);
      }
    }
    catch (Throwable ignored) {}
    return values;
  }

  /**
   * Formats the current stats as display strings; a negative bitrate shows as 0, and audio and
   * video bitrates are divided by 1000, e.g. 128000 becomes 128.0kbs.
   */
  public Map<String, Object> buildDebugInfoMap() {
    Map<String, Object> values = new HashMap<>();
    //  Resolution + Video Bit Rate + FPS
    float bitrate = this.bitrate > 0 ? this.bitrate : 0;
    values.put("DEBUG_INFO_METADATA", videoWidth + "*" + videoHeight + "," + bitrate + "kbs," + fps + "fps");
    // player first screen cost
    values.put("DEBUG_INFO_FIRST_SCREEN", firstScreenCost + "ms");
    // download speed
    values.put("DEBUG_INFO_DOWNLOAD_SPEED", netSpeed + "kB/s");
    // player seek cost
    values.put("DEBUG_INFO_SEEK_COST", lastSeekCost + "ms");
    // frozen count + frozen duration
    values.put("DEBUG_INFO_BUFFERING", (frozenCount - 1) + "," + frozenTotalDuration + "ms");
    // adec info
    values.put("DEBUG_INFO_ADEC_INFO", " , ," + (audioBitrate / 1000.0f) + "kbs, hz, channel");
    //vdec info
    values.put("DEBUG_INFO_VDEC_INFO", " , ," + (videoBitrate / 1000.0f) + "kbs");
    return values;
  }

  /**
   * Uses playUrl as read when the task runs, not as it was when the event was reported.
   */
  public void reportEventCost(int event, long cost) {
    Log.i("MTVodPlayerStatistic", "reportEventCost: event: " + event + ", cost: " + cost);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTVOD_EVENT_ID", (float) event);
        values.put("MTVOD_EVENT_COST", (float) cost);
        StatisticData data = buildStatisticEntry(playUrl);

        Map<String, String> tagMap = buildTagMap();
        tagMap.putAll(timeMap);
        QosReporter.report(context,data, values, tagMap);
      }
    });
  }

  /**
   * isColdPlay is updated at once on the caller's thread; the report itself is queued only when
   * MTLIVE_NEED_REPORT is Boolean true.
   */
  void reportExtensionInfo(Map<String, Object> extraInfo) {
    Log.i("MTVodPlayerStatistic", "setExtensionInfo: " + (extraInfo == null ? "null" : extraInfo.toString()));
    Map<String, String> timeMap = buildTimeMap();
    if (extraInfo == null) {
      return;
    }

    Object val = extraInfo.get("isColdPlay");
    if (val instanceof Boolean) {
      isColdPlay = (boolean) val;
    }
    val = extraInfo.get("MTLIVE_NEED_REPORT");
    boolean shouldReport = false;
    if (val instanceof Boolean) {
      shouldReport = (boolean) val;
    }

    if (shouldReport) {
      executor.execute(new Runnable() {
        @Override
        public void run() {
          Map<String, Float> values = buildMetricMap();
          Map<String, String> tagMap = buildTagMap();
          tagMap.putAll(timeMap);
          // The task iterates the caller's map later on the executor thread, so the caller must
          // not change it after this call.
          for (Map.Entry<String,Object> entry : extraInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (key == null || value == null) continue;
            // 判断数值类型
            if (isNumericValue(value)) {
              values.put(key, toFloatValue(value, -1));
              tagMap.put(key, String.valueOf(value));
            }
            else if (value instanceof String) {
              try {
                tagMap.put(entry.getKey(), (String) value);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
          StatisticData data = buildStatisticEntry(playUrl);
          QosReporter.report(context, data,values, tagMap);
        }
      });
    }
  }

  /**
   * Cost is the ms from the buffering start at event 6001 to the resume at 2004.
   */
  public void reportLoopPlayCost(float cost, String url) {
    Log.i("MTVodPlayerStatistic", "reportFirstFrameDuration: " + cost);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_LOOP_PLAY_COST", cost);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        Log.i("MTVodPlayerStatistic", "reportFirstFrameDuration: " + tags.toString());
        QosReporter.report(context,data, values, tags);
      }
    });
  }

  /**
   * Also attaches the network cost breakdown, the two cost-level buckets and the decoder tags; the
   * first such report per class load also queues reportDeviceInfo, which runs after this task.
   */
  public void reportStartPlayCost(float cost, String url, boolean isColdPlay) {
    Log.i("MTVodPlayerStatistic", "reportFirstFrameDuration: " + cost);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_START_PLAY_COST", cost);
        values.putAll(buildNetworkCostMap());
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        tags.put("MTLIVE_VIDEO_FORCE_USE_DECODER",String.valueOf(forceDecoderType));
        tags.put("MTLIVE_VIDEO_START_PLAY_COST_LEVEL", buildFirstFrameLevel(cost));
        tags.put("MTLIVE_VIDEO_NOT_PLAY_COST_LEVEL", buildNotPlayLevel(cost));
        tags.put("MTLIVE_VIDEO_DECODER_NAME", videoDecoderName);
        tags.put("isColdPlay", String.valueOf(isColdPlay));
        Log.i("MTVodPlayerStatistic", "reportFirstFrameDuration: values = " + values.toString());
        Log.i("MTVodPlayerStatistic", "reportFirstFrameDuration: tag = " + tags.toString());
        QosReporter.report(context,data, values, tags);
        if (!firstFrameReported) {
          firstFrameReported = true;
          reportDeviceInfo();
        }
      }
    });
  }

  public void reportMediaCodecCreateFailed(int error, String url) {
    Log.i("MTVodPlayerStatistic", "reportMediaCodecCreateFailed: " + error);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_CREATE_MEDICCODEC_FAILED", (float)error);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        QosReporter.report(context, data, values, tags);
      }
    });
  }

  /**
   * Builds a numeric event code and sends it through reportExtensionInfo with the report flag set,
   * so it is always queued.
   */
  void reportPlayCreateEvent() {
    Map<String, Object> map = new HashMap<>();
    map.put("MTLIVE_NEED_REPORT" ,true);
    map.put("MTLIVE_LOCAL_VOD_TIMESTAMP", System.currentTimeMillis());
    // event code: main event type + sub event type + player type + scene type
    int mainEventType = 20001;
    int subEventType = 1;
    int playerType = player.getPlayerType();
    int sceneType = 4;

    // With player type 1 the format gives "020001" + "01" + "01" + "4" = "0200010114", which
    // parses to 200010114 once the leading zero is dropped.
    int event =Integer.parseInt(String.format(
            Locale.US,
            "%06d%02d%02d%01d",
            mainEventType,
            subEventType,
            playerType,
            sceneType
            ));
    map.put("MTLIVE_VOD_EVENT", event);

    reportExtensionInfo(map);
  }

  /**
   * NET_SPEED is skipped for player type 4, so for that player netSpeed keeps its previous value;
   * a missing width or height becomes -1. A thrown exception stops the update part way and leaves
   * the later fields as they were.
   */
  void updateNetStatus(vodPlayer player, Bundle param) {
    Log.d("MTVodPlayerStatistic", String.format("[NET_STATUS] player:%s   param:%s", player.toString(), param.toString()));
    try{
      avDiff = toFloatValue(param.get("AVDIFF"), -1);
      fps = toFloatValue(param.get("VIDEO_FPS"), -1);
      bitrate = toFloatValue(param.get("BITRATE"), -1);
      videoBitrate = toFloatValue(param.get("VIDEO_BITRATE"), -1);
      audioBitrate = toFloatValue(param.get("AUDIO_BITRATE"), -1);
      if (this.player != null && this.player.getPlayerType() != 4) {
        netSpeed = toFloatValue(param.get("NET_SPEED"), -1);
      }
      videoWidth = (int) toFloatValue(param.get("VIDEO_WIDTH"), -1);
      videoHeight = (int)toFloatValue(param.get("VIDEO_HEIGHT"), -1);
      // The type name comes from the player argument, while the speed check above uses the stored
      // player.
      playerTypeName = toPlayerType(player.getPlayerType()).getTypeName();
    }
    catch (Throwable e) {

    }
  }

  /**
   * Closes the session by settling any open freeze, pause and seek, reporting play duration if
   * either measure is positive, always reporting the play count, and then resetting state. These
   * reports are queued before resetRealtimeStats and assignTraceId, so they carry this session's
   * stats and trace id.
   */
  void finishPlaySession() {
    long now = System.currentTimeMillis();
    if (cachedTimestamp > 0) {
      now = cachedTimestamp;
    }
    isSessionClosed = true;
    if (isFrozen && isPlaying && !isSeeking) {
      reportFrozenDuration(System.currentTimeMillis() - frozenStartTime, playUrl);
      isFrozen = false;
      frozenTotalDuration += (System.currentTimeMillis() - frozenStartTime);
      Log.i("MTVodPlayerStatistic", "lp_load: " +frozenStartTime + ":"+System.currentTimeMillis() +  "==" + frozenTotalDuration);
    }
    // Older duration estimate: the current position plus one full duration per buffering event,
    // e.g. position 20000 ms, duration 60000 ms and 2 buffering events give 140000.
    int wholeDurationOld = (int) (player.getCurrentPosition() + (bufferingCount * player.getDuration()));
    if (pauseStartTime > 0) {
      pausedDuration = pausedDuration + (now - pauseStartTime);
      pauseStartTime = 0;
    }
    if (seekStartTime > 0) {
      seekDuration += now - seekStartTime;
      lastSeekCost = now - seekStartTime;
      seekStartTime = 0;
    }
    int wholeDuration = 0;
    if (loadStartTime > 0) {
      // Wall time since load minus pauses and seeks, e.g. 60000 elapsed, 10000 paused and 2000
      // seeking give 48000 ms.
      wholeDuration = (int) (now - loadStartTime - pausedDuration - seekDuration);
    }
    if (wholeDurationOld > 0 || wholeDuration > 0) {
      String[] speedSamples = downloadSpeedSamples == null ? null : downloadSpeedSamples.toArray(new String[0]);
      reportPlayDuration(wholeDuration, wholeDurationOld, playUrl, speedSamples, playProgressMs);
    }
    // bufferingCount + 1, e.g. 1 when no buffering event occurred.
    reportPlayCount(bufferingCount + 1, playUrl);
    resetState();
  }

  /**
   * Synchronized with onPlayResume so the pause start and the resume's update of pausedDuration do
   * not interleave.
   */
  synchronized void markPauseStart() {
    pauseStartTime = System.currentTimeMillis();
  }

  /**
   * Dispatches on the player's event code; negative codes are reported as errors, and the cases
   * below update timers and queue reports. Event 2005 is not logged.
   */
  void onPlayEvent(vodPlayer player, int event, Bundle param) {
    if (event != 2005) {
      Log.d("MTVodPlayerStatistic", String.format("[PLAY_EVENT] player:%s event: %d-%s  param:%s", player.toString(), event, "", param.toString()));
    }
    if (event < 0) {
      reportPlayError(event, playUrl);
      return;
    }
    switch (event) {
      case 2013:
        reportPreparedCost(System.currentTimeMillis() - playStartTime, playUrl);
        break;
      case 3011:
        reportRenderCost(System.currentTimeMillis() - playStartTime, playUrl);
        break;
      case 10001:
        try {
          String error = param.getString("EVT_MSG");
          reportMediaCodecCreateFailed(Integer.parseInt(error), playUrl);
        } catch (Throwable ignore) {

        }
        break;
      case 2004:
        if (waitingForBufferEnd) {
          waitingForBufferEnd = false;
          isPlaying = true;
          reportLoopPlayCost(System.currentTimeMillis() - bufferStartTime, playUrl);
        }
        break;
      case 2005:
        try {
          if (param != null) {
            long progressTime = param.getInt("EVT_PLAY_PROGRESS_MS", 0);
            // Keeps the furthest progress seen, so a backward seek does not lower it.
            playProgressMs = progressTime > playProgressMs ? progressTime : playProgressMs;
          }
        }
        catch (Throwable ignore) {

        }
        break;
      case 6001:
        // Marks the start of buffering; the next 2004 reports the wait and sets isPlaying again.
        isPlaying = false;
        waitingForBufferEnd = true;
        bufferStartTime = System.currentTimeMillis();
        bufferingCount++;
        break;
      case 2003:
        // Time from startPlaySession to this event; collectDebugInfo is queued first so the
        // start-play report includes its values.
        long firstScreenCost = System.currentTimeMillis() - loadStartTime;
        collectDebugInfo();
        // isColdPlay is consumed by the first start-play report after reportExtensionInfo set it.
        if (isColdPlay) {
          isColdPlay = false;
          reportStartPlayCost(firstScreenCost, playUrl, true);
        }
        else {
          reportStartPlayCost(firstScreenCost, playUrl, false);
        }
        isPlaying = true;
        this.firstScreenCost = firstScreenCost;
        break;
      case 2009:
        try {
          String sizeMsg = param.getString("EVT_MSG");
          if (sizeMsg != null) {
            // EVT_MSG is expected as WIDTHxHEIGHT, e.g. 1280x720 gives 1280 and 720; anything else
            // is ignored.
            String[] size = sizeMsg.split("x");
            int width = Integer.parseInt(size[0]);
            int height = Integer.parseInt(size[1]);
            videoWidth = width;
            videoHeight = height;
          }
        } catch (Throwable ignore) {

        }
        break;
      case 2019:
        // Counts a seek only when a start time was recorded, adding it to seekDuration and keeping
        // it as the last seek cost.
        if (seekStartTime > 0) {
          isSeeking = false;
          this.seekDuration += (System.currentTimeMillis() - seekStartTime);
          lastSeekCost = (System.currentTimeMillis() - seekStartTime);
          seekStartTime = 0;
        }
        break;
      case 2014:
        // Ends a freeze started by 2007 and writes its duration into the caller's bundle as
        // EVT_PARAM1, so later readers of the same bundle see it.
        if (isFrozen && isPlaying && !isSeeking) {
          long currentFrozenDuration = System.currentTimeMillis() - frozenStartTime;
          reportFrozenDuration(currentFrozenDuration, playUrl);
          param.putLong("EVT_PARAM1", currentFrozenDuration);
          isFrozen = false;
          frozenTotalDuration += (System.currentTimeMillis() - frozenStartTime);
        }
        break;
      case 2103:
        int errId = 0;
        try {
          errId = param.getInt("EVT_ID");
        }
        catch (Throwable ignore) {

        }
        // Reconnect numbers run 1, 2, 3 within a session, and resetState restarts them.
        reportReconnect(reconnectIndex, errId, playUrl);
        reconnectIndex++;
        break;
      case 2006:
        pauseStartTime = System.currentTimeMillis();
        break;
      case 2007:
        // 同样用来判断视频是否冻屏的
        if (isPlaying && !isSeeking) {
          isFrozen = true;
          frozenStartTime = System.currentTimeMillis();
          reportFrozenCount(frozenCount, playUrl);
          frozenCount++;
        }
        break;
      default:
        break;
    }

  }

  /**
   * Adds the finished pause to pausedDuration and starts a session when none is loaded, e.g. when
   * resuming after finishPlaySession has reset loadStartTime to 0.
   */
  synchronized void onPlayResume() {
    if (pauseStartTime > 0) {
      pausedDuration = pausedDuration + (System.currentTimeMillis() - pauseStartTime);
      pauseStartTime = 0;
    }

    if (loadStartTime <= 0) {
      startPlaySession(playUrl);
    }
  }

  /**
   * Finishes any open session first, so its reports are queued before the new trace id. It then
   * sets the URL, starts the load timer, and queues the total-count report and the start event.
   */
  void startPlaySession(String url) {
      if (!isSessionClosed) {
        finishPlaySession();
      }
      if (!isFirstPlayRequest) {
          assignTraceId();
      }
      isFirstPlayRequest = false;
      setPlayUrl(url);
      loadStartTime = System.currentTimeMillis();
      isSessionClosed = false;
      reportTotalPlayCount(playUrl);
      Map<String, Object> map = new HashMap<>();
      map.put("MTLIVE_NEED_REPORT" ,true);
      map.put("MTLIVE_LOCAL_VOD_TIMESTAMP", System.currentTimeMillis());
      // event code: main event type + sub event type + player type + scene type
      int mainEventType = 20002;
      int subEventType = 1;
      int playerType = player.getPlayerType();
      int sceneType = 4;

      // Same layout as reportPlayCreateEvent; with player type 2 this yields "0200020124", parsed
      // as 200020124.
      int event =Integer.parseInt(String.format(
              Locale.US,
              "%06d%02d%02d%01d",
              mainEventType,
              subEventType,
              playerType,
              sceneType
      ));
      map.put("MTLIVE_VOD_EVENT", event);
      reportExtensionInfo(map);
  }

  /**
   * Count is the session's buffering events plus one, passed in by finishPlaySession.
   */
  public void reportPlayCount(int count, String url) {
    Log.i("MTVodPlayerStatistic", "reportPlayCount: " + count);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_COUNT", (float)count);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        QosReporter.report(context,data, values, tags);
      }
    });

  }

  /**
   * Sends a fixed value of 1 on each startPlaySession.
   */
  public void reportTotalPlayCount(String url) {
    Log.i("MTVodPlayerStatistic", "reportPlayCount: ");
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_TOTAL_COUNT", (float)1);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        QosReporter.report(context,data, values, tags);
      }
    });

  }

  /**
   * playTime is the furthest progress in ms. When there are more speed samples than the configured
   * count, evenly spaced ones are picked: 10 samples and a count of 4 give step 2.5 and indexes 0,
   * 2, 5 and 7. Otherwise all samples are joined with commas, and a count of 0 sends none.
   */
  public void reportPlayDuration(int duration, int durationOld, String url, String[] speedSamples, long playTime) {
    Log.i("MTVodPlayerStatistic", "reportPlayDuration: " + duration);
    Map<String, String> timeMap = buildTimeMap();
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, Float> values = buildMetricMap();
        values.put("MTLIVE_VIDEO_PLAY_DURATION", (float) duration);
        values.put("MTLIVE_VIDEO_PLAY_DURATION_OLD", (float) durationOld);
        // Download sizes, seek count and seek duration are read when the task runs, which is
        // before the queued resetRealtimeStats clears them.
        values.put("MTLIVE_VIDEO_DOWNLOAD_TOTAL_SIZE", (float) downloadTotalSize);
        values.put("MTLIVE_VIDEO_BG_DOWNLOAD_TOTAL_SIZE", (float) bgDownloadTotalSize);
        values.put("MTLIVE_VIDEO_MAX_PLAY_DURATION", (float) playTime);
        values.put("MTLIVE_SEEK_COUNT", (float) seekCount);
        values.put("MTLIVE_SEEK_DURATION", (float) seekDuration);
        StatisticData data = buildStatisticEntry(url);
        Map<String, String> tags = buildTagMap();
        tags.putAll(timeMap);
        int expectCount = downloadSpeedSampleCount;
        if (speedSamples != null && speedSamples.length > 0 && expectCount > 0) {
          String speedStr = "";
          int availCount = speedSamples.length;
          if (availCount > expectCount) {
            float step = availCount * 1.0f / expectCount;
            // sampling
            for (int i = 0; i < expectCount; i++) {
              int idx = (int) (i * step);
              if (idx >= speedSamples.length) break;
              speedStr = TextUtils.isEmpty(speedStr) ? speedSamples[idx] : (speedStr + "," + speedSamples[idx]);
            }
          } else {
            for (String s : speedSamples) {
              speedStr = TextUtils.isEmpty(speedStr) ? s : (speedStr + "," + s);
            }
          }
          tags.put("MTLIVE_VIDEO_DOWNLOAD_SPEED", speedStr);
        }
        QosReporter.report(context,data, values, tags);
      }
    });
  }

  /**
   * Buckets include their upper bound: 100 gives LessThan100ms, and 150 gives From100To200ms.
   */
  private String buildFirstFrameLevel(float cost) {
    if (cost <= 100) {
      return "LessThan100ms";
    }
    if (cost <= 200) {
      return "From100To200ms";
    }
    if (cost <= 1000) {
      return "From200To1000ms";
    }
    return "MoreThan1000ms";
  }

  /**
   * Each bucket is named by its lower bound, e.g. 1500 ms gives 1000ms and 25000 gives 20000ms;
   * costs up to 100 give OTHER.
   */
  private String buildNotPlayLevel(float cost) {
    if (cost <= 100) {
      return "OTHER";
    }
    if (cost <= 200) {
      return "100ms";
    }
    if (cost <= 1000) {
      return "200ms";
    }
    if (cost <= 2000) {
      return "1000ms";
    }
    if (cost <= 5000) {
      return "2000ms";
    }
    if (cost <= 10000) {
      return "5000ms";
    }
    if (cost <= 20000) {
      return "10000ms";
    }
    return "20000ms";
  }

  /**
   * YES only for 1, the first event of a session; 0 or any other number gives NO.
   */
  private String toYesNo(int val) {
    return val == 1 ? "YES" : "NO";
  }

  private boolean isNumericValue(Object value) {
    return value instanceof Long || value instanceof Integer || value instanceof Float || value instanceof Double;
  }

  /**
   * Queued from the constructor, so it runs before any report task of this instance reads
   * downloadSpeedSampleCount.
   */
  void loadDownloadSampleCount() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        downloadSpeedSampleCount = VodConfig.getInstance().getDownloadSpeedSampleCount();
      }
    } );
  }

  /**
   * Runs on the executor after any reports already queued, then clears the realtime stats for the
   * next session.
   */
  void resetRealtimeStats() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        // stat
        fps = -1;
        videoBitrate = -1;
        audioBitrate = -1;
        netSpeed = -1;
        bitrate = -1;
        playProgressMs = 0;
        cachedSize = -1;
        downloadTotalSize = 0;
        bgDownloadTotalSize = 0;
        totalSize = 0;
        seekDuration = 0;
        seekCount = 0;
        videoHeight = 0;
        videoWidth = 0;
        cdnName = "UNKNOWN";
      }
    } );

  }

  void parseCdnHost(String url) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        if (TextUtils.isEmpty(url)) return;
        // A URL matching none of these leaves cdnName as it was. resetRealtimeStats sets it back
        // to "UNKNOWN" between sessions.
        if(url.contains("video-tx.example") || url.contains("video.example")) {
          cdnName =  "TX-CLOUD";
        }
        else if (url.contains("video-ks.example")) {
          cdnName = "KS-CLOUD";
        }
        else if (url.contains("video-kuai.example")) {
          cdnName = "KUAI-CLOUD";
        }
        else if (url.contains("video-hw.example")) {
          cdnName = "HW-CLOUD";
        }
      }
    } );
  }

  /**
   * Queued rather than set directly, so it takes effect in order with the report tasks.
   */
  void setVideoEncodeType(final String type) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        videoEncodeType = type;
      }
    } );
  }

  /**
   * Reads playUrl when it runs; cachedSize stays as it was if there is no preload agent for the
   * business.
   */
  void loadPreloadStatus() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        MTPreloadAgent agent = PreloadManager.getPreloadAgent(context, businessPage);
        if (agent != null) {
          cachedSize = agent.getCachedSize(playUrl);
        }
      }
    } );
  }

  /**
   * The player id is built once per instance, while the trace id below is renewed for each session
   * after the first.
   */
  void assignPlayerId() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        playerId = buildSessionId();
      }
    } );
  }

  /**
   * Queued, so reports queued after it carry the new id and earlier ones keep the old one.
   */
  void assignTraceId() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        traceId = buildSessionId();
      }
    } );
  }


  /**
   * Sends a log entry through reportLog using the given context rather than the stored one;
   * businessId goes through String.valueOf, so null becomes the text null.
   */
  void logPlayerCount(Context context, final int count, final String businessId) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String, String> logs = new HashMap<>();
        Log.i("MTVodPlayerStatistic", "logVideoPlayerCount: " + count);
        logs.put("MTVodPlayer-PlayerCount", String.valueOf(count));
        logs.put("BUSINESS_ID", String.valueOf(businessId));
        QosReporter.reportLog(context, logs, "MTVodPlayer-PlayerCount");
      }
    } );

  }

  /**
   * Sends screen, HDR, RAM and refresh-rate data as tags with an empty metric map;
   * reportStartPlayCost triggers it once per class load.
   */
  public void reportDeviceInfo() {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        Map<String,String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("MTVOD_DEVICE_INFO_HDR", String.valueOf(DeviceInfoUtils.getHdrSupport(context)));
        deviceInfoMap.put("MTVOD_DEVICE_INFO_FPS", String.valueOf(DeviceInfoUtils.getScreenFps(context)));
        deviceInfoMap.put("MTVOD_DEVICE_INFO_SCREEN_WIDTH", String.valueOf(DeviceInfoUtils.getScreenWidth(context)));
        deviceInfoMap.put("MTVOD_DEVICE_INFO_SCREEN_HEIGHT", String.valueOf(DeviceInfoUtils.getScreenHeight(context)));
        deviceInfoMap.put("MTVOD_DEVICE_INFO_RAM", String.valueOf(DeviceInfoUtils.getRam(context)));
        deviceInfoMap.put("MTVOD_DEVICE_INFO_PLAYER_VERSION", "1.0");
        Log.i("MTVodPlayerStatistic", "reportDeviceInfo: " + deviceInfoMap.toString());
        StatisticData data = buildStatisticEntry(playUrl);
        QosReporter.report(context, data, new HashMap<String ,Float>(), deviceInfoMap);
      }
    } );

  }

}
