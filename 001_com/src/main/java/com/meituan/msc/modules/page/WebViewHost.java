/*
 * Reports whether a page's web view is ready and attached, and exposes it.
 */
package com.meituan.msc.modules.page;

import com.meituan.msc.modules.api.msi.webview.WebViewApi;

public interface WebViewHost {
    boolean isWebViewReady();

    WebViewApi getWebView();

    boolean isWebViewAttached();
}
