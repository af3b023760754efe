// Stands in for Mach's JS bridge type: told of each KNB call a template's script makes.
package com.sankuai.waimai.mach.js;

public interface JsKNBCallback {
    void onKNBCall(String fileName);
}
