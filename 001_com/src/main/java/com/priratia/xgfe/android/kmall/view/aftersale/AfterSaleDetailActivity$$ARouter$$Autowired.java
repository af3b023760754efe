/*
 * Fills AfterSaleDetailActivity's orderItemId from the launching Intent when ARouter injection
 * runs for that activity. inject looks up SerializationService through ARouter, casts its argument
 * to the activity and reads the long extra stored under KEY_ORDER_ITEM_ID.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AfterSaleDetailActivity$$ARouter$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Looked up again on every inject call.
     */
    private SerializationService serializationService;

    public AfterSaleDetailActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae8e9c2332b46d889614f33f514fec55", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae8e9c2332b46d889614f33f514fec55", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "7ee8e22d1821dd0e6e3251f7269fecad", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "7ee8e22d1821dd0e6e3251f7269fecad", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        this.serializationService = (SerializationService) ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if inject receives any other kind of object.
        AfterSaleDetailActivity afterSaleDetailActivity = (AfterSaleDetailActivity) obj;
        // The field's current value serves as the default, so a missing extra leaves orderItemId
        // unchanged, for example 0 on a fresh activity.
        afterSaleDetailActivity.orderItemId = afterSaleDetailActivity.getIntent().getLongExtra(AfterSaleDetailActivity.KEY_ORDER_ITEM_ID, afterSaleDetailActivity.orderItemId);
    }
}
