/*
 * Startup hook that wires up KLLogger. The @Init annotation lists the Logan and codelog inits as
 * its dependencies, and its AutoWired parameters supply the build debug flag and an optional tags
 * provider. It stores the application context for sendMetrics, substitutes a
 * DefaultRaptorTagsProvider when none is supplied, and takes the enable switch from the registry's
 * kllogger entry, defaulting to true.
 */
package com.rentenia.android.logger;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;

public class KLLoggerInit {
    public static Context appContext;

    @Init(id = "kllogger.init", dependsInitIds = {"logan.init", "codelog.init"}, mustFinishOnStage = false, supportMultipleProcess = true)
    public static void init(Context context,
                            @AutoWired(id = "debug", propArea = "build", propKey = "debug") boolean debug,
                            @AutoWired(id = "raptorTagsProvider", optional = true) RaptorTagsProvider raptorTagsProvider) {
        appContext = context;
        RaptorTagsProvider finalProvider = raptorTagsProvider != null ? raptorTagsProvider :
                new DefaultRaptorTagsProvider(context);

        // initialize ignores every call after the first, so running init again in the same process
        // keeps the first settings, while appContext is still overwritten.
        KLLogger.initialize(Registry.instance.getEntry("kllogger").get("enable", true), debug, finalProvider);
    }

    static {
        com.meituan.android.paladin.b.c(-5927864503472993064L);
    }
}
