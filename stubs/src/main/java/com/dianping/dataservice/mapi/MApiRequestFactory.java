// Stand-in for the outside API SDK's request factory.
package com.dianping.dataservice.mapi;

public class MApiRequestFactory {
    public static MApiRequest create(String url, CacheType cacheType) {
        return new MApiRequest(url, cacheType);
    }
}
