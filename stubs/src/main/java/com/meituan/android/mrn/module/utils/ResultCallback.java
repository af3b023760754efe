// Stand-in for the MRN SDK's result callback (not in the first commit): how a page opened for a result
// ended.
package com.meituan.android.mrn.module.utils;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(JSONObject data);

    void onFailure(String msg, Throwable throwable, JSONObject data);
}
