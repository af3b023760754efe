// Stand-in for the outside player kit's media cache (a decoder engine, not rebuilt): nothing is cached.
package com.kwai.video.ksmediaplayerkit;

public final class KSMediaPlayerCache {
    private KSMediaPlayerCache() {
    }

    public static long getCachedSizeWithUrl(String url) {
        return 0;
    }
}
