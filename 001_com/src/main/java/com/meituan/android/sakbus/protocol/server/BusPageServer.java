/*
 * A headless server that can also start a page from a PageParam.
 */
package com.meituan.android.sakbus.protocol.server;

import com.meituan.android.sakbus.protocol.server.param.PageParam;

public interface BusPageServer extends BusHeadlessServer{

    void startPage(PageParam pageParam);
}
