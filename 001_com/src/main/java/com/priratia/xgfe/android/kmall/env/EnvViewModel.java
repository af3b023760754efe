/*
 * Loads the environment list over HTTP and publishes it to observers. The constructor builds a
 * Retrofit client for EnvRepo that uses OkHttp, Gson conversion and RxJava call adaptation.
 * getEnvList fires the request and routes the parsed EnvListRepo to onEnvListLoaded, which pushes
 * it into envListSub. Observers should subscribe to envListSub, because getEnvList returns
 * nothing.
 */
package com.priratia.xgfe.android.kmall.env;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.architecture.ValueSubject;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.functions.Action1;

public class EnvViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String BASE_URL = "http://portal.example";

    /**
     * Receives each non-null list that onEnvListLoaded gets. It is created in the constructor, so
     * it stays null if a patch took over the constructor body.
     */
    public ValueSubject<EnvListRepo> envListSub;

    public EnvRepo mEnvRepoService;

    public EnvViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "81634e213bce7a29f31fd54d13dba7b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "81634e213bce7a29f31fd54d13dba7b7", new Class[0], Void.TYPE);
            // This return stops the default setup from running when a patch has already handled
            // construction.
            return;
        }
        envListSub = ValueSubject.create();
        mEnvRepoService = new Retrofit.Builder()
                .callFactory(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build()
                .create(EnvRepo.class);
    }

    public void getEnvList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee568ed52ecd06fc022371044eaa9705", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee568ed52ecd06fc022371044eaa9705", new Class[0], Void.TYPE);
        } else {
            // Each call issues a new request. RxSchedulers.applySchedulers chooses the threading,
            // and RxLogger.wrapAction wraps the success callback.
            mEnvRepoService.getEnvList()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(RxLogger.wrapAction((Action1<EnvListRepo>) this::onEnvListLoaded));
        }
    }

    public final void onEnvListLoaded(EnvListRepo data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ebd1bf4ec72b5eca67cfaaf27d4060a2", 4611686018427387904L, new Class[]{EnvListRepo.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ebd1bf4ec72b5eca67cfaaf27d4060a2", new Class[]{EnvListRepo.class}, Void.TYPE);
        } else if (data != null) {
          envListSub.setValue(data);
        }
    }
}
