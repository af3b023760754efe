package com.sankuai.meituan.player.vodlibrary.preload;

/**
 * A player engine's preloader: how much of a URL's media it has cached.
 */
public interface Preloader {
    long getCachedSize(String url);
}
