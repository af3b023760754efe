/*
 * Base RxJava 1 subscriber that turns the stream's callbacks into two hooks: every item goes to
 * onSuccess, and any error is first converted by BizExceptionHandler into a BizApiException and
 * then passed to onFailure. Subclasses implement only these two hooks; completion is ignored.
 */
package com.meituan.epassport.network;

import android.content.Context;

import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;

    public RxSubscriber(Context context) {
        this.mContext = context;
    }

    /**
     * Intentionally empty: a stream that completes without items triggers neither hook.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        BizApiException cx;
        // If the converter itself throws, the original error is still wrapped as UNKNOWN with the
        // generic message, so onFailure is called once for every onError.
        try {
            cx = BizExceptionHandler.handleException(e);
        } catch (Throwable t) {
            cx = new BizApiException(e, BizExceptionHandler.ERROR.UNKNOWN);
            cx.setShowMessage("系统内部出现未知错误");
        }
        onFailure(cx);
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(BizApiException cx);


    @Override
    public void onNext(T data) {
        onSuccess(data);
    }
}
