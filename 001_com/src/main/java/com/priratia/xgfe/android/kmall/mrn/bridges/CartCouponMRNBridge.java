/*
 * Starts a coupon package payment from JS on the main thread. Each call hops to the UI handler,
 * which releases any earlier PayComponent, creates one for the current activity and pays with the
 * given method.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.priratia.xgfe.android.kmall.pay.PayComponent;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;

public class CartCouponMRNBridge extends ReactContextBaseJavaModule {

    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public PayComponent payComponent;

    public CartCouponMRNBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void payCouponPackage(String payObject, String payMethod) {
        LogUtils.info("FlowCheckTag:CartCouponMRNBridge-payCouponPackage");
        try {
            // The try covers only the post; doPayCouponPackage runs later on the main looper,
            // outside this block.
            uiHandler.post(() -> doPayCouponPackage(payObject, payMethod));
        } catch (Throwable e) {
            LogUtils.info("[CartCouponMRNBridge]-payCouponPackage: {0}", e);
        }
    }

    void doPayCouponPackage(String payObject, String payMethod) {
        Activity activity = getCurrentActivity();
        // With no foreground activity the call returns and nothing is paid.
        if (activity == null) {
            LogUtils.info("CartCouponMRNBridge payCouponPackage activity is null");
            return;
        }
        // Releasing the previous component first keeps at most one alive; payComponent is only
        // touched on the main thread.
        if (payComponent != null) {
            payComponent.release();
            payComponent = null;
        }
        payComponent = PayComponent.create(activity);
        // payMethod arrives as a decimal string, e.g. "3" becomes 3L.
        payComponent.pay(payObject, Long.parseLong(payMethod));
    }


    @Nonnull
    @Override
    public String getName() {
        return "CartCouponMRNBridge";
    }
}
