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
                // Delivery is moved to the main thread first, and only then is the lifecycle binding
                // composed. Downstream operators therefore run on the main thread.
                return tObservable.observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle());
            }
        };
    }
}
