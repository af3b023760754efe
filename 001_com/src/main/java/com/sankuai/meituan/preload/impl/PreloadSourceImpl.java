/*
 * Implements IPreloadSource with an empty concurrent Uri-to-Uri map, but declares no methods, so
 * nothing here reads or writes the map.
 */
package com.sankuai.meituan.preload.impl;

import android.net.Uri;

import com.sankuai.meituan.interfaces.IPreloadSource;

import java.util.concurrent.ConcurrentHashMap;

public class PreloadSourceImpl implements IPreloadSource {

    // Uri 映射表
    private ConcurrentHashMap<Uri, Uri> uriMapping = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.b.c(8836426083539316338L);
    }
}
