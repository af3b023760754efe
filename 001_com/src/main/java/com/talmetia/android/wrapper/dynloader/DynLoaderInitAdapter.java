/*
 * Starts the native-library loader and then the dynamic loader, and gives the dynamic loader a
 * params provider backed by the shared registry. The user, device and build entries are looked up
 * once, when init runs. The provider reads user id, channel and uuid from those entries each time
 * it is asked, not at init time.
 */
package com.talmetia.android.wrapper.dynloader;

import android.content.Context;

import com.meituan.android.loader.impl.DynLoaderManager;
import com.meituan.android.loader.impl.DynLoaderParamsProvider;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.soloader.SoLoaderManager;
import com.sankuai.common.utils.NumberUtils;

public class DynLoaderInitAdapter {
    static {
        PaladinLoader.record(-8910684478375987377L);
    }

    @Init(id = "dynloader.init")
    public static void init(final Context context) {
        final RegistryEntry userEntry = Registry.instance.getEntry("user");
        final RegistryEntry deviceEntry = Registry.instance.getEntry("device");
        final RegistryEntry buildEntry = Registry.instance.getEntry("build");

        SoLoaderManager.init(context, false);
        DynLoaderManager.init(context, new DynLoaderParamsProvider() {
            @Override
            public long getUserId(Context hostContext) {
                // With no stored userId, the empty default string is passed to parseLong together
                // with the 0L fallback.
                return NumberUtils.parseLong(userEntry.get("userId", ""), 0L);
            }

            @Override
            public String getChannel(Context hostContext) {
                // Channel and uuid fall back to an empty string when their entries hold no value.
                return buildEntry.get("channel", "");
            }

            @Override
            public String getUuid(Context hostContext) {
                return deviceEntry.get("uuid", "");
            }
        });
    }
}
