/*
 * Base parameters plus the method name and argument array for an asynchronous invocation.
 */
package com.meituan.android.sakbus.protocol.server.param;

public class HeadlessParam extends BaseParam{

    public String methodName;
    public Object[] args;
}
