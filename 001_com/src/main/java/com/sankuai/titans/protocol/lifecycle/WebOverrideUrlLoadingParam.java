/*
 * Carries the extra request headers, extra user-agent entries and target URL for a URL-override
 * step, with helpers that read, set or remove the "Referer" entry in the header map. The
 * constructor keeps the given collections as they are, so edits made through removeReferer or
 * setReferer show up for anyone else holding the same map. The URL starts null until setUrl is
 * called.
 */
package com.sankuai.titans.protocol.lifecycle;

import com.meituan.android.paladin.PaladinLoader;

import java.util.Map;
import java.util.Set;

/**
 * WebOverrideUrlLoadingParam
 * 容器Web拦截URL跳转参数
 */
public class WebOverrideUrlLoadingParam {
    private final Map<String, String> additionalHeaders;
    private final Set<String> additionalUA;
    private String url;

    /**
     * Key shared by all three referer helpers; lookup is the map's own key match, so a differently
     * cased key is a separate entry.
     */
    private final static String REFERER_KEY = "Referer";

    static {
        PaladinLoader.record(5715104774945669918L);
    }

    public WebOverrideUrlLoadingParam(Map<String, String> additionalHeaders, Set<String> additionalUA) {
        this.additionalHeaders = additionalHeaders;
        this.additionalUA = additionalUA;
    }

    /**
     * A parameter built with a null header map can still be asked to drop the referer; in that
     * case nothing happens.
     */
    public void removeReferer() {
        if (additionalHeaders != null) {
            additionalHeaders.remove(REFERER_KEY);
        }
    }

    public Map<String, String> getAdditionalHeaders() {
        return additionalHeaders;
    }

    public Set<String> getAdditionalUA() {
        return additionalUA;
    }

    public String getReferer() {
        return additionalHeaders.get(REFERER_KEY);
    }

    public String getUrl() {
        return url;
    }

    public void setReferer(String referer) {
        additionalHeaders.put(REFERER_KEY, referer);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
