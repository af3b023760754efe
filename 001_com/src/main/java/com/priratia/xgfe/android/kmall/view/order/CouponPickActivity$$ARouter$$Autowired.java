/*
 * Fills CouponPickActivity's two intent-backed fields when ARouter injection runs on it. inject
 * casts its target to CouponPickActivity, then copies the parcelable under
 * KEY_GO_TO_PAY_ORDER_PREVIEW into goToPayOrderPreview and the string under
 * KEY_GO_TO_PAY_CART_ITEM_IDS into cartIdsStr.
 */
package com.priratia.xgfe.android.kmall.view.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CouponPickActivity$$ARouter$$Autowired implements ISyringe {

    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;

    public CouponPickActivity$$ARouter$$Autowired() {
        if (PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false,
                        "392c7ad5e1b6bc1a9b04e1ce8a7d3dbe", 4611686018427387904L, new Class[0],
                        Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "392c7ad5e1b6bc1a9b04e1ce8a7d3dbe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void inject(Object target) {
        if (PatchProxy
                .isSupport(new Object[]{target}, this, changeQuickRedirect, false,
                        "59e71f4151e8f130d985cb9a119bd69e", 4611686018427387904L,
                        new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{target}, this, changeQuickRedirect, false,
                            "59e71f4151e8f130d985cb9a119bd69e", new Class[]{Object.class},
                            Void.TYPE);
        } else {
            // Fetched again on every inject call through the ARouter singleton.
            serializationService = ARouter.getInstance().navigation(SerializationService.class);
            // A target of any other type throws ClassCastException here. A missing extra leaves
            // its field null, because both Intent getters return null for an absent key.
            CouponPickActivity activity = (CouponPickActivity) target;
            activity.goToPayOrderPreview = activity.getIntent().getParcelableExtra(
                    "KEY_GO_TO_PAY_ORDER_PREVIEW");
            activity.cartIdsStr = activity.getIntent().getStringExtra("KEY_GO_TO_PAY_CART_ITEM_IDS");
        }
    }
}
