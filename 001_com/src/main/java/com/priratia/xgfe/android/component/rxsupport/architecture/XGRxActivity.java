/*
 * Activity base class offering mainAndLifecycle(), one transformer for Observable, Single and
 * Completable streams. For each kind of stream it first binds the stream to the activity lifecycle
 * through bindToLifecycle() and then moves downstream delivery to the Android main thread. Applied
 * with compose(), it ends the stream at the matching lifecycle event and delivers its items on the
 * UI thread.
 */
package com.priratia.xgfe.android.component.rxsupport.architecture;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

/**
 * rxSupport 的封装
 */
public class XGRxActivity extends RxAppCompatActivity {

    public final <T> LifecycleTransformer<T> mainAndLifecycle() {
        return new LifecycleTransformer() {
            @Override
            public Observable call(Object observable) {
                // call() receives the raw stream, and the cast is needed because the anonymous
                // class implements the raw LifecycleTransformer type.
                return lifecycleMain((Observable) observable);
            }

            @Override
            public Completable.Transformer forCompletable() {
                return completable -> completable.compose(bindToLifecycle().forCompletable()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public Single.Transformer forSingle() {
                return single -> ((Single) single).compose(bindToLifecycle().forSingle()).observeOn(AndroidSchedulers.mainThread());
            }

            public Observable<T> lifecycleMain(Observable<T> observable) {
                return observable.compose(bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
