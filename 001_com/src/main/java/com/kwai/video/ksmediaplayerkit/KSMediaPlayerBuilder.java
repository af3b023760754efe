/*
 * Collects playback options for an IKSMediaPlayer and hands them over in build(). Some setters
 * only store values in the public fields, which KSMediaPlayerImpl receives along with this
 * builder. Others forward straight to a private WaynePlayerBuilder that each instance creates with
 * biz type "tob". The data-source setters and setKwaiManifest each pass a new media source to
 * setMediaSource. The danmaku-mask setters do nothing unless KSMediaPlayerInitializer reports the
 * mask feature enabled. Every setter returns this so calls can be chained.
 */
package com.kwai.video.ksmediaplayerkit;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.kwai.video.ksmediaplayeradapter.model.KSPlayTokenSource;
import com.kwai.video.ksmediaplayerkit.Utils.UrlUtils;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaMaskRender;
import com.kwai.video.ksmediaplayerkit.danmaku.KSMediaRenderType;
import com.kwai.video.player.PlayerLibraryLoader;
import com.kwai.video.wayne.player.builder.WaynePlayerBuilder;
import com.kwai.video.wayne.player.danmakumask.DanmakuMaskType;
import com.kwai.video.wayne.player.source.BaseMediaSource;
import com.kwai.video.wayne.player.source.KwaiManifestMediaSource;
import com.kwai.video.wayne.player.source.SimpleMediaSource;
import com.kwai.video.wayne.player.source.UrlListMediaSource;

import java.util.List;
import java.util.Map;

public class KSMediaPlayerBuilder {
  public float frameRate;
  /**
   * 表示播放视频质量档位
   */
  public String videoQualityType;
  public String videoId;
  public Context context;
  public KSMediaRenderType videoRenderType = KSMediaRenderType.TYPE_OTHER;
  public String[] subtitles;
  public int subtitleType;
  public KSPlayTokenSource playTokenSource;
  public KSMediaRenderType maskRenderType = KSMediaRenderType.TYPE_OTHER;
  /**
   * Default 1 equals KS_MEDIA_PLAYER_TYPE_KWAI, but only setPlayerType also updates the
   * force-system-player flag on the wayne builder.
   */
  public int playerType = 1;
  /**
   * Stays 0 until setKwaiManifest sets it to 1; the other data-source setters leave it unchanged.
   */
  public int manifestMode = 0;
  public int kwaiManifestRepId;
  public String kwaiManifestPlayQualityType;
  public boolean danmakuMaskEnabled;
  /**
   * Can be changed only through the protected setAutoPlay, so outside callers keep the default
   * true.
   */
  protected boolean autoPlay = true;
  public int stereoType = KSMediaPlayerConstants.StereoType.NORMAL_STEREO;
  public int forceDecodeType = 0;

  private WaynePlayerBuilder wayneBuilder = new WaynePlayerBuilder("");

  @Keep
  public KSMediaPlayerBuilder(Context context) {
    wayneBuilder.setBizType("tob");
    // Copies KSMediaPlayerInitializer.hwDecodeSupport as it stands at construction, so init should
    // run before a builder is created.
    wayneBuilder.setHwDecodeSupport(KSMediaPlayerInitializer.hwDecodeSupport);
    this.context = context;
  }

  @Keep
  public IKSMediaPlayer build()
      throws KSMediaPlayerException {
    // Any exception from the player constructor is printed and rethrown as KSMediaPlayerException,
    // so callers only need to handle that one checked type.
    try {
      return new KSMediaPlayerImpl(this, wayneBuilder);
    } catch (Exception e) {
      e.printStackTrace();
      throw new KSMediaPlayerException(e);
    }
  }

  @Keep
  public KSMediaPlayerBuilder setDataSource(String path) {
    // The media-source type is 2 when UrlUtils.isHlsUrl accepts the path and 1 otherwise.
    final int type = UrlUtils.isHlsUrl(path) ? 2 : 1;
    wayneBuilder.setMediaSource(new SimpleMediaSource(path, type));
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setForceDecodeType(int type) {
    forceDecodeType = type;

    // Type 2 sends decode type 4 and type 1 sends 3 with the hardware flag re-applied. Any other
    // value is stored in the field but leaves the wayne decode type as it was.
    if (forceDecodeType == 2) {
      wayneBuilder.setDecodeType(2 + 1 + 1);
    }

    if (forceDecodeType == 1) {
      wayneBuilder.setDecodeType(2 + 1);
      wayneBuilder.setHwDecodeSupport(KSMediaPlayerInitializer.hwDecodeSupport);
    }
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setDataSource(String path, String backUpUrl) {
    // Unlike the single-path overload, this always uses type 1, even for an HLS path.
    BaseMediaSource simpleMediaSource = new SimpleMediaSource(path, 1);
    simpleMediaSource.setBackupUrl(backUpUrl);
    wayneBuilder.setMediaSource(simpleMediaSource);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setDataSource(List<String> backupPathList) {
    UrlListMediaSource simpleMediaSource = new UrlListMediaSource(backupPathList, 1);
    wayneBuilder.setMediaSource(simpleMediaSource);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setKwaiManifest(String content) {
    manifestMode = 1;
    KwaiManifestMediaSource kwaiSource = new KwaiManifestMediaSource(content);
    wayneBuilder.setMediaSource(kwaiSource);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setPlayerType(int playerType) {
    this.playerType = playerType;
    // The system player is forced unless both conditions hold. For example, setPlayerType(1)
    // before the native library is loaded still forces the system player, while the field keeps 1.
    if(playerType == KSMediaPlayerConstants.KS_MEDIA_PLAYER_TYPE_KWAI && PlayerLibraryLoader.isLoaded()) {
      Log.i("Streamlake","set force system player : false");
      wayneBuilder.setForceSystemPlayer(false);
    } else {
      Log.i("Streamlake","set force system player : true");
      wayneBuilder.setForceSystemPlayer(true);
    }
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setSubtitle(String[] subtitles, int type) {
    this.subtitles = subtitles;
    this.subtitleType = type;
    return this;
  }

  protected KSMediaPlayerBuilder setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder enableFirstFrameRender(boolean firstFrameRenderEnabled) {
    wayneBuilder.setEnableFirstFrameRender(firstFrameRenderEnabled);
    return this;
  }

  /**
   * 启动时跳转到指定位置
   */
  @Keep
  public KSMediaPlayerBuilder seekAtStart(long msec) {
    wayneBuilder.setSeekAtStart(msec);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setDisableLocalCache(boolean isDisableLocalCache) {
    wayneBuilder.setDisableLocalCache(isDisableLocalCache);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setEnableAdjustRateVoice(boolean isAdjustRateVoice) {
    wayneBuilder.setEnableAdjustRateVoice(isAdjustRateVoice);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder enableDanmakuMask(boolean danmakuMaskEnabled) {
    // When the initializer has the feature off, neither the field nor the wayne builder changes,
    // so danmakuMaskEnabled stays false.
    if (KSMediaPlayerInitializer.isDanmakuMaskEnabled()) {
      this.danmakuMaskEnabled = danmakuMaskEnabled;
      wayneBuilder.setEnableDanmakuMask(danmakuMaskEnabled);
    }
    return this;
  }


  @Keep
  public KSMediaPlayerBuilder setExtraHeaders(Map<String, String> headers) {
    wayneBuilder.setExtraHeaders(headers);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setFrameRate(float frameRate) {
    this.frameRate = frameRate;
    return this;
  }

  @Deprecated
  @Keep
  public KSMediaPlayerBuilder setKwaiManifestPlayQualityType(String qualityType) {
    this.kwaiManifestPlayQualityType = qualityType;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setKwaiManifestRepId(int repId) {
    this.kwaiManifestRepId = repId;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setMaskRenderType(KSMediaRenderType renderType) {
    this.maskRenderType = renderType;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setDanmakuMaskRender(KSMediaMaskRender render) {
    // A null render or a disabled feature is ignored silently; otherwise only the render's
    // pathDataTransformer is passed on.
    if (KSMediaPlayerInitializer.isDanmakuMaskEnabled() && render != null) {
      wayneBuilder.setDanmakuMaskParam(DanmakuMaskType.TYPE_TRANSFORM_PATH_DATA, render.pathDataTransformer);
    }
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setPlayFromHistory(boolean playFromHistory) {
    wayneBuilder.setPlayFromHistory(playFromHistory);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setPlayTokenSource(KSPlayTokenSource playTokenSource) {
    this.playTokenSource = playTokenSource;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setStartOnPrepared(boolean enable) {
    // Passing false does not reset an earlier true; the start-play type is only ever set to 2.
    if (enable) {
      wayneBuilder.setStartPlayType(2);
    }
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setStereoType(@KSMediaPlayerConstants.StereoType int stereoType) {
    this.stereoType = stereoType;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setUseMediaCodecDummySurface(boolean useMediaCodecDummySurface) {
    wayneBuilder.setUseMediaCodecDummySurface(useMediaCodecDummySurface);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setUseMediaCodecOesSurface(boolean useMediaCodecOesSurface) {
    wayneBuilder.setUseMediaCodecOesSurface(useMediaCodecOesSurface);
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setVideoId(String videoId) {
    this.videoId = videoId;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setVideoQualityType(String qualityType) {
    this.videoQualityType = qualityType;
    return this;
  }

  @Keep
  public KSMediaPlayerBuilder setVideoRenderType(KSMediaRenderType renderType) {
    this.videoRenderType = renderType;
    return this;
  }

}
