// Stand-in for the MSI container bridge's preload answer: the data the preload produced.
package com.meituan.msi.api.preload;

import com.google.gson.JsonObject;

public class PreloadBizResp {
    public JsonObject preloadResp;
}
