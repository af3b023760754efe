// Stand-in for the MSI container SDK's request context under the name some APIs give it (not in the
// first commit); it is ApiContext.
package com.meituan.msi.bean;

import android.app.Activity;

import com.meituan.msi.dispather.EventDispatcher;

public class AgreementTextDialog extends ApiContext {
    public AgreementTextDialog(Activity activity, EventDispatcher eventDispatcher) {
        super(activity, eventDispatcher);
    }
}
