package com.meituan.epassport.thirdparty.network;

import com.meituan.epassport.base.network.PrefetchRequestInfo;

/**
 * The third-party module's requests, on the sign-in SDK's account-server connection.
 */
public class ThirdPartyApiClient {
    public static ThirdPartyApi getService() {
        return PrefetchRequestInfo.getInstance().getService(ThirdPartyApi.class);
    }
}
