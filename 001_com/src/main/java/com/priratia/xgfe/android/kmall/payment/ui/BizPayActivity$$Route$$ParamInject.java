/*
 * Copies launch extras from a BizPayActivity's intent into its annotated fields when inject is
 * given that activity. It first stores the router's serialization service, then reads the
 * open-from code, the pay bill and the success-info request by their extra keys.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class BizPayActivity$$Route$$ParamInject implements Injector{

    public JsonParser2 serializationService;
    
    @Override
    public void inject(Object target) {
        // When the patch proxy supports this call, it is dispatched there and the normal injection
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, 8668081)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, 8668081);
            return;
        }
    	serializationService = RouterFactory.getInstance().getSerializationService();           
        com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity typeTarget = (com.priratia.xgfe.android.kmall.payment.ui.BizPayActivity)target;
        
        // The field's current value is the default, so a missing extra leaves openFrom unchanged.
        typeTarget.openFrom = typeTarget.getIntent().getIntExtra("key_int_open_from",typeTarget.openFrom);
        
        // A missing extra yields null here, which onCreate checks.
        typeTarget.payBill = (com.priratia.xgfe.android.kmall.repo.http.KMResPayBill.NWPayBill)typeTarget.getIntent().getParcelableExtra("key_object_pay_bill");
        
        typeTarget.successInfoRequest = typeTarget.getIntent().getParcelableExtra("key_object_success_info_request");
        
    }



    public static ChangeQuickRedirect changeQuickRedirect;
}
