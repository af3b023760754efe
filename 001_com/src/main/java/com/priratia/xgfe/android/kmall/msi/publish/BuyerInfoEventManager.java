/*
 * Subscribes one shared listener to the buyer-info event on the MSI event bus and, when that event
 * arrives, asks UserManager to fetch buyer info again. Control runs from register to the listener
 * lambda, then onEventReceived, handleEvent and requestBuyerInfo, and the fetch result is handled
 * later by the success or error handler. Only failures that carry an API error code change state,
 * by writing a code-only buyer record into UserManager. Each method first checks
 * changeQuickRedirect and, when a Robust redirect supports it, forwards the call and skips its own
 * body.
 */
package com.priratia.xgfe.android.kmall.msi.publish;

import android.util.Log;

import com.google.gson.JsonObject;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.MsiEventBus;
import com.meituan.msi.event.MsiEventListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 订阅 MSC 事件，并分发处理
 */
public class BuyerInfoEventManager {
    static {
        PaladinLoader.load(-5875560634554877489L);
    }

    /**
     * Names that register subscribes to; handleEvent acts only on this one and logs a warning for
     * any other name.
     */
    public static final String[] eventNames = new String[]{"MSCEventEmitterBuyerInfo"};
    /**
     * A single static listener instance serves every subscription and passes all four arguments to
     * onEventReceived.
     */
    public static final MsiEventListener eventListener = (eventName, channel, eventData, sid) -> onEventReceived(eventName, channel, eventData, sid);

    public static void register() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 10859113)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 10859113);
            return;
        }
        for (String eventName : eventNames) {
            // Each name is subscribed on the "default" channel with the same shared listener.
            MsiEventBus.subscribe(eventName, "default", eventListener);
        }
    }

    /**
     * Robust redirect target that every method here checks before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static void onEventReceived(String eventName, String channel, JsonObject data, String sid) {
        if (PatchProxy.isSupport(new Object[]{eventName, channel, data, sid}, null, changeQuickRedirect, 2846779)) {
            PatchProxy.accessDispatch(new Object[]{eventName, channel, data, sid}, null, changeQuickRedirect, 2846779);
            return;
        }
        // The session id is not forwarded; handleEvent routes by name only and uses channel and
        // data just for logging.
        handleEvent(eventName, channel, data);
    }

    /**
     * 对于所订阅的消息，由此分发处理，各业务根据各业务分别处理
     */
    public static void handleEvent(String eventName, String channel, JsonObject data) {
        if (PatchProxy.isSupport(new Object[]{eventName, channel, data}, null, changeQuickRedirect, 12849656)) {
            PatchProxy.accessDispatch(new Object[]{eventName, channel, data}, null, changeQuickRedirect, 12849656);
            return;
        }
        // A null payload is logged as an empty string, so toString is never called on null.
        LogUtils2.logInfo("EventListenerManager-handleEvent: {0} -> {1} -> {2}", eventName, channel, data == null ? "" : data.toString());
        switch (eventName) {
            case "MSCEventEmitterBuyerInfo":
                // 更新用户信息
                requestBuyerInfo();
                break;
            default:
                Log.w("MsiEvent", "Unsupported event: " + eventName);
        }
    }

    private static void requestBuyerInfo() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 6965560)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 6965560);
            return;
        }
        // The fetch stream goes through the app's default transformer before subscribing, and
        // onNextAndError routes each emitted buyer to the success handler and an error to the
        // error handler.
        UserManager.getInstance().fetchBuyerInfo()
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(buyer -> {
                            handleGetBuyerInfoSuccess(buyer);
                        }, throwable -> {
                            handleGetBuyerInfoError(throwable);
                        }
                ));
    }

    private static void handleGetBuyerInfoError(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, 9658904)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, 9658904);
            return;
        }
        // 网络层能取到错误码时，将错误码写入 BuyerInfo
        if (throwable instanceof ApiException) {
            // The record built here has only its code set, so UserManager receives a buyer whose
            // other fields keep their defaults.
            KMResBuyer errBuyer = new KMResBuyer();
            errBuyer.setCode(((ApiException) throwable).getErrorCode());
            UserManager.getInstance().updateBuyerInfo(errBuyer);
            LogUtils2.logInfo("EventListenerManager=>handleGetBuyerInfoEvent throwable Code: {0}", ((ApiException) throwable).getErrorCode());
        }
    }

    private static void handleGetBuyerInfoSuccess(KMResBuyer buyer) {
        if (PatchProxy.isSupport(new Object[]{buyer}, null, changeQuickRedirect, 4301985)) {
            PatchProxy.accessDispatch(new Object[]{buyer}, null, changeQuickRedirect, 4301985);
            return;
        }
        // Success only logs here; the buyer object passed in is not used.
        LogUtils2.logInfo("EventListenerManager=>handleGetBuyerInfoEvent success");
    }
}
