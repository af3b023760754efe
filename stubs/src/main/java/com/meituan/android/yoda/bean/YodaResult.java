// Stand-in for the Yoda verification SDK's service answer (outside code, not served): the status,
// the data a page shows (its "prompt"), or the error that refused the request.
package com.meituan.android.yoda.bean;

import com.meituan.android.yoda.retrofit.Error;

import java.util.Map;

public class YodaResult {
    public int status;
    public Map<String, Object> data;
    public Error error;
}
