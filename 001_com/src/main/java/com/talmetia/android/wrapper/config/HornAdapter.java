/*
 * Starts the Horn configuration client on the UI thread during the "appAttach" stage, in every
 * process. The HornConfiguration passed to init comes from buildConfiguration. Its three optional
 * inputs, the call factory, the uuid service and the push service, are supplied by other builders
 * that target this builder by its id "builder". Debug mode is turned on only when the injected
 * debug flag is true.
 */
package com.talmetia.android.wrapper.config;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornConfiguration;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.retrofit2.raw.RawCall;

public class HornAdapter {
    static {
        b.c(8492549489231136808L);
    }

    @Init(id = "config.init", runOnUI = true, supportMultipleProcess = true, runStage = "appAttach")
    public static void init(Context context, @AutoWired(id = "config", optional = true) HornConfiguration configuration,
                            @AutoWired(id = "debug", optional = true) boolean debug) {
        // The configuration is optional and is handed to Horn as-is, even when nothing supplied
        // it.
        Horn.init(context , configuration);
        if (debug) {
            Horn.debug(context, true);
        }
    }

    @Builder(id = "builder", targetMethod = "config.init", targetType = HornAdapter.class, targetParameter = "config")
    public static HornConfiguration buildConfiguration(@AutoWired(id = "factory", optional = true) RawCall.Factory factory,
                                                       @AutoWired(id = "uuid", optional = true) IUUIDService uuidService,
                                                       @AutoWired(id = "push", optional = true) ISharkPushService sharkPushService) {
        // The anonymous configuration returns the captured arguments. Any optional dependency that
        // no builder supplied is returned as null.
        return new HornConfiguration() {
            @Override
            public RawCall.Factory callFactory() {
                return factory;
            }

            @Override
            public IUUIDService uuidService() {
                return uuidService;
            }

            @Override
            public ISharkPushService sharkPushService() {
                return sharkPushService;
            }
        };
    }
}
