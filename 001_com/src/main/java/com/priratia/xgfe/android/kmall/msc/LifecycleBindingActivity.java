package com.priratia.xgfe.android.kmall.msc;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LifecycleBindingActivity extends LifecycleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(6924623916303931948L);
    }

    @NonNull
    public final <T> Observable.Transformer<T, T> bindMainThreadLifecycle() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11754629)) {
            return (Observable.Transformer<T, T>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11754629);
        }
        // A new instance is returned on every call.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // The lifecycle binding is composed first, and only then is delivery moved to the
                // main thread. Downstream operators therefore run on the main thread.
                return tObservable.compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
