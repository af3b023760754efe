// Stand-in for the MSI container SDK's default API context (outside code, not served): what a call
// that brings no context of its own runs with; a names the app, c the container.
package com.meituan.msi.defaultcontext;

public abstract class b {
    public abstract String a();

    public abstract String c();
}
