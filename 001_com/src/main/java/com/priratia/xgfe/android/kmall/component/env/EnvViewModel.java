/*
 * Fetches the environment list over HTTP and publishes it to observers. The constructor builds a
 * Retrofit client with a Gson converter and an RxJava call adapter, then creates the EnvRepo
 * service from it. getEnvList runs the request through the RxSchedulers io/main-thread transformer
 * and pushes each non-null response into envListSub, which callers observe.
 */
package com.priratia.xgfe.android.kmall.component.env;

import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.CartStateSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;

public class EnvViewModel {

    private static final String BASE_URL = "https://env-config.example";

    public EnvRepo mEnvRepoService; // 接口

    public CartStateSubject<EnvListRepo> envListSub = CartStateSubject.create();

    public EnvViewModel() {
        mEnvRepoService = new Retrofit.Builder()
                .callFactory(KLBusinessApiService.getInstance().newHttpCallFactory())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build().create(EnvRepo.class);
    }

    /**
     * Each call starts a new request and returns nothing, so results arrive only through
     * envListSub.
     */
    public void getEnvList() {
        mEnvRepoService.getEnvList()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.subscriber(result -> {
                    if (result != null) {
                        envListSub.onNext(result);
                    }
                }));
    }

}
