package com.rentenia.android.rxsupport.architecture;

import android.support.annotation.NonNull;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxLifecycleSupport extends com.trello.rxlifecycle.components.support.a {
    static {
        com.meituan.android.paladin.b.c(5475067837260344817L);
    }

    @NonNull
    public final <T> com.trello.rxlifecycle.b<T> bindToMainLifecycle() {
        return new com.trello.rxlifecycle.b<T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.compose(RxLifecycleSupport.this.K3())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
