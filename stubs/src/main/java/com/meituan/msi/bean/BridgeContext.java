// Stand-in for the MSI container SDK's bridge context (outside code, not served): the page's side of a
// call, its activity, file provider and event channel, and the call's one outcome.
package com.meituan.msi.bean;

import android.app.Activity;

import com.meituan.msi.dispather.EventDispatcher;

public class BridgeContext extends ApiContext {
    public BridgeContext(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }
}
