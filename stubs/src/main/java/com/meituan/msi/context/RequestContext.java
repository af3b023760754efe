// Stand-in for the MSI container SDK's request context (outside code, not served): the context the
// container hands a built-in API's method; the API answers through it.
package com.meituan.msi.context;

import android.app.Activity;

import com.meituan.msi.bean.MsiContext;
import com.meituan.msi.dispather.EventDispatcher;

public class RequestContext extends MsiContext {
    public RequestContext(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }
}
