package com.priratia.xgfe.android.kmall.repo.http;

/**
 * <p>购物车删除请求返回类。</p>
 */
public class KMResDeleteShoopingCart extends KMResBase {
}
