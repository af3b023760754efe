/*
 * Callback that receives a named event, the server name it concerns and untyped attributes.
 */
package com.meituan.android.sakbus.core.event;

public interface BusEventListener {

    void onEvent(String serverName, String eventName, Object attrs);

}
