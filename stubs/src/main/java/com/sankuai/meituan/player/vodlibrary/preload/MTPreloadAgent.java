// Stand-in for the video library's preloader (a download engine, not rebuilt): it preloads nothing,
// so no address has bytes cached.
package com.sankuai.meituan.player.vodlibrary.preload;

public class MTPreloadAgent {
    public long getCachedSize(String url) {
        return 0;
    }
}
