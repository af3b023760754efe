/*
 * Registers a callback with the CIP storage metrics module that supplies custom tags for its
 * reports. The tag map records whether MTGuard reports the app as running in a sandbox.
 */
package com.priratia.xgfe.android.kmall.clean.storage;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.common.mtguard.MTGuard;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储监控
 */
public class StorageMetrics {

    static {
        com.meituan.android.paladin.b.c(3119029122183198966L);
    }

    /**
     * 初始化cip存储监控模块相关参数
     */
    public static void register() {
        // 注入自定义标签的回调，支持业务自定义有业务标识的上报
        com.meituan.android.cipstoragemetrics.a.x(new com.meituan.android.cipstoragemetrics.a.d() {
            @Override
            public Map<String, Object> a() {
                // A fresh map is built on each call to the callback.
                Map<String, Object> result = new HashMap<>();
                try {
                    boolean inSandBox = MTGuard.inSandBox();
                    // The flag is stored as the string true or false. If the check throws, the
                    // error is logged and the empty map is still returned.
                    result.put("inSandBox", String.valueOf(inSandBox));
                    KLLogger.getInstance().logDebug("是否多开：" + inSandBox);
                } catch (Throwable e) {
                    KLLogger.getInstance().logError(e, "添加多开检测标识失败");
                }
                return result;
            }
        });
    }
}
