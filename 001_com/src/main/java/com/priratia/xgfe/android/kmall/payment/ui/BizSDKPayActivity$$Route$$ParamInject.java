/*
 * Copies the router's intent extras onto the fields of a BizSDKPayActivity passed in as an Object.
 * The serialization service is fetched first, but the extras are read directly from the activity's
 * Intent. If PatchProxy reports support for this method id, the call is dispatched there and the
 * body is skipped.
 */
package com.priratia.xgfe.android.kmall.payment.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.router.Injector;
import com.priratia.xgfe.android.router.JsonParser2;
import com.priratia.xgfe.android.router.RouterFactory;

public class BizSDKPayActivity$$Route$$ParamInject implements Injector {
    public JsonParser2 serializationService;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void inject(Object target) {
        if (PatchProxy.isSupport(
                new Object[]{target}, this, BizSDKPayActivity$$Route$$ParamInject.changeQuickRedirect, 6068998)) {
            PatchProxy.accessDispatch(
                    new Object[]{target}, this, BizSDKPayActivity$$Route$$ParamInject.changeQuickRedirect, 6068998);
            return;
        }
        serializationService = RouterFactory.getInstance().getSerializationService();
        BizSDKPayActivity $target = (BizSDKPayActivity) target;
        // The current field value is the default, so a missing extra leaves openFrom unchanged.
        // The parcelable extras become null when absent.
        $target.openFrom = $target.getIntent().getIntExtra("key_int_open_from", $target.openFrom);
        $target.payBill = $target.getIntent().getParcelableExtra("key_object_pay_bill");
        $target.successInfoRequest = $target.getIntent().getParcelableExtra("key_object_success_info_request");
    }
}
