/*
 * Gson model of the version-two splash advert response: the shared KMResBase envelope plus the
 * payload under the data key, which SplashModel unwraps through toAdvertDataV2.
 */
package com.priratia.xgfe.android.kmall.splash.data.resp;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.splash.data.bean.SplashAdvertDataV2;

public class KMResSplashAdvertV2 extends KMResBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    public SplashAdvertDataV2 data;

    static {
        b.c(-8083118345498638631L);
    }
}
