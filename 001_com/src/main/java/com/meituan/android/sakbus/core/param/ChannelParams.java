/*
 * Adds a channel to the named-parameter build: a subclass supplies the ServiceInfo2 through
 * createChannel, and build stores it after the inherited steps have set the request params and the
 * name.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ChannelParams extends NamedParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ServiceInfo2 channel;
    
    public abstract ServiceInfo2 createChannel();

    @Override
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12964026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12964026);
            return;
        }
        super.build();
        // Runs after super.build, so createChannel can already read the name and params.
        this.channel = createChannel();
    }
}
