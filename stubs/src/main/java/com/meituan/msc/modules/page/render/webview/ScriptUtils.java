// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): makes the scripts the engine runs.
package com.meituan.msc.modules.page.render.webview;

public final class ScriptUtils {
    private ScriptUtils() {
    }

    public static JsScript createScript(String content) {
        return new JsScript(content);
    }
}
