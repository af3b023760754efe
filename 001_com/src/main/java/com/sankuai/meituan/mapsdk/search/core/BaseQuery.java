/*
 * Shared base for search queries that exposes a platform and a business tag; neither field has a
 * setter here, so both read null until a subclass assigns them.
 */
package com.sankuai.meituan.mapsdk.search.core;

import com.sankuai.meituan.mapsdk.maps.model.Platform;

public abstract class BaseQuery {

    protected Platform searchPlatform;

    protected String biz;

    public String getBiz() {
        return biz;
    }

    public Platform getPlatform() {
        return searchPlatform;
    }
}
