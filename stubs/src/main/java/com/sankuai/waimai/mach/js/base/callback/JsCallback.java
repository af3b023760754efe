// Stands in for Mach's JS bridge callback type: a native method's answer back to script.
package com.sankuai.waimai.mach.js.base.callback;

public interface JsCallback {
    void onResult(String method, String data);
}
