package com.meituan.android.common.kitefly;

import com.google.gson.Gson;
import com.meituan.android.common.kitefly.utils.Logw;

/** The kitefly settings in force; null until a config has been deployed. */
public class TypeConfig {
    public static volatile ConfigBean configBean;

    /** Takes the settings of a config JSON; a config that can't be read leaves the settings as they were. */
    static void deploy(String config) {
        try {
            ConfigBean bean = new Gson().fromJson(config, ConfigBean.class);
            if (bean != null) {
                configBean = bean;
            }
        } catch (RuntimeException e) {
            Logw.e("FLY_DEBUG", "TypeConfig deploy", e);
        }
    }
}
