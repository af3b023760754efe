/*
 * Copies the "csuCode", "openSource", "fromWeb" and "goodsPosition" intent extras into a
 * GoodsDetailActivity's fields of the same names. Each read passes the field's current value as
 * the default, so a missing extra leaves that field unchanged. When the patch proxy supports this
 * method, the call is dispatched there and nothing is injected.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class GoodsDetailActivity$$Route$$ParamInject implements Injector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonParser2 serializationService;

    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 5297193)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 5297193);
            return;
        }
        this.serializationService = RouterFactory.getInstance().getSerializationService();
        // The target must be a GoodsDetailActivity, since any other object fails this cast with a
        // ClassCastException.
        GoodsDetailActivity t = (GoodsDetailActivity) target;
        t.csuCode = t.getIntent().getLongExtra("csuCode", t.csuCode);
        t.openSource = t.getIntent().getIntExtra("openSource", t.openSource);
        t.fromWeb = t.getIntent().getBooleanExtra("fromWeb", t.fromWeb);
        t.goodsPosition = t.getIntent().getIntExtra("goodsPosition", t.goodsPosition);
    }
}
