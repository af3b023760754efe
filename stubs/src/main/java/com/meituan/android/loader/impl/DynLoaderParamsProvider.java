// Stand-in for the dynamic loader SDK's parameters (outside code, not served).
package com.meituan.android.loader.impl;

import android.content.Context;

public abstract class DynLoaderParamsProvider {
    public abstract long getUserId(Context hostContext);

    public abstract String getChannel(Context hostContext);

    public abstract String getUuid(Context hostContext);
}
