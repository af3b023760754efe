/*
 * Wraps a single HomeFeedData in the public data field on top of what KMResBase carries, with no
 * logic of its own.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 首页秒杀处的刷新实体类
 */
public class KMResHomeSeckillRefresh extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedData data;
}
