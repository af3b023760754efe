package com.sankuai.meituan.skyeye.library.core;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/**
 * The rule request: asks the config service for the monitor's rules, under the monitor's product name,
 * and hands each raw answer to the callback.
 */
class CgiManager {

    private final Callback callback;

    CgiManager(Callback callback) {
        this.callback = callback;
    }

    void request() {
        Horn.register(SkyeyeFacade.getProductName(), new HornCallback() {
            @Override
            public void onChanged(boolean ok, String rawData) {
                if (ok && !TextUtils.isEmpty(rawData)) {
                    callback.onResponse(rawData);
                }
            }
        });
    }

    interface Callback {
        void onResponse(String rawData);
    }
}
