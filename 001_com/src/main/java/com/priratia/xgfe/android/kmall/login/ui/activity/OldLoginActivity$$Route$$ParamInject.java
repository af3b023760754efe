/*
 * Copies the string extra "login_permission_message" from the target activity's launching intent
 * into its loginPermissionMessage field, after storing the router's serialization service on this
 * injector.
 */
package com.priratia.xgfe.android.kmall.login.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.Router;
import com.priratia.xgfe.android.router.SerializationService;

public class OldLoginActivity$$Route$$ParamInject implements ParamInjector {

    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When a patch is active for this method, the call is forwarded with the same target and
        // the body below is skipped entirely.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 3377898)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 3377898);
            return;
        }
        serializationService = Router.getInstance().getSerializationService();
        OldLoginActivity targetActivity = (OldLoginActivity) target;
        targetActivity.loginPermissionMessage = targetActivity.getIntent().getStringExtra("login_permission_message");
    }
}
