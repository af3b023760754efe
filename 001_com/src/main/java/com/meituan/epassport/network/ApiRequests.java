package com.meituan.epassport.network;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs a sign-in request off the main thread and hands its data, or its error, to the main
 * thread. The presenters keep the subscription, to drop it with their screen.
 */
public final class ApiRequests {
    private ApiRequests() {
    }

    /** An account-server answer in the older form (data or error), unwrapped. */
    public static <T> Subscription request(Observable<BizApiResponse<T>> call, Action1<? super T> onData,
                                           Action1<Throwable> onError) {
        return onMainThread(call.compose(RxTransformer.<T>handleResult()), onData, onError);
    }

    public static <T> Subscription onMainThread(Observable<T> data, Action1<? super T> onData,
                                                Action1<Throwable> onError) {
        return data.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, onError);
    }

    /** The same, with a loading indicator from the call until its answer. */
    public static <T> Subscription withLoading(Observable<T> data, Action0 showLoading, Action0 hideLoading,
                                               Action1<? super T> onData, Action1<Throwable> onError) {
        showLoading.call();
        return onMainThread(data, value -> {
            hideLoading.call();
            onData.call(value);
        }, e -> {
            hideLoading.call();
            onError.call(e);
        });
    }
}
