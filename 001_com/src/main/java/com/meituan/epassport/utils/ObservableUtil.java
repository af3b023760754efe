/*
 * Holds stateless RxJava helpers, each building its own chain: one passes a single item per tick
 * of a driver stream, one builds requests from the latest fingerprint and uuid values, and one
 * wraps a synchronous call as an Observable. The remaining helpers wire a clear button to an input
 * field and run a 60-second countdown. The view helpers subscribe at once and return nothing to
 * the caller.
 */
package com.meituan.epassport.utils;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AsyncFetchParam;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class ObservableUtil {

    /**
     * 每隔一次间隔就一次性
     */
    public static <T, R> Observable<T> onceInInterval(Observable<T> observable, Observable<R> timeDriver) {
        // Counts timeDriver emissions as 0, 1, 2 and so on, pairs each source item with the
        // current count, and lets only the first item per count through: items a and b at count 0
        // give a, and after one tick, c and d give c.
        return observable.withLatestFrom(
                timeDriver.map(new Func1<R, Integer>() {
                    @Override
                    public Integer call(R r) {
                        return 1;
                    }
                }).scan(new Func2<Integer, Integer, Integer>() {
                    @Override
                    public Integer call(Integer accu, Integer current) {
                        return accu + 1;
                    }
                }).startWith(0),
                new Func2<T, Integer, Pair<T, Integer>>() {
                    @Override
                    public Pair<T, Integer> call(T t1, Integer t2) {
                        return Pair.create(t1, t2);
                    }
                }
        ).distinctUntilChanged(new Func1<Pair<T, Integer>, Object>() {
            @Override
            public Object call(Pair<T, Integer> objectIntegerPair) {
                return objectIntegerPair.second;
            }
        }).map(new Func1<Pair<T, Integer>, T>() {
            @Override
            public T call(Pair<T, Integer> objectIntegerPair) {
                return objectIntegerPair.first;
            }
        });
    }

    public static <R> Observable<R> appendParams(
            Func2<String, String, Observable<R>> requestParamMapper) {
        // combineLatest waits until both the fingerprint and uuid streams have emitted, then calls
        // the mapper with the latest pair each time either emits; flatMap subscribes to every
        // request Observable the mapper returns and merges their results.
        return Observable.combineLatest(AsyncFetchParam.getInstance().fingerPrintRequestObservable(),
                AsyncFetchParam.getInstance().uuidRequestObservable(), requestParamMapper)
                .flatMap(new Func1<Observable<R>, Observable<R>>() {
                    @Override
                    public Observable<R> call(Observable<R> observable) {
                        return observable;
                    }
                });
    }

    public static <T> Observable<T> async(final Func0<T> task) {
        // The task runs on the subscribing thread, once per subscription, and is skipped if the
        // subscriber has already unsubscribed; anything it throws is sent to onError.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> sub) {
                if (!sub.isUnsubscribed()) {
                    try {
                        T response = task.call();
                        sub.onNext(response);
                        sub.onCompleted();
                    } catch (Throwable err) {
                        sub.onError(err);
                    }
                }
            }
        });
    }

    /***************************************************************
     *  维护状态变化： 1. 文字变化 2. disable 变化
     ***************************************************************/
    public static void handleClearBtn(final View btnClearContent, Observable<CharSequence> textEvent, Observable<Boolean> enableEvent) {

        // 如果有内容，显示， 如果屏蔽，则不显示
        Observable.combineLatest(textEvent.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                return !TextUtils.isEmpty(text);
            }
        }), enableEvent, new Func2<Boolean, Boolean, Integer>() {
            @Override
            public Integer call(Boolean hasContent, Boolean enable) {
                // Visible only while the text is non-empty and the field is enabled; combineLatest
                // emits nothing until both streams have emitted once, so the button keeps its
                // current visibility until then.
                return hasContent && enable ? View.VISIBLE : View.GONE;
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer type) {
                btnClearContent.setVisibility(type);
            }
        });
    }

    /**
     * 点击后清空输入框
     */
    public static void handleClearBtnClick(View btnClearContent, final EditText body) {
        RxView.clicks(btnClearContent)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        // Each click empties the field.
                        body.setText("");
                    }
                });
    }

    /**
     * Emits the same 60-to-0 ticks as CountDownHandler.execute, but keeps no Subscription, so
     * every call starts its own countdown that runs on until 0.
     */
    public static void rxCountDown(BaseSchedulerProvider schedulerProvider, final CountDownListener countDownListener) {
        countDownListener.onStart();
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        countDownListener.onBeating(value);
                    }
                });
    }


    /**
     * A separate type from CountDownHandler.CountDownListener, so a listener written for one
     * cannot be passed to the other.
     */
    public interface CountDownListener {

        void onStart();

        void onBeating(Integer value);
    }
}
