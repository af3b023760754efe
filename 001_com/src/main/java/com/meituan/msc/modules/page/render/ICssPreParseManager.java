package com.meituan.msc.modules.page.render;

/**
 * The engine's CSS pre-parser: how far a page's styles (by pure path) were parsed ahead.
 */
public interface ICssPreParseManager {
    int getParseStage(String purePath);
}
