/*
 * Pairs a payload of any type with a request id string, both passed to the constructor and kept in
 * public fields.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class RecommendData<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public T data;
    public String requestId;

    public RecommendData(T data, String requestId) {
        this.data = data;
        this.requestId = requestId;
    }
}
