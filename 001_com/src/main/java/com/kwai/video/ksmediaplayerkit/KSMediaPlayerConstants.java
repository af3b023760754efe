/*
 * Gathers the SDK's shared constants: player state codes, download state, network type and
 * stop-reason codes, player types, scaling modes, info and event codes, quality-type strings,
 * network quality levels and scores, and @IntDef annotation types that let lint check int
 * arguments.
 */
package com.kwai.video.ksmediaplayerkit;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;

import com.kwai.video.wayne.player.main.PlayerState;

/**
 * 存放一些常量
 * KSMediaPlayer 相关事件定义
 * URL 相关常量
 * 播放器参数相关常量
 */
@Keep
public interface KSMediaPlayerConstants {

  String SDK_KSVODPLAYER = "ksvodplayer";
  String SDK_SMARTDNS_V2 = "smartdnsv2";

  String VP_PLAYFINISHED = "VP_PLAYFINISHED";
  String VP_CDN_RESOURCE = "VP_CDN_RESOURCE";
  String VP_SO_RESOURCE = "VP_SO_RESOURCE";

  String KS_MEDIA_DYNAMIC_SRC_TYPE_NONE = "none";
  String KS_MEDIA_DYNAMIC_SRC_TYPE_LOCAL = "local";
  String KS_MEDIA_DYNAMIC_SRC_TYPE_NET = "net";
  /**
   * Status strings for loading the dynamic native library, paired with the source types none,
   * local and net above.
   */
  String KS_MEDIA_DYNAMIC_LOAD_STATUS_START = "start";
  String KS_MEDIA_DYNAMIC_LOAD_STATUS_SYSTEM_LOAD_FAILED = "so_load_failed";
  String KS_MEDIA_DYNAMIC_LOAD_STATUS_DOWNLOAD_FAILED = "download_failed";
  String KS_MEDIA_DYNAMIC_LOAD_STATUS_SUCCESS = "succeed";

  String STAT_SDK_DOWNLOADER = "KSDownloaderKit";
  String STAT_SDK_KSVODPLAYER = "KSVodPlayerKit";
  String STAT_SDK_DYNAMIC_SO = "KSDynamicSoKit";


  @interface State {
  }

  @interface KSMediaPlayerEventType {
  }

  @interface DownloadStopReason {
  }

  @IntDef({URL_TYPE_DEFAULT, URL_TYPE_MANIFEST})
  @interface UrlType {
  }

  /**
   * Each state is the ordinal of a PlayerState constant, fixed when this interface is initialized.
   * Reordering that enum changes every one of these numbers.
   */
  int KS_MEDIA_PLAYER_STATE_IDLE = PlayerState.Idle.ordinal();
  int KS_MEDIA_PLAYER_STATE_INITIALIZED = PlayerState.Initialized.ordinal();
  int KS_MEDIA_PLAYER_STATE_ASYNC_PREPARING = PlayerState.Preparing.ordinal();
  int KS_MEDIA_PLAYER_STATE_PREPARED = PlayerState.Prepared.ordinal();
  int KS_MEDIA_PLAYER_STATE_STARTED = PlayerState.Started.ordinal();
  int KS_MEDIA_PLAYER_STATE_PLAYING = PlayerState.Playing.ordinal();
  int KS_MEDIA_PLAYER_STATE_PAUSED = PlayerState.Paused.ordinal();
  int KS_MEDIA_PLAYER_STATE_COMPLETED = PlayerState.Completion.ordinal();
  int KS_MEDIA_PLAYER_STATE_STOPPED = PlayerState.Stopped.ordinal();
  int KS_MEDIA_PLAYER_STATE_ERROR = PlayerState.Error.ordinal();

  /**
   * Download states run from -1, unknown, through 5, waiting; 0 means running.
   */
  interface KSMediaPlayerDownloadState {
    int STATE_UNKNOWN = -1;
    int STATE_RUNNING = 0;
    int STATE_FINISHED = 1;
    int STATE_CANCELLED = 2;
    int STATE_FAILED = 3;
    int STATE_PAUSED = 4;
    int STATE_WAITING = 5;
  }

  interface KSMediaPlayerDownloadNetworkType {
    int TYPE_UNKNOWN = 0;
    int TYPE_MOBILE = 1;
    int TYPE_WIFI = 2;
  }

  // a block of downloadStopReasons
  interface KSMediaPlayerDownloadStopReason {
    /**
     * Goes from -1, unset, to 9, end. Values 7 and 8 cover an invalid byte range and host
     * resolution failure.
     */
    int STOP_REASON_UNSET = -1;
    int STOP_REASON_UNKNOWN = 0;
    int STOP_REASON_FINISHED = 1;
    int STOP_REASON_CANCELLED = 2;
    int STOP_REASON_FAILED = 3;
    int STOP_REASON_TIMEOUT = 4;
    int STOP_REASON_NO_CONTENT_LENGTH = 5;
    int STOP_REASON_CONTENT_LENGTH_INVALID = 6;
    int STOP_REASON_BYTE_RANGE_INVALID = 7;
    int STOP_REASON_RESOLVE_HOST_FAIL = 8;
    int STOP_REASON_END = 9;
  }

  /**
   * KSMediaPlayerBuilder.setPlayerType compares against KWAI; any other value, SYSTEM included,
   * forces the system player.
   */
  int KS_MEDIA_PLAYER_TYPE_KWAI = 1;
  int KS_MEDIA_PLAYER_TYPE_SYSTEM = 2;

  /**
   * Both values equal the VIDEO_SCALING_MODE constants of android.media.MediaPlayer.
   */
  int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
  int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

  @IntDef({VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING})
  @interface ScalingMode {
  }


  int KS_MEDIA_PLAYER_PRELOAD_FINISH = 10105;
  int KS_MEDIA_PLAYER_RETRY_PLAY_START = 10300;
  int KS_MEDIA_PLAYER_RETRY_PLAY_END = 10301;
  int KS_MEDIA_PLAYER_INFO_VIDEO_ROTATION_CHANGED = 10001;

  int KS_MEDIA_PLAYER_PLAYBACK_STATE_CHANGED = 10103;
  int KS_MEDIA_PLAYER_INFO_RELOADED_VIDEO_RENDERING_START = 10104;
  int KS_MEDIA_PLAYER_INFO_AUDIO_RENDERING_START_AFTER_SEEK = 10004;
  int KS_MEDIA_PLAYER_INFO_VIDEO_RENDERING_START_AFTER_SEEK = 10003;
  int KS_MEDIA_INFO_VIDEO_RENDERING_START_AFTER_RESUME = 10109;
  int KS_MEDIA_PLAYER_INFO_PLAY_TO_END = 10101;
  int KS_MEDIA_PLAYER_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;

  int KS_MEDIA_PLAYER_INFO_HTTP_CONNECT_TIME_MS = 10110;
  int KS_MEDIA_PLAYER_INFO_START = 10209;
  /**
   * A negative code, set apart from the positive info codes around it.
   */
  int KS_MEDIA_PLAYER_INFO_PLAY_CAN_LOAD_NEXT = -99999;

  // a block of qualityTypes
  interface KSMediaPlayerQualityType {
    /**
     * Candidate strings for the builder's videoQualityType, which itself accepts any string.
     */
    String TYPE_SDR_PLUS = "sdr+";
    String TYPE_HDR = "hdr";
    String TYPE_1080P = "1080p";
    String TYPE_720P = "720p";
    String TYPE_576P = "576p";
    String TYPE_540P = "540p";
    String TYPE_480P = "480p";
  }

  /**
   * -1 marks an unset default and 0 a success result.
   */
  int KS_MEDIA_PLAYER_VALUE_DEFAULT = -1;
  int KS_MEDIA_PLAYER_VALUE_SUCCESS = 0;

  int KS_MEDIA_PLAYER_REFRESH_URL_UNKNOWN = 0;
  /**
   * Equal to the HTTP 403 status code; the KsMediaPlayerRefreshUrlReason annotation below accepts
   * only this value and 0.
   */
  int KS_MEDIA_PLAYER_REFRESH_URL_HTTP403 = 403;

  int KS_MEDIA_PLAYER_SCENE_UNKNOWN = 0;
  int KS_MEDIA_PLAYER_SCENE_SLIDE_TOP_DOWN = 1;
  int KS_MEDIA_PLAYER_SCENE_CLICK_PUSH = 2;
  int KS_MEDIA_PLAYER_SCENE_SCROLL_LIST = 3;
  /**
   * Limits arguments marked with this annotation to the four scene values 0 to 3.
   */
  @IntDef({KS_MEDIA_PLAYER_SCENE_UNKNOWN, KS_MEDIA_PLAYER_SCENE_SLIDE_TOP_DOWN, KS_MEDIA_PLAYER_SCENE_CLICK_PUSH, KS_MEDIA_PLAYER_SCENE_SCROLL_LIST})
  @interface ksMediaPlayerScene {
  }

  @IntDef({KS_MEDIA_PLAYER_REFRESH_URL_UNKNOWN, KS_MEDIA_PLAYER_REFRESH_URL_HTTP403})
  @interface KsMediaPlayerRefreshUrlReason {
  }

  int URL_TYPE_DEFAULT = 0;
  int URL_TYPE_MANIFEST = 1;

  /**
   * 701, 702 and 3 match the buffering-start, buffering-end and video-rendering-start MEDIA_INFO
   * codes of android.media.MediaPlayer.
   */
  int KS_MEDIA_PLAYER_EVENT_BUFFERING_START = 701;
  int KS_MEDIA_PLAYER_EVENT_BUFFERING_END = 702;
  int KS_MEDIA_PLAYER_EVENT_VDIEO_RENDERING_START = 3;
  int KS_MEDIA_PLAYER_EVENT_AUDIO_RENDERING_START = 10002;

  /**
   * These 7xx, 8xx and 9xx values also equal MediaPlayer MEDIA_INFO codes, while the 10xxx codes
   * belong to this SDK.
   */
  int KS_MEDIA_PLAYER_INFO_NETWORK_BANDWIDTH = 703;
  int KS_MEDIA_PLAYER_INFO_BAD_INTERLEAVING = 800;
  int KS_MEDIA_PLAYER_INFO_NOT_SEEKABLE = 801;
  int KS_MEDIA_PLAYER_INFO_METADATA_UPDATE = 802;
  int KS_MEDIA_PLAYER_INFO_TIMED_TEXT_ERROR = 900;
  int KS_MEDIA_PLAYER_INFO_UNSUPPORTED_SUBTITL = 901;
  int KS_MEDIA_PLAYER_INFO_SUBTITLE_TIMED_OUT = 902;
  int KS_MEDIA_PLAYER_INFO_DECODE_FIRST_FRAME_INFO_SUCCESS = 10111;
  int KS_MEDIA_PLAYER_INFO_VIDEO_QUALITY_SWITCH_START = 10210;
  int KS_MEDIA_PLAYER_INFO_VIDEO_QUALITY_SWITCH_END = 10211;

  // DownloadStopReason in one block
  int KS_MEDIA_PLAYER_STOP_REASON_UNKNOWN = 0;
  int KS_MEDIA_PLAYER_STOP_REASON_FINISHED = 1;
  int KS_MEDIA_PLAYER_STOP_REASON_CANCELLED = 2;
  int KS_MEDIA_PLAYER_STOP_REASON_FAILED = 3;
  int KS_MEDIA_PLAYER_STOP_REASON_TIMEOUT = 4;
  int KS_MEDIA_PLAYER_STOP_REASON_NO_CONTENT_LENGTH = 5;
  int KS_MEDIA_PLAYER_STOP_REASON_CONTENT_LENGTH_INVALID = 6;
  /**
   * Jumps from 6 to 9, so the flat list has no counterpart for reasons 7 and 8 or for UNSET.
   */
  int KS_MEDIA_PLAYER_STOP_REASON_END = 9;

  int KS_MEDIA_PLAYER_NETWORK_QUALITY_LEVEL_UNKNOWN = 0;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_LEVEL_VERYBAD = 1;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_LEVEL_BAD = 2;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_LEVEL_MEDIUM = 3;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_LEVEL_GOOD = 4;

  int KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_BAD = 20;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_MEDIUM = 40;
  int KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_GOOD = 70;

  /**
   * Holds the three score constants in ascending order: 20, 40, 70.
   */
  int[] NETWORK_SCORE_THRESHOLD = new int[]{KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_BAD, KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_MEDIUM, KS_MEDIA_PLAYER_NETWORK_QUALITY_SCORE_GOOD};

  /**
   * The builder's stereoType defaults to NORMAL_STEREO, 0; VR_STEREO is 1.
   */
  @IntDef({StereoType.NORMAL_STEREO, StereoType.VR_STEREO})
  @interface StereoType {
    int NORMAL_STEREO = 0;
    int VR_STEREO = 1;
  }

  /**
   * Three interaction modes, 0 to 2; the value 2 combines motion and touch input.
   */
  @IntDef({VRInteractiveMode.INTERACTIVE_MODE_MOTION, VRInteractiveMode.INTERACTIVE_MODE_TOUCH, VRInteractiveMode.INTERACTIVE_MODE_MOTION_WITH_TOUCH})
  @interface VRInteractiveMode {
    int INTERACTIVE_MODE_MOTION = 0;
    int INTERACTIVE_MODE_TOUCH = 1;
    int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 2;
  }

}
