// Stand-in for the mini-program container's launch listener type (outside code, not served): what the
// container tells the host as a page launches (the host registers its listener through ServiceLoader).
package com.meituan.msc.lib.interfaces;

import java.util.Map;

public interface MSCLaunchListener {
    /** The container's framework starts for the page. */
    void a(String pageName);

    /** The page has drawn its first screen, with the render extras (e.g. "renderCacheType"). */
    void b(String pageName, String template, Map<String, Object> extras);

    /** The page's template is ready. */
    void c(String pageName, String template);
}
