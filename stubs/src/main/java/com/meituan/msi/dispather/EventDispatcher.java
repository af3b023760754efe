// Stand-in for the MSI container SDK's event channel (not in the first commit): keeps the events an
// API sends to its page, in order.
package com.meituan.msi.dispather;

import com.meituan.msi.bean.BroadcastEvent;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    public final List<Object[]> events = new ArrayList<>();

    public void dispatch(String name, Object data) {
        events.add(new Object[]{name, data});
    }

    /** A broadcast goes to the page under its callback name. */
    public void dispatch(BroadcastEvent event) {
        dispatch(event.name, event.data);
    }

    /** An event for the page's listeners of a callback in a scope. */
    public void c(String scope, String name, Object data) {
        dispatch(name, data);
    }
}
