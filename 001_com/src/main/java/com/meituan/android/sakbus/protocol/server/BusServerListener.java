/*
 * Observer linking the bus and a server: start, bundle-path update and destroy each receive a
 * BaseParam, and selectParam chooses one bundle candidate from a list, using whatever logic the
 * implementation supplies.
 */
package com.meituan.android.sakbus.protocol.server;

import android.content.Context;

import com.meituan.android.sakbus.protocol.server.param.BaseParam;
import com.meituan.android.sakbus.protocol.server.param.BusParam;

import java.util.List;

/**
 * Bus和服务端消息同步观察者
 */
public interface BusServerListener {

    void onStart(BaseParam baseParam);

    void onUpdate(BaseParam baseParam, String bundlePath);

    // 选择bundle版本，可以实现逻辑去选择具体的bundle
    BusParam selectParam(Context context, List<BusParam> busParams);

    void onDestroy(BaseParam baseParam);
}
