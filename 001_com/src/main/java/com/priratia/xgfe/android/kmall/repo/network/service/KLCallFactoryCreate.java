/*
 * Holds one call factory for the whole process. The factory is fetched from k.d with the key
 * "oknv" when the lazily created singleton is first used, and KLBaseApiService.newCallFactory
 * passes it to services by default.
 */
package com.priratia.xgfe.android.kmall.repo.network.service;

import com.meituan.android.singleton.k;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class KLCallFactoryCreate {

    public RawCall.Factory callFactory;

    private static class SingletonHolder {
        public static final KLCallFactoryCreate INSTANCE = new KLCallFactoryCreate();
    }

    public KLCallFactoryCreate() {
        callFactory = newCallFactory();
    }

    public static KLCallFactoryCreate getInstance() {
        return KLCallFactoryCreate.SingletonHolder.INSTANCE;
    }

    /**
     * Returns the stored factory; newCallFactory fetches again on each call, but only the
     * constructor's result is kept.
     */
    public RawCall.Factory getCallFactory() {
        return callFactory;
    }

    public RawCall.Factory newCallFactory(){
        // The cast throws ClassCastException if the returned object is not a RawCall.Factory,
        // while a null result is stored as is.
        return (RawCall.Factory) k.d("oknv");
    }
}
