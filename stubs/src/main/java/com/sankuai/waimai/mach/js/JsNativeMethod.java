// Stands in for Mach's JS bridge type: a native method that a template's script calls by module and name.
package com.sankuai.waimai.mach.js;

import com.sankuai.waimai.mach.js.base.callback.JsCallback;

public interface JsNativeMethod {
    void invoke(String method, String params, String callbackId, JsCallback callback);
}
