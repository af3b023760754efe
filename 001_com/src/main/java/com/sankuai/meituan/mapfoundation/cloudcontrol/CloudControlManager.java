package com.sankuai.meituan.mapfoundation.cloudcontrol;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

/** The map SDK's remote configs: each type is fetched through Horn, and its listener gets every content that arrives. */
public class CloudControlManager {
    public static void register(String type, final CloudConfigListener listener) {
        Horn.register(type, new HornCallback() {
            @Override
            public void onChanged(boolean ok, String config) {
                if (ok) {
                    listener.cloudConfig(config);
                }
            }
        });
    }
}
