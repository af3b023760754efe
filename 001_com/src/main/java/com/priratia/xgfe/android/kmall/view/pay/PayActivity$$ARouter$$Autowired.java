/*
 * Copies the Intent extras of a PayActivity into its @Autowired fields when ARouter's inject is
 * called on it. Each extra is read under its route key. The long and boolean reads pass the
 * field's current value as the default, so a missing extra keeps the initializer set in
 * PayActivity.
 */
package com.priratia.xgfe.android.kmall.view.pay;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
    /**
     * Static hook read by PatchProxy. When isSupport returns true, the call goes through
     * accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public PayActivity$$ARouter$$Autowired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a49ea26dc494708ec690fc9c40bae7c5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a49ea26dc494708ec690fc9c40bae7c5", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "7a294bf288748a89aa8000cfdca92e68", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "7a294bf288748a89aa8000cfdca92e68", new Class[]{Object.class}, Void.TYPE);
        } else {
            this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
            // The cast requires the target to be a PayActivity; any other type throws
            // ClassCastException.
            PayActivity activity = (PayActivity) target;
            // getStringExtra yields null when the extra is absent, so tradeno and payToken may
            // stay null.
            activity.tradeno = activity.getIntent().getStringExtra("tradeno");
            activity.payToken = activity.getIntent().getStringExtra("payToken");
            activity.orderId = activity.getIntent().getLongExtra("orderId", activity.orderId);
            activity.openFromHome = activity.getIntent().getBooleanExtra("openFromHome", activity.openFromHome);
            activity.isOpenFromConfirmOrder = activity.getIntent().getBooleanExtra("isOpenFromConfirmOrder", activity.isOpenFromConfirmOrder);
            // The extra key here is "openFromOrderDetail", which differs from the field's name.
            activity.isOpenFromOrderDetail = activity.getIntent().getBooleanExtra("openFromOrderDetail", activity.isOpenFromOrderDetail);
        }
    }
}
