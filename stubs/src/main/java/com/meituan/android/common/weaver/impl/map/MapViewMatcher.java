// Stand-in for the page-performance SDK's map view matcher (outside code, not served).
package com.meituan.android.common.weaver.impl.map;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;

public class MapViewMatcher extends AbstractViewMatcher {
    public MapViewMatcher(INativeEnd nativeEnd) {
        super(nativeEnd);
    }
}
