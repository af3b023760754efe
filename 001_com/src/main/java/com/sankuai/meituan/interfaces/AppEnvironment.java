/*
 * Supplies app-wide environment values: debug flag, Context, current city id, version and channel.
 */
package com.sankuai.meituan.interfaces;

import android.content.Context;

public interface AppEnvironment {
    boolean isDebug();

    Context getContext();
    /**
     *当前城市id
     */
    long getCityId();

    String getAppVersion();

    String getChannel();
}
