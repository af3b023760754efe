package com.sankuai.meituan.mapsdk.search.core;

/**
 * Both fields are set only by subclasses. The getters return null until then.
 */
public abstract class BaseQuery {

    protected SearchPlatform searchPlatform;

    protected String biz;

    public String getBiz() {
        return biz;
    }

    public SearchPlatform getPlatform() {
        return searchPlatform;
    }
}
