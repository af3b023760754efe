/*
 * Answers cache queries by asking the KS media player cache how many bytes it holds for a URL.
 * Building an instance first makes sure the SDK is initialized.
 */
package com.sankuai.meituan.mtplayer.streamlake;

import android.content.Context;

import com.kwai.video.ksmediaplayerkit.KSMediaPlayerCache;
import com.sankuai.meituan.mtplayer.streamlake.engine.StreamLakeVodEngine;
import com.sankuai.meituan.player.vodlibrary.preload.Preloader;

/**
 * StreamLake (KS MediaPlayerKit) 预加载实现。
 *
 * 通过 KSMediaPlayerCache 查询已缓存的媒体数据量。
 */
public class StreamLakePreload implements Preloader {
    static {
        com.meituan.android.paladin.b.c(8611396444735718108L);
    }

    @Override
    public long getCachedSize(String url) {
        return KSMediaPlayerCache.getCachedSizeWithUrl(url);
    }

    /**
     * Only starts SDK initialization, which runs at most once per process however many instances
     * are built.
     */
    public StreamLakePreload(Context context, String fileName) {
        StreamLakeVodEngine.initKsSdk(context);
    }
}
