// Stand-in for the MSI container bridge's preload request: the container, page and scene it names.
package com.meituan.msi.api.preload;

import com.google.gson.JsonObject;

public class PreloadBizParam {
    public String preloadContainer;
    public String bundleName;
    public String pageName;
    public String scene;
    public String source;
    public JsonObject extra;
}
