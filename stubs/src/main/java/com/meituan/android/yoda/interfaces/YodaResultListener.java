// Stand-in for the Yoda verification SDK's result listener (outside code, not served): a passed
// check with its response code, or the error that ended it.
package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

public interface YodaResultListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onError(String requestCode, Error error);
}
