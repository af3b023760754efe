package com.sankuai.meituan.preload.impl;

import android.content.Context;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.AppInitHelper;
import com.sankuai.meituan.interfaces.AppEnvironment;
import com.sankuai.meituan.interfaces.Initializer;

/**
 * The preload engine's initializer, registered under "mt_preload_initializer": PreloadFacade runs it on
 * its first call, and it starts PreloadManagerImpl with the app's facts.
 */
public class PreloadInitializer implements Initializer {

    @Override
    public void init() {
        PreloadManagerImpl.init(new HostEnvironment());
    }

    /** The app's facts: build ("build": debug, versionName, channel) and the user's city. */
    static class HostEnvironment implements AppEnvironment {
        private final RegistryEntry build = Registry.instance.getEntry("build");

        @Override
        public boolean isDebug() {
            return build.get("debug", false);
        }

        @Override
        public Context getContext() {
            return KmallApplication.getAppContext();
        }

        @Override
        public long getCityId() {
            try {
                return Long.parseLong(new AppInitHelper.AppEnvironment().getCityId());
            } catch (RuntimeException e) {
                return -1;
            }
        }

        @Override
        public String getAppVersion() {
            return build.get("versionName", "");
        }

        @Override
        public String getChannel() {
            return build.get("channel", "");
        }
    }
}
