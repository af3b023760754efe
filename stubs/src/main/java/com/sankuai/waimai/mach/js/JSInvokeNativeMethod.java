// Stands in for Mach's JS bridge type: a native module (its name and methods) that script calls
// through the V8 engine's context.
package com.sankuai.waimai.mach.js;

import com.sankuai.waimai.mach.jsv8.JSContext;

public interface JSInvokeNativeMethod {
    void invoke(String methodName, String args, String callbackMethod, JSContext context);

    String[] methods();

    String module();
}
