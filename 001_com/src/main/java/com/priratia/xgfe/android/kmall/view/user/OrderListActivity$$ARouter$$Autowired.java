/*
 * Fills OrderListActivity's two routed flags from its launching intent. inject casts its target,
 * so it must receive that activity, and it reads the activity's intent. Each flag uses its current
 * field value as the default, so an intent without the extra leaves the field unchanged: false
 * unless it was set earlier.
 */
package com.priratia.xgfe.android.kmall.view.user;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public OrderListActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1337ad49261843030a26139b5278ca6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1337ad49261843030a26139b5278ca6", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "9e52f0eb81170000ab4cad2c55e6bfc8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "9e52f0eb81170000ab4cad2c55e6bfc8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Looked up through ARouter's service navigation on each inject call.
        this.serializationService = (SerializationService)ARouter.getInstance().navigation(SerializationService.class);
        OrderListActivity activity = (OrderListActivity)target;
        activity.fromPayResult = activity.getIntent().getBooleanExtra("fromPayResult", activity.fromPayResult);
        activity.openFromHome = activity.getIntent().getBooleanExtra("openFromHome", activity.openFromHome);
    }
}
