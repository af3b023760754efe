/*
 * Fills previewOrderData and previewRequestData on a ConfirmOrderActivity from string extras of
 * its launching Intent. Each extra is parsed through the Router's SerializationService into the
 * field's declared type. If no service is registered, the field is left unchanged and an error is
 * logged in its place.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartPreviewRequestData;
import com.priratia.xgfe.android.kmall.repo.http.KMResPreviewOrder;
import com.priratia.xgfe.android.router.ParamInjector;
import com.priratia.xgfe.android.router.Router;
import com.priratia.xgfe.android.router.SerializationService;
import com.priratia.xgfe.android.router.utils.TypeWrapper;

public class ConfirmOrderActivity$$Route$$ParamInject implements ParamInjector {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // The service is fetched again on every inject and stored in the field. Each of the two
        // fields then checks it separately.
        serializationService = Router.getInstance().getSerializationService();
        // The target must be a ConfirmOrderActivity, otherwise this cast throws
        // ClassCastException.
        ConfirmOrderActivity substitute = (ConfirmOrderActivity) target;
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass carries the generic type, so parseObject knows
            // which class to build. If the extra is absent, getStringExtra gives null and that
            // null is what gets parsed.
            substitute.previewOrderData = (KMResPreviewOrder.Data) serializationService.parseObject(substitute.getIntent().getStringExtra("KEY_PREVIEW_ORDER"), new TypeWrapper<KMResPreviewOrder.Data>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'previewOrder' in class 'ConfirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
        if (serializationService != null) {
            // This follows the same steps as the field above, keyed by the request-data extra and
            // typed as CartPreviewRequestData.
            substitute.previewRequestData = (CartPreviewRequestData) serializationService.parseObject(substitute.getIntent().getStringExtra("KEY_PREVIEW_REQUEST_DATA"), new TypeWrapper<CartPreviewRequestData>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
        } else {
            Log.e("Route::", "You want automatic inject the field 'previewRequestData' in class 'ConfirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!");
        }
    }
}
