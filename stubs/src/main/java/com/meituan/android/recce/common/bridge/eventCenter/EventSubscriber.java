// Stand-in for the Recce SDK's event listener (outside code, not served).
package com.meituan.android.recce.common.bridge.eventCenter;

public interface EventSubscriber {
    void onEvent(String data);
}
