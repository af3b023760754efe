// Stand-in for the web container SDK's title bar button (outside code, not served).
package com.sankuai.titans.protocol.webcompat.elements;

public interface ITitleBarButton {
}
