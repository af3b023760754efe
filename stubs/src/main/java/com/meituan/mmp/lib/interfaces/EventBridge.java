// Stand-in for the MMP mini-program SDK's event channel to the page (not in the first commit): keeps
// the events sent, in order, as the JavaScript side that would read them cannot run here.
package com.meituan.mmp.lib.interfaces;

import java.util.ArrayList;
import java.util.List;

public class EventBridge {
    public final List<String[]> events = new ArrayList<>();

    public void publish(String eventName, String eventData, int pageId) {
        events.add(new String[]{eventName, eventData, String.valueOf(pageId)});
    }
}
