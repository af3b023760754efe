/*
 * Headless parameters reused, with no extra fields, for starting a page.
 */
package com.meituan.android.sakbus.protocol.server.param;

public class PageParam extends HeadlessParam{

}
