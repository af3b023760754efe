/*
 * Keeps DefaultBabelConfig's behaviour and passes the constructor flag through, but adds a single
 * "is64" query entry telling whether the process is 64-bit, and turns sensitive local mode on.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.support.annotation.Nullable;

import com.talmetia.android.wrapper.babel.DefaultBabelConfig;
import com.sankuai.common.utils.ProcessUtils;

import java.util.Collections;
import java.util.Map;

public class BabelAppQuery extends DefaultBabelConfig {

    public BabelAppQuery(Boolean flag) {
        super(flag);
    }

    @Nullable
    @Override
    public Map<String, Object> getAppQuery() {
        return Collections.singletonMap("is64", ProcessUtils.is64Bit());
    }

    @Override
    public boolean isSensitiveLocalEnable() {
        return true;
    }
}
