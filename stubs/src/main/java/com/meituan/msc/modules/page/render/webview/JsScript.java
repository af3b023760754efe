// Stand-in for the MSC mini-program engine's WebView layer (outside code, not served; the engine is not
// rebuilt): a script to run in a WebView.
package com.meituan.msc.modules.page.render.webview;

public class JsScript {
    private final String content;

    public JsScript(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
