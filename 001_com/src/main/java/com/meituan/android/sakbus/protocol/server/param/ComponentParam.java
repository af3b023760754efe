/*
 * Headless parameters reused, with no extra fields, as the argument to getView.
 */
package com.meituan.android.sakbus.protocol.server.param;

public class ComponentParam extends HeadlessParam{
}
