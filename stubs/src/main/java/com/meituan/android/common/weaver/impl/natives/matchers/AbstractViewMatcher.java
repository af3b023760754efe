// Stand-in for the page-performance SDK's view matcher base (outside code, not served).
package com.meituan.android.common.weaver.impl.natives.matchers;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;

public abstract class AbstractViewMatcher {
    protected final INativeEnd nativeEnd;

    protected AbstractViewMatcher(INativeEnd nativeEnd) {
        this.nativeEnd = nativeEnd;
    }
}
