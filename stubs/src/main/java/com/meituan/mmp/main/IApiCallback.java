// Stand-in for the MMP mini-program SDK's API result callback (not in the first commit).
package com.meituan.mmp.main;

import org.json.JSONObject;

public interface IApiCallback {
    void onSuccess(JSONObject result);

    void onFail(JSONObject error);

    void onFail();
}
