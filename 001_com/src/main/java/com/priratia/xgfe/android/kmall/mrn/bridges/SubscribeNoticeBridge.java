/*
 * Relays goods subscribe-notice data both ways between React Native and the GoodsCardViewModel
 * singleton. sendEventToNative parses the JS map into a private marker subclass and pushes it
 * straight onto goodsNoticeSubject. The subscription made with each instance keeps only those
 * marker items and emits them to JS as KLMGoodsNoticeEvent. The subscription lasts from
 * construction until onCatalystInstanceDestroy.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.meituan.android.mrn.utils.JsonUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class SubscribeNoticeBridge extends ReactContextBaseJavaModule {

    // Only notice data posted from RN is forwarded back to JS
    public Subscription subscription = GoodsCardViewModel.getInstance().goodsNoticeSubject.asObservable()
            .filter(SubscribeNoticeBridge::isRnNoticeData)
            .subscribe(RxLogger.wrap(this::sendEventToJs));

    public SubscribeNoticeBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The comparison is on the exact class, so only instances built by sendEventToNative pass, not
     * plain Data objects posted by native code.
     */
    private static final Boolean isRnNoticeData(@Nonnull KMResSubscribeNoticeInfo.Data data){
        return data.getClass() == RNKMResSubscribeNoticeInfoData.class;
    }

    @ReactMethod
    public void sendEventToNative(ReadableMap data) {
        LogUtils.info("FlowCheckTag:SubscribeNoticeBridge-sendEventToNative");
        LogUtils.debug("'SubscribeNoticeBridge' sendEventToNative");
        try {
            // The map goes through org.json to a string, and Gson then binds it to the marker
            // subclass so the filter recognises it.
            String json = new JSONObject(data.toHashMap()).toString();
            RNKMResSubscribeNoticeInfoData item = AppModule.getGson().fromJson(json, RNKMResSubscribeNoticeInfoData.class);
            // onNext on the shared subject reaches every subscriber, native ones included, not
            // just this module.
            GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(item);
        } catch (Throwable e) {
            LogUtils.error(e, "SubscribeNoticeBridge sendEventToNative fail");
        }
    }

    private void sendEventToJs(KMResSubscribeNoticeInfo.Data item) {
        try {
          // The item is serialized with the app-wide Gson from AppModule.
          WritableMap data  = JsonUtils.toWritableMap(new JSONObject(AppModule.getGson().toJson(item)));
            WritableMap result = new WritableNativeMap();
            // JS receives {item: {...}}, not the data at the top level.
            result.putMap("item", data);
            sendEvent(getReactApplicationContext(), result);
        } catch (JSONException e) {
            LogUtils.error(e, "SubscribeNoticeBridge sendEventToJs fail");
        }
    }

    private void sendEvent(ReactContext reactConext, @Nullable WritableMap qeventnData) {
        reactConext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("KLMGoodsNoticeEvent", qeventnData);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // This stops the singleton subject from delivering to the module once the React instance
        // is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "KLMGoodsNoticeModule";
    }

    private static class RNKMResSubscribeNoticeInfoData extends KMResSubscribeNoticeInfo.Data {

        /**
         * This gives Gson a no-argument constructor to call when it builds the subclass.
         */
        public RNKMResSubscribeNoticeInfoData() {}
    }
}
