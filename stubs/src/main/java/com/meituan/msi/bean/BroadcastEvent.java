// Stand-in for the MSI container SDK's broadcast event (not in the first commit): an event under a
// callback name and scope, with its payload, for the page's listeners of that callback.
package com.meituan.msi.bean;

public class BroadcastEvent {
    public final String name;
    public final String scope;
    public final Object data;

    public BroadcastEvent(String name, String scope, Object data) {
        this.name = name;
        this.scope = scope;
        this.data = data;
    }
}
