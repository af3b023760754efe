package com.meituan.android.common.utils.mtguard.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles the reply of one report: the response, or the transport error.
 */
public interface IResponseParser {
    boolean onResponse(Response response);

    boolean onError(Call call, IOException e);
}
