package com.meituan.epassport.base.rx;

import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;

import rx.Observable;

/**
 * Lets an accepted answer of the account server through and turns a refused one into an
 * EPassportException with the server's code and message.
 */
public final class ResponseTransformer {
    private ResponseTransformer() {
    }

    public static <T> Observable.Transformer<EPassportApiResponse<T>, EPassportApiResponse<T>> create() {
        return call -> call.flatMap(response -> response.isSuccess()
                ? Observable.just(response)
                : Observable.<EPassportApiResponse<T>>error(
                        new EPassportException(response.getStatusCode(), response.getStatusMessage(""))));
    }
}
