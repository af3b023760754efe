/*
 * Base activity whose bindToMainLifecycle transformer ends a stream at the matching lifecycle
 * event through bindToLifecycle, then moves delivery to the Android main thread; observeOn comes
 * after the binding, so only downstream work runs on main.
 */
package com.rentenia.android.rxsupport.architecture;

import android.support.annotation.NonNull;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxLifecycleSupport extends RxAppCompatActivity {
    static {
        com.meituan.android.paladin.b.c(5475067837260344817L);
    }

    @NonNull
    public final <T> Observable.Transformer<T, T> bindToMainLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxLifecycleSupport.this.<T>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
