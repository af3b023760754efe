// Stand-in for the web container SDK's title bar (outside code, not served): called members only.
package com.sankuai.titans.protocol.webcompat.elements;

public interface ITitleBar {

    /**
     * The left-most button, the page's back button.
     */
    ITitleBarButton getTitleLLBtn();
}
