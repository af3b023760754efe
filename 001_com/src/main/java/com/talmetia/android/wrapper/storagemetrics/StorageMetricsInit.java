/*
 * Configures storage metrics after "cips.setup". It builds a CipsEnvironment whose enabled flag
 * follows the build entry's debug flag and that is optionally named by strategyHornTag, then
 * initialises it with the context. If a fileMetricsToken was supplied, it then passes the context
 * and the token to a.k.
 */
package com.talmetia.android.wrapper.storagemetrics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CipsEnvironment;
import com.meituan.android.cipstoragemetrics.a;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;

public class StorageMetricsInit {

    static {
        b.c(578963589707256041L);
    }

    @Init(id = "storage.metrics", dependsInitIds = "cips.setup")
    public static void init(Context context,
            @AutoWired(id = "fileMetricsToken", appSupplyOnlyName = "fileMetricsToken", optional = true)
                    String fileMetricsToken,
            @AutoWired(id = "strategyHornTag", appSupplyOnlyName = "strategyHornTag", optional = true)
                    String strategyHornTag) {
        // A missing "debug" key counts as false, so the environment is built disabled.
        boolean isDebug = Registry.instance.getEntry("build").get("debug", false);
        CipsEnvironment.CipsEnvironmentBuilder builder = new CipsEnvironment.CipsEnvironmentBuilder();
        // Both optional strings may be null, and TextUtils.isEmpty treats null and "" alike, so
        // either one skips its step.
        if (!TextUtils.isEmpty(strategyHornTag)) {
            builder.setStrategyName(strategyHornTag);
        }

        builder.setEnabled(isDebug).build().init(context);
        if (!TextUtils.isEmpty(fileMetricsToken)) {
            a.k(context, fileMetricsToken);
        }
    }
}
