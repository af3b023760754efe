// Stand-in for the realtime log native SDK's Java module base (outside code, not served): a module
// the collector calls with one parameter and a callback.
package com.dianping.realtimelog.jniwrapper;

import com.dianping.realtimelog.jniwrapper.callback.IApiCallback;

public abstract class JavaModuleWrapper {
    public abstract int invoke(Object param, IApiCallback callback);
}
