/*
 * Entry point a module exposes on the bus: besides the inherited lifecycle and bundle-selection
 * callbacks, it runs named methods asynchronously with results through BusCallback and adds or
 * drops event subscriptions.
 */
package com.meituan.android.sakbus.protocol.server;

import com.meituan.android.sakbus.protocol.callback.BusCallback;
import com.meituan.android.sakbus.protocol.server.param.EventParam;
import com.meituan.android.sakbus.protocol.server.param.HeadlessParam;

/**
 * 各个模块定义自己对外能力的统一入口接口
 */
public interface BusHeadlessServer extends BusServerListener{

    void invokeAsync(HeadlessParam busParam, BusCallback callback);

    void subscribe(EventParam eventParam);

    void unsubscribe(EventParam eventParam);

}
