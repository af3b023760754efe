package com.sankuai.meituan.mapfoundation.base;

import android.content.Context;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.sankuai.meituan.mapfoundation.babel.BabelReporter;
import com.sankuai.meituan.mapsdk.mapcore.MapCoreContext;

import java.util.Collections;

/**
 * What the map foundation takes from its hosts: the context the map SDK or, before it, the location
 * SDK was started with, and the app's Babel log for reports.
 */
public final class FoundationEnv {
    private static final BabelReporter BABEL_REPORTER = new BabelReporter() {
        @Override
        public void report(String key, long value, String detail) {
            Babel.log(key, String.valueOf(value), Collections.singletonMap("detail", detail));
        }
    };

    private FoundationEnv() {
    }

    public static Context getContext() {
        Context context = MapCoreContext.getContext();
        return context != null ? context : ContextProvider.getContext();
    }

    public static BabelReporter getBabelReporter() {
        return BABEL_REPORTER;
    }
}
