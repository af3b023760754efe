/*
 * Picks an adapter from the declared return type. A raw type other than Observable gives null, so
 * Retrofit tries later factories. For Observable<Response<T>>, the inner T becomes the type the
 * converter is looked up for. The adapter wraps the call in Observable.fromCallable, so nothing is
 * sent until subscription.
 */
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;

/**
 * Lets service methods return Observable: Observable<T> emits the body of a 2xx response and fails
 * with HttpException on other codes; Observable<Response<T>> emits every response. Each
 * subscription runs a fresh call, on the scheduler when one is given.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.CallAdapterFactory {
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        // Null is refused here; create() gives no scheduler, and then calls run on the subscribing
        // thread.
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?> create(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A raw Response with no type argument fails this test and is treated as a plain body
        // type.
        if (getRawType(observableType) == Response.class && observableType instanceof ParameterizedType) {
            return new ObservableAdapter(getParameterUpperBound(0, (ParameterizedType) observableType), true);
        }
        return new ObservableAdapter(observableType, false);
    }

    private final class ObservableAdapter implements CallAdapter<Observable<?>> {
        private final Type responseType;
        private final boolean wholeResponse;

        ObservableAdapter(Type responseType, boolean wholeResponse) {
            this.responseType = responseType;
            this.wholeResponse = wholeResponse;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public <R> Observable<?> adapt(final Call<R> call) {
            // The call is cloned because a call executes only once; subscribing twice sends two
            // requests.
            Observable<Response<R>> responses = Observable.fromCallable(() -> call.clone().execute());
            Observable<?> observable = wholeResponse ? responses : responses.flatMap(response ->
                    response.isSuccessful() ? Observable.just(response.body()) : Observable.error(new HttpException(response)));
            return scheduler == null ? observable : observable.subscribeOn(scheduler);
        }
    }
}
