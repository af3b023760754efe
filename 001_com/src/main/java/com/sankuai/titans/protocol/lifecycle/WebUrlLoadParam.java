/*
 * Holds the extra headers, extra user-agent entries and URL for loading a page; the constructor
 * keeps the given collections, and the URL is null until setUrl runs. The referer helpers read and
 * write the "Referer" entry of that header map directly, so a map must be supplied before they are
 * used.
 */
package com.sankuai.titans.protocol.lifecycle;

import com.meituan.android.paladin.PaladinLoader;

import java.util.Map;
import java.util.Set;

/**
 * WebUrlLoadParam
 * 容器加载URL的参数对象
 */
public final class WebUrlLoadParam {
    private final Map<String, String> additionalHeaders;
    private final Set<String> additionalUA;
    private String url;

    static {
        PaladinLoader.record(-3986530623457990228L);
    }

    public WebUrlLoadParam(Map<String, String> additionalHeaders, Set<String> additionalUA) {
        this.additionalHeaders = additionalHeaders;
        this.additionalUA = additionalUA;
    }

    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    public Set<String> getAdditionalUA() {
        return additionalUA;
    }

    public String getReferer() {
        return additionalHeaders.get("Referer");
    }

    public String getUrl() {
        return url;
    }

    /**
     * Overwrites any existing Referer entry; the key literal must match the one read by
     * getReferer.
     */
    public void setReferer(String referer) {
        additionalHeaders.put("Referer", referer);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
