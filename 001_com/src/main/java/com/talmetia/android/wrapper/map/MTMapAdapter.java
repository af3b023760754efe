/*
 * Initializes the map SDK at the homeLoaded run stage, passing the context, the fixed argument 3,
 * the cat app id, the uuid and sig.
 */
package com.talmetia.android.wrapper.map;

import android.content.Context;

import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

public class MTMapAdapter {

    static {
        b.c(7616764961751576263L);
    }

    @Init(
            id = "map.init",
            runStage = "homeLoaded"
    )
    public static void init(
            Context application,
            @AutoWired(id = "catAppId", propArea = "service", propKey = "catAppId") int catAppId,
            @AutoWired(id = "uuid", propArea = "device", propKey = "uuid", optional = true) String uuid,
            @AutoWired(id = "sig", optional = true) String sig
    ) {

        // A missing uuid is passed as an empty string, while the optional sig is passed unchanged
        // and may be null.
        MapsInitializer.initMapSDK(application, 3, catAppId, uuid == null ? "" : uuid, sig);
    }
}
