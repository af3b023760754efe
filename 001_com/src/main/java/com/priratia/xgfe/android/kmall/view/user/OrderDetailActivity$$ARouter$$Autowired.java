/*
 * When ARouter injects an OrderDetailActivity, this copies the intent extras "orderId",
 * "fromPayResult" and "openFromHome" into the activity's matching public fields. Each current
 * field value is passed as the default, so an absent extra leaves that field as it was. inject
 * casts its target to OrderDetailActivity, so it must only be handed that type.
 */
package com.priratia.xgfe.android.kmall.view.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    public OrderDetailActivity$$ARouter$$Autowired() {
        // When a patch is registered for this call, isSupport reports it and accessDispatch runs
        // the patch instead of the normal body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a606bea32bb1788b5f7b750d902e24eb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a606bea32bb1788b5f7b750d902e24eb", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3843983ada548a95f1adc31cee10feec", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3843983ada548a95f1adc31cee10feec", new Class[]{Object.class}, Void.TYPE);
        } else {
            serializationService = ARouter.getInstance().navigation(SerializationService.class);
            OrderDetailActivity substitute = (OrderDetailActivity)target;
            // For example, an intent without "orderId" keeps orderId at its initial 0.
            substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
            substitute.fromPayResult = substitute.getIntent().getBooleanExtra("fromPayResult", substitute.fromPayResult);
            substitute.openFromHome = substitute.getIntent().getBooleanExtra("openFromHome", substitute.openFromHome);
        }
    }
}
