// Stand-in for the web container SDK's web view event listener (outside code, not served); called members only.
package com.sankuai.titans.protocol.utils;

public interface OnWebEventListener {

    void onWebViewScrollChanged(int l, int t, int oldl, int oldt);
}
