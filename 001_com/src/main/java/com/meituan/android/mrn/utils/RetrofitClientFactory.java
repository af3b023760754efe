// Stand-in for the MRN SDK's network call factory (not in the first commit; in 001_com because it hands
// on to the network library the app builds): requests go over URLConnection.
package com.meituan.android.mrn.utils;

import com.sankuai.meituan.retrofit2.callfactory.urlconnection.UrlConnectionCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public final class RetrofitClientFactory {
    private RetrofitClientFactory() {
    }

    public static RawCall.Factory getCallFactory() {
        return UrlConnectionCallFactory.create();
    }
}
