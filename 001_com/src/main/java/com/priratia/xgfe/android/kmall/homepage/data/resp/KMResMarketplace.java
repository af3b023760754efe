package com.priratia.xgfe.android.kmall.homepage.data.resp;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

@Keep
public class KMResMarketplace extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMMarketplace data;

}
