/*
 * Transformers that unwrap BizApiResponse envelopes inside an Rx chain. Each response is
 * flat-mapped: a successful envelope becomes a single emission, either its data or the whole
 * envelope, and a failed one becomes an error stream carrying a ServerException with the server's
 * code and message. The resumable variant also copies the captcha token and masked mobile onto the
 * exception, which BizErrorHelper.captchaErrorResume reads to show a captcha dialog and retry.
 */
package com.meituan.epassport.network;

import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxTransformer {
    /**
     * Use with compose() on an Observable of envelopes to get an Observable of just the payload.
     */
    public static <T> Observable.Transformer<BizApiResponse<T>, T> handleResult() {
        return new Observable.Transformer<BizApiResponse<T>, T>() {
            @Override
            public Observable<T> call(Observable<BizApiResponse<T>> BizApiResponseObservable) {

                return BizApiResponseObservable.flatMap(new Func1<BizApiResponse<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BizApiResponse<T> httpResult) {
                        if (httpResult.isSuccess()) {
                            return createData(httpResult.getData());
                        } else {
                            // The literal is passed to getErrorMsg, which presumably uses it when
                            // the server sent no message.
                            return Observable.error(new ServerException(httpResult.getErrorCode(), httpResult.getErrorMsg("数据加载异常")));
                        }
                    }
                });
            }
        };
    }

    /**
     * 可恢复操作的请求结果拦截
     *
     * @param <T> 请求结果类型
     * @return 请求结果处理完毕类型
     */
    public static <T> Observable.Transformer<BizApiResponse<T>, BizApiResponse<T>> handleResumeResult() {
        // Unlike handleResult, this keeps the full envelope on success, so callers can read other
        // fields, and it attaches captcha data to failures so the chain can resume.
        return new Observable.Transformer<BizApiResponse<T>, BizApiResponse<T>>() {
            @Override
            public Observable<BizApiResponse<T>> call(Observable<BizApiResponse<T>> BizApiResponseObservable) {

                return BizApiResponseObservable.flatMap(new Func1<BizApiResponse<T>, Observable<BizApiResponse<T>>>() {
                    @Override
                    public Observable<BizApiResponse<T>> call(BizApiResponse<T> httpResult) {
                        if (httpResult.isSuccess()) {
                            return createData(httpResult);
                        } else {
                            // This reads the error object without a null check, so a failed
                            // envelope is expected to carry one.
                            BizApiResponse.Error error = httpResult.getError();
                            ServerException serverException = new ServerException(httpResult.getErrorCode(), httpResult.getErrorMsg("数据加载异常"));
                            // The captcha token travels on the exception; captchaErrorResume
                            // passes it to the dialog and back into the retry function.
                            serverException.setCaptchaToken(error.getCaptchaToken());
                            serverException.setMaskMobile(error.getMaskMobile());
                            return Observable.error(serverException);
                        }
                    }
                });
            }
        };
    }

    /**
     * 创建成功的数据
     *
     * @param <T> 数据类型
     * @return 成功结果
     */
    private static <T> Observable<T> createData(final T data) {
        // Emits exactly one item and then completes; if a downstream onNext or onCompleted throws
        // an Exception, it is routed to onError instead of escaping.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
