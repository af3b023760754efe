/*
 * Config base whose enableShark is final and returns false, so no subclass can switch shark on.
 */
package com.sankuai.meituan.kernel.net;

/**
 * 不使用shark的配置
 */
public abstract class NoSharkNetConfig extends NetConfigBase {
    @Override
    public final boolean enableShark() {
        return false;
    }
}
