/*
 * Fills ConfirmOrderActivity's previewOrder field from the Intent that launched it. inject looks
 * up ARouter's SerializationService and parses the string extra under "KEY_PREVIEW_ORDER" into a
 * KMResPreviewOrder.Data. If no such service is registered, the field is left untouched and only
 * an error is logged. ConfirmOrderActivity.onCreate runs this through
 * ARouter.getInstance().inject(this) and then checks previewOrder for null.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;

public class ConfirmOrderActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Passed to every PatchProxy check in this class; when PatchProxy reports support for a
     * signature, that call is dispatched instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private SerializationService serializationService;

    public ConfirmOrderActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0540a5df192aa5f23b275d441babe4e0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0540a5df192aa5f23b275d441babe4e0", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "62e9604590fac0a0f520e66e6683824c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            // Returning here skips the generated injection whenever the call was dispatched.
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "62e9604590fac0a0f520e66e6683824c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // obj must be a ConfirmOrderActivity, otherwise the cast throws ClassCastException.
        final ConfirmOrderActivity confirmOrderActivity = (ConfirmOrderActivity) obj;
        serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass keeps the generic target type available at
            // runtime through getType, so parseObject knows to build a KMResPreviewOrder.Data.
            confirmOrderActivity.previewOrder = (KMResPreviewOrder.Data) serializationService.parseObject(confirmOrderActivity.getIntent().getStringExtra("KEY_PREVIEW_ORDER"), new TypeWrapper<KMResPreviewOrder.Data>() {
            }.getType());
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'previewOrder' in class 'ConfirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
