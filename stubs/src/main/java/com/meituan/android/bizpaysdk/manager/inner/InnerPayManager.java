// Stand-in for the business pay SDK's inner manager (not in the first commit): the app's settings
// that the app handed to the SDK.
package com.meituan.android.bizpaysdk.manager.inner;

import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.manager.export.MTBizPayManager;

public enum InnerPayManager {
    INSTANCE;

    public MTBizPayConfigDelegate getAppInfo() {
        return MTBizPayManager.INSTANCE.getMtBizPayConfigDelegate();
    }
}
