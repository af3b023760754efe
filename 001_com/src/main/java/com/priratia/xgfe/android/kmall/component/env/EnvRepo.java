/*
 * Retrofit service declaring one GET call that returns the environment list as an Observable.
 */
package com.priratia.xgfe.android.kmall.component.env;

import com.sankuai.meituan.retrofit2.http.GET;

import rx.Observable;

public interface EnvRepo {

    @GET("kuailv/kmall/android/environment.json")
    Observable<EnvListRepo> getEnvList();

}
