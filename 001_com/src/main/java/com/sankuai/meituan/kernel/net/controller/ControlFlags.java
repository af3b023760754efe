/*
 * Bit-mask helpers for NetController's control state. hasFlag needs every bit of the mask to be
 * set: hasFlag(3, 1) is true and hasFlag(1, 3) is false.
 */
package com.sankuai.meituan.kernel.net.controller;

public class ControlFlags {
    public static int or(int base, int mask) {
        return base | mask;
    }

    public static boolean hasFlag(int state, int mask) {
        return (state & mask) == mask;
    }

    public static int clearFlag(int state, int mask) {
        return state & ~mask;
    }
}
