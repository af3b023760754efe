/*
 * Receives a Call2 outcome: response, cancellation, progress, or failure, where the throwable and
 * the response may each be null.
 */
package com.sankuai.meituan.retrofit2.raw;

import android.support.annotation.Nullable;

public interface CallbackListener {
    void onResponse(Call2 call, RawResponse response);
    void onCancelled(Call2 call);
    void onFailure(Call2 call, @Nullable Throwable e, @Nullable RawResponse response);
    void onProgress(Call2 call, @Nullable String chunkContent, @Nullable String totalContent, String url);
}
