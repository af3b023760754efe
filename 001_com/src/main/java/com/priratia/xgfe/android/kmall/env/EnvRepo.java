/*
 * Retrofit interface that fetches the environment list as an Rx Observable.
 */
package com.priratia.xgfe.android.kmall.env;

import retrofit2.http.GET;

import rx.Observable;

public interface EnvRepo {

    @GET("mall/kmall/android/environment.json")
    Observable<EnvListRepo> getEnvList();
}
