// Stand-in for the outside API SDK's request: a GET of one URL.
package com.dianping.dataservice.mapi;

public class MApiRequest {
    private final String url;
    private final CacheType cacheType;

    public MApiRequest(String url, CacheType cacheType) {
        this.url = url;
        this.cacheType = cacheType;
    }

    public String url() {
        return url;
    }

    public CacheType cacheType() {
        return cacheType;
    }
}
