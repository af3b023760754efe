/*
 * Copies the "PAY_PASSWORD" intent extra into ConfirmPayPasswordActivity.firstPassword when inject
 * is given that activity.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class ConfirmPayPasswordActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public ConfirmPayPasswordActivity$$Route$$ParamInject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cbe0549438137b0ad33c99c918e8232", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cbe0549438137b0ad33c99c918e8232", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object object) {
        // When PatchProxy.isSupport reports a replacement for this method, accessDispatch runs it,
        // and the return skips the assignment below, so firstPassword stays as it was.
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "f483be1db014c74c83f9e901af40fe35", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "f483be1db014c74c83f9e901af40fe35", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.serializationService = XGRouterSerialization.getInstance().getSerialization();
        // The cast throws ClassCastException unless object is a ConfirmPayPasswordActivity, so
        // callers must pass that activity.
        ConfirmPayPasswordActivity confirmPayPasswordActivity = (ConfirmPayPasswordActivity) object;
        // The key equals ConfirmPayPasswordActivity.PAY_PASSWORD. getStringExtra yields null when
        // the extra is absent.
        confirmPayPasswordActivity.firstPassword = confirmPayPasswordActivity.getIntent().getStringExtra("PAY_PASSWORD");
    }
}
