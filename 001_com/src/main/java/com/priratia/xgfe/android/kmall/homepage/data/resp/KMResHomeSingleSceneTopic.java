/*
 * Carries one HomeFeedData for a single-scene topic in the public data field, with no logic beyond
 * what KMResBase carries.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * 首页单场景专题的数据实体类
 */
public class KMResHomeSingleSceneTopic extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedData data;
}
