// Stand-in for the mini-app container SDK's render cache kind (outside code, not served): the kind the
// launch reports look for by name.
package com.meituan.msc.modules.page.render.webview;

public enum RenderCacheType {
    renderCacheTemplate
}
