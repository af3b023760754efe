/*
 * Reads PayActivity's launch parameters from its starting intent and writes them straight into the
 * activity's public fields. PayActivity.onCreate runs inject through the page injector once the
 * activity has its intent. Unless a PatchProxy patch takes over, inject sets the open source and
 * the two parcelable objects.
 */
package com.priratia.xgfe.android.kmall.pay.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResPayBill;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqPrePaymentSuccess;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.XGRouterSerialization;

public class PayActivity$$Route$$ParamInject implements ParamInjector {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private SerializationService serializationService;
    
    public PayActivity$$Route$$ParamInject() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f6d8ef5f94e141d0ed5fb07653d0c97", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f6d8ef5f94e141d0ed5fb07653d0c97", new Class[0], Void.TYPE);
        }
    }
    
    @Override
    public void inject(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "7eef5b327bbfbaf69e45f8289e131d18", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "7eef5b327bbfbaf69e45f8289e131d18", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        serializationService = XGRouterSerialization.getInstance().getSerialization();
        PayActivity substitute = (PayActivity) object;
        // The field's current value is the default, so a missing extra leaves openFrom unchanged.
        // The key strings must match PayActivity's KEY_ constants.
        substitute.openFrom = substitute.getIntent().getIntExtra("key_int_open_from", substitute.openFrom);
        // A missing extra gives null here, and onCreate treats a null bill as an invalid launch
        // and closes the page.
        substitute.payBill = (KMResPayBill.NWPayBill) substitute.getIntent().getParcelableExtra("key_object_pay_bill");
        substitute.kmReqPrePaymentSuccess = (KMReqPrePaymentSuccess) substitute.getIntent().getParcelableExtra("key_object_success_info_request");
    }
}
