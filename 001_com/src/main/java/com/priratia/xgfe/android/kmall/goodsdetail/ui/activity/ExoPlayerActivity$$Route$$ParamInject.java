/*
 * Copies the "KEY_URL" string extra of the launching intent into ExoPlayerActivity.movieUrl when
 * inject is called with that activity. It also fetches the router's serialization service on each
 * call.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.ui.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.RouterFactory;

public class ExoPlayerActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SerializationService serializationService;


    public ExoPlayerActivity$$Route$$ParamInject() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b39eefa55a5c9f55621acca34028aaa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b39eefa55a5c9f55621acca34028aaa8", new Class[0], Void.TYPE);
        }
    }
    @Override
    public void inject(Object target) {
        // A patch, when present, replaces the whole injection and returns early.
        if(PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "f6fe61e2b040135975bc9f5de35c42e2", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "f6fe61e2b040135975bc9f5de35c42e2", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        serializationService = RouterFactory.getInstance().getSerializationService();
        // A target that is not an ExoPlayerActivity makes this cast throw ClassCastException.
        ExoPlayerActivity substitute = (ExoPlayerActivity)target;
        // getStringExtra yields null when the intent carries no "KEY_URL" extra, so movieUrl can
        // be null afterwards.
        substitute.movieUrl = substitute.getIntent().getStringExtra("KEY_URL");
    }
}
