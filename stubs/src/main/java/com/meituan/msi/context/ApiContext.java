// Stand-in for the MSI container SDK's API context (outside code, not served): the context the container
// hands an adapter API's method; it is the page's bridge context, and the API answers through it.
package com.meituan.msi.context;

import android.app.Activity;

import com.meituan.msi.bean.BridgeContext;
import com.meituan.msi.dispather.EventDispatcher;

public class ApiContext extends BridgeContext {
    public ApiContext(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }
}
