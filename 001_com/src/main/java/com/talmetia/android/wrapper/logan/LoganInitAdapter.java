/*
 * Initializes Logan with the context, app id, channel, version and an NVLinker.ILikner built here.
 * The @Builder ties getNVLinker to the nvlinker parameter of logan.init. The ILikner reads the
 * city id and uuid from the registry each time it is asked, not once at init. The @Init flags run
 * the step on the UI thread and allow multiple processes.
 */
package com.talmetia.android.wrapper.logan;

import android.content.Context;

import com.dianping.networklog.Logan;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Builder;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;

import dianping.com.nvlinker.NVLinker;

public class LoganInitAdapter {
    static {
        b.c(-8042792876263637100L);
    }

    @Builder(
        targetType = LoganInitAdapter.class,
        targetMethod = "logan.init",
        targetParameter = "nvlinker",
        id = "nvlinkerBuilder"
    )
    public static NVLinker.ILikner getNVLinker() {
        return new NVLinker.ILikner() {
            @Override
            public String getCityID() {
                // A missing cityId yields the default -1, which is returned as the string "-1".
                return String.valueOf(Registry.instance.getEntry("city")
                        .get("cityId", -1L));
            }

            @Override
            public String getUnionID() {
                // A missing uuid yields an empty string.
                return Registry.instance.getEntry("device")
                        .get("uuid", "");
            }
        };
    }

    @Init(id = "logan.init", runOnUI = true, supportMultipleProcess = true)
    public static void init(
            Context application,
            @AutoWired(id = "appId", optional = true, propArea = "service", propKey = "catAppId") int appId,
            @AutoWired(id = "channel", optional = true, propArea = "build", propKey = "channel") String channel,
            @AutoWired(id = "appVersion", optional = true, propArea = "build", propKey = "versionName") String appVersion,
            @AutoWired(id = "nvlinker") NVLinker.ILikner nvlinker) {
        Logan.init(application, appId, channel, appVersion, nvlinker);
    }
}
