// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): how a
// JS runtime came to be (preloaded for the base or a business package, new for a launch, kept alive).
package com.meituan.msc.modules.engine;

import java.util.Locale;

public enum RuntimeType {
    BASE_PRELOAD,
    BIZ_PRELOAD,
    NEW,
    KEEP_ALIVE;

    /** The type's report tag, e.g. "base_preload". */
    public static String toTag(RuntimeType type) {
        return type == null ? "unknown" : type.name().toLowerCase(Locale.ROOT);
    }
}
