/*
 * Base parameters plus the event name that subscribe and unsubscribe act on.
 */
package com.meituan.android.sakbus.protocol.server.param;

public class EventParam extends BaseParam{

    public String eventName;
}
