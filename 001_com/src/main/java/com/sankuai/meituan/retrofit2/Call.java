package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/**
 * One invocation of a service method: run it now (execute) or on another thread (enqueue).
 */
public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
