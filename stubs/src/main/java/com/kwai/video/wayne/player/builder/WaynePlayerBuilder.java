// Stand-in for the Kwai Wayne player SDK's builder (a decoder SDK no registry serves): keeps the options
// the media player kit sets; no player is made from them here.
package com.kwai.video.wayne.player.builder;

import com.kwai.video.wayne.player.danmakumask.DanmakuMaskType;
import com.kwai.video.wayne.player.source.BaseMediaSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Each setter only records its value and returns the builder for chaining, and no field is ever
 * read back. Unlike the SDK's builder, whose options shape the player it creates, none of these
 * options has any effect here.
 */
public class WaynePlayerBuilder {
    private final String tag;
    private String bizType;
    private int hwDecodeSupport;
    private int decodeType;
    private BaseMediaSource mediaSource;
    private boolean forceSystemPlayer;
    private boolean enableFirstFrameRender;
    private long seekAtStart;
    private boolean disableLocalCache;
    private boolean enableAdjustRateVoice;
    private boolean enableDanmakuMask;
    private final Map<String, String> extraHeaders = new HashMap<>();
    private final Map<DanmakuMaskType, Object> danmakuMaskParams = new HashMap<>();
    private boolean playFromHistory;
    private int startPlayType;
    private boolean useMediaCodecDummySurface;
    private boolean useMediaCodecOesSurface;

    public WaynePlayerBuilder(String tag) {
        this.tag = tag;
    }

    public WaynePlayerBuilder setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    public WaynePlayerBuilder setHwDecodeSupport(int hwDecodeSupport) {
        this.hwDecodeSupport = hwDecodeSupport;
        return this;
    }

    public WaynePlayerBuilder setDecodeType(int decodeType) {
        this.decodeType = decodeType;
        return this;
    }

    public WaynePlayerBuilder setMediaSource(BaseMediaSource mediaSource) {
        this.mediaSource = mediaSource;
        return this;
    }

    public WaynePlayerBuilder setForceSystemPlayer(boolean forceSystemPlayer) {
        this.forceSystemPlayer = forceSystemPlayer;
        return this;
    }

    public WaynePlayerBuilder setEnableFirstFrameRender(boolean enable) {
        this.enableFirstFrameRender = enable;
        return this;
    }

    public WaynePlayerBuilder setSeekAtStart(long msec) {
        this.seekAtStart = msec;
        return this;
    }

    public WaynePlayerBuilder setDisableLocalCache(boolean disable) {
        this.disableLocalCache = disable;
        return this;
    }

    public WaynePlayerBuilder setEnableAdjustRateVoice(boolean enable) {
        this.enableAdjustRateVoice = enable;
        return this;
    }

    public WaynePlayerBuilder setEnableDanmakuMask(boolean enable) {
        this.enableDanmakuMask = enable;
        return this;
    }

    public WaynePlayerBuilder setExtraHeaders(Map<String, String> headers) {
        extraHeaders.clear();
        if (headers != null) {
            extraHeaders.putAll(headers);
        }
        return this;
    }

    public WaynePlayerBuilder setDanmakuMaskParam(DanmakuMaskType type, Object param) {
        danmakuMaskParams.put(type, param);
        return this;
    }

    public WaynePlayerBuilder setPlayFromHistory(boolean playFromHistory) {
        this.playFromHistory = playFromHistory;
        return this;
    }

    public WaynePlayerBuilder setStartPlayType(int startPlayType) {
        this.startPlayType = startPlayType;
        return this;
    }

    public WaynePlayerBuilder setUseMediaCodecDummySurface(boolean use) {
        this.useMediaCodecDummySurface = use;
        return this;
    }

    public WaynePlayerBuilder setUseMediaCodecOesSurface(boolean use) {
        this.useMediaCodecOesSurface = use;
        return this;
    }
}
