/*
 * Holds one static method, doNothing, whose body is empty, so calling it with any token has no
 * effect.
 */
package com.priratia.xgfe.android.kmall.mtshadow;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 占位类，方法为空实现
 */
@Deprecated
public class ShadowStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7360341996878887138L);
    }

    public static void doNothing(String token) {
    };
}
