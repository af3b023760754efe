// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a page's web view as the MSI APIs see it.
package com.meituan.msc.modules.api.msi.webview;

public interface WebViewApi {
}
