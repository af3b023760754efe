/*
 * Order-cancel response type that adds no fields to KMResBase beyond the patch hook.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 订单取消返回结果
 */
public class KMResOrderCancel extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

}
