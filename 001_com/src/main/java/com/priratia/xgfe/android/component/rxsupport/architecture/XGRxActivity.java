package com.priratia.xgfe.android.component.rxsupport.architecture;

import com.trello.rxlifecycle.b;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * rxSupport 的封装
 */
public class XGRxActivity extends RxAppCompatActivity {

    /**
     * bindToLifecycle is composed before observeOn for both Observables and Completables, so
     * downstream receives on the main thread.
     */
    public final <T> b<T> mainAndLifecycle() {
        return new b() {
            @Override
            public Observable call(Object observable) {
                return lifecycleMain((Observable) observable);
            }

            @Override
            public Completable.Transformer a() {
                return completable -> completable.compose(bindToLifecycle().a()).observeOn(AndroidSchedulers.mainThread());
            }

            public Observable<T> lifecycleMain(Observable<T> observable) {
                return observable.compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
