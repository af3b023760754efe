// Stand-in for the MSI container SDK's event listener (outside code, not served).
package com.meituan.msi.event;

import com.google.gson.JsonObject;

public interface MsiEventListener {
    void onEvent(String eventName, String channel, JsonObject data, String sid);
}
