package com.meituan.passport.interfaces;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;

/**
 * Hears a sign-in request's answer or its error.
 */
public interface ApiCallback<T> {
    void onError(Call<T> call, ApiException exception);

    void onResponse(Call<T> call, Response<T> response);
}
