// Stand-in for the MRN SDK's page router type (not in the first commit): a router the host app may
// hand to the MRN page router module in place of the built-in one.
package com.meituan.android.mrn.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;

public interface PageRouter {
    void backPressed();

    void go(String url);

    void openUrl(String url, ReadableMap params, ReadableMap extraParams);

    void openUrlWithResultCustom(String url, ReadableMap params, ReadableMap extraParams, Promise promise);

    void sendMail(String info);

    void setResult(String json);

    void startActivity(String info, String callback);

    void startActivityForResult(String info, String callback, int requestCode);
}
