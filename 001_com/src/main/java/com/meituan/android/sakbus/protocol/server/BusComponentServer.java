/*
 * A headless server that also hands out a View of type T for a given component parameter.
 */
package com.meituan.android.sakbus.protocol.server;

import android.view.View;

import com.meituan.android.sakbus.protocol.server.param.ComponentParam;

public interface BusComponentServer<T extends View> extends BusHeadlessServer{

    T getView(ComponentParam componentParam);
}
