/*
 * Public mutable on/off flag. The private constructor leaves create() as the only way to build
 * one, and create() always starts the flag as true.
 */
package com.sankuai.waimai.manipulator.runtime;

import com.meituan.android.paladin.b;

/**
 * 开关标记，{@link #create()} 创建的实例中 {@link ManipulatorFlag#enabled} 为 true
 */
public class ManipulatorFlag<T> {

    static {
        b.c(3108926186692826791L);
    }

    public boolean enabled;

    private ManipulatorFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public static <T> ManipulatorFlag<T> create() {
        return new ManipulatorFlag<>(true);
    }
}
