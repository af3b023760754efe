// Stand-in for the web container SDK's page-event listener with history (outside code, not served).
package com.sankuai.meituan.android.knb.listener;

import android.webkit.WebView;

public interface OnWebClientListenerV2 extends OnWebClientListener {

    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);
}
