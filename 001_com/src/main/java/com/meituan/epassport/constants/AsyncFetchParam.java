/*
 * Lazily created singleton that wraps the host's IRequiredParams. Setting the interface copies its
 * values into a new BizInitParams, with "android" as the utm medium and the app version as the utm
 * term, hands it to AccountGlobal and turns on tenant display for part type 1. The two observables
 * call the interface only when subscribed and emit one string, mapping null to empty and
 * IOException to onError.
 */
package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.theme.BizThemeManager;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public class AsyncFetchParam {
    private EPassportSDK.IRequiredParams mParamInterface;
    private static AsyncFetchParam mInstance;

    public EPassportSDK.IRequiredParams getParamInterface() {
        return mParamInterface;
    }

    public void setParamInterface(EPassportSDK.IRequiredParams mParamInterface) {
        // Must not be null, since its getters are read right away; the field is replaced on every
        // call, but only the first call's params are kept by AccountGlobal.
        this.mParamInterface = mParamInterface;

        BizInitParams params = new BizInitParams();
        params.setAppKey(mParamInterface.getAppKey());
        params.setAppSecret(mParamInterface.getAppSecret());
        params.setUtmMedium("android");
        params.setBgSource(mParamInterface.getBgSource());
        params.setUtmTerm(mParamInterface.getAppVersion());
        params.setPartType(mParamInterface.getPartType());
        params.setBizServicePhone(mParamInterface.getBizServicePhone());
        AccountGlobal.INSTANCE.initAccountParams(params);

        // Reads the params just built, not the ones AccountGlobal kept, so a later call with part
        // type 1 still enables tenant display.
        if (params.getPartType() == 1) {
            BizThemeManager.THEME.setShowTenant(true);
        }
    }

    private AsyncFetchParam() {

    }

    public static AsyncFetchParam getInstance() {
        if (mInstance == null) {
            synchronized (AsyncFetchParam.class) {
                // The second check inside the class lock skips creation when another thread
                // created the instance first.
                if (mInstance == null) {
                    mInstance = new AsyncFetchParam();
                }
            }
        }
        return mInstance;
    }

    public Observable<String> fingerPrintRequestObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // No call to the host interface is made for a subscriber that has already
                // unsubscribed.
                if (!subscriber.isUnsubscribed()) {
                    try {
                        String result = mParamInterface.getFingerPrint();
                        // Subscribers never see null: a missing value arrives as an empty string,
                        // followed by completion.
                        if (result == null) result = "";
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });

    }

    public Observable<String> uuidRequestObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    try {
                        String result = mParamInterface.getUUID();
                        if (result == null) result = "";
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });

    }
}
