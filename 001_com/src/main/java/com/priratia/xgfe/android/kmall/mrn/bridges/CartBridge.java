/*
 * Relays cart data both ways between React Native and the native CartButtonViewModel singleton. JS
 * calls sendEventToNative, which wraps the map in a private marker subclass and posts it to the
 * view model. The subscription made with each instance takes those marker items off the shared
 * cart subject and emits them to JS as KLMCartNotificationEvent. triggerEvent replays the view
 * model's last cart data to JS on demand. The subscription lasts from construction until
 * onCatalystInstanceDestroy.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.mrn.utils.JsonUtils;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.cart.data.resp.CartListResponseData;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.mrn.MrnExclusionStrategy;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class CartBridge extends ReactContextBaseJavaModule {

    // Only cart data posted from RN is forwarded back to JS
    public Subscription subscription = CartButtonViewModel.getInstance().cartEventSubject.asObservable()
            .filter(CartBridge::isRnCartData)
            .subscribe(this::sendEventToJs);

    /**
     * serializeNulls keeps null fields as JSON null keys, so JS still gets each field that the
     * exclusion strategy lets through.
     */
    public Gson gson = new GsonBuilder()
            .setExclusionStrategies(new MrnExclusionStrategy(null))
            .serializeNulls()
            .create();

    public CartBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The comparison is on the exact runtime class, so only items built by sendEventToNative pass;
     * a plain CartListResponseData or any other subclass fails.
     */
    private static final Boolean isRnCartData(@Nonnull CartListResponseData data){
        return data.getClass() == RNCartListResponseData.class;
    }

    @ReactMethod
    public void sendEventToNative(ReadableMap data) {
        LogUtils.info("FlowCheckTag:CartBridge-sendEventToNative");
        LogUtils.debug("'CartBridge' sendEventToNative");
        try {
            Gson gson = AppModule.getGson();
            // The map becomes a Gson tree and is then bound to Data, so JS keys must match Data's
            // field names.
            CartListResponseData.Data cartData = gson.fromJson(gson.toJsonTree(data.toHashMap()), CartListResponseData.Data.class);
            CartListResponseData item = new RNCartListResponseData();
            item.data = cartData;
            // Code 200 and status 1 make the item look like a successful response to other subject
            // listeners.
            item.setCode(200);
            item.setStatus(1);
            CartButtonViewModel.getInstance().post(item);
        } catch (Throwable e) {
            LogUtils.error(e, "CartBridge sendEventToNative fail");
        }
    }

    @ReactMethod
    public void triggerEvent() {
        LogUtils.info("FlowCheckTag:CartBridge-triggerEvent");
        LogUtils.debug("'CartBridge' triggerEvent");
        // This skips the subscription filter, so the last cart data is sent whatever its origin; a
        // null value sends nothing.
        sendEventToJs(CartButtonViewModel.getInstance().lastCartData);
    }

    private void sendEventToJs(CartListResponseData item) {
        try {
            if (item != null && item.data != null) {
                // Only item.data is emitted, not the code or status.
                sendEvent(getReactApplicationContext(), JsonUtils.toWritableMap(new JSONObject(gson.toJson(item.data))));
            }
        } catch (JSONException e) {
            LogUtils.error(e, "CartBridge sendEventToJs fail");
        }
    }

    private void sendEvent(ReactContext reactConext, @Nullable WritableMap qeventnData) {
        reactConext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("KLMCartNotificationEvent", qeventnData);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Detaching from the singleton subject stops events from being emitted into a torn-down
        // React context.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    @Nonnull
    @Override
    public String getName() {
        // JS looks the module up by this name, not by the class name.
        return "KLMCartNotificationModule";
    }

    private static class RNCartListResponseData extends CartListResponseData {
    }
}
