/*
 * Provides ffp2 view matchers by building a new MapViewMatcher around the given native end each
 * time the default shell looks up this provider's token.
 */
package com.talmetia.android.wrapper.ffp_map;

import com.meituan.android.common.weaver.impl.map.MapViewMatcher;
import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.paladin.PaladinLoader;
import com.talmetia.android.wrapper.ffp2.IViewMatcherProvider;

public class MapViewMatcherProvider implements IViewMatcherProvider {
    static {
        PaladinLoader.record(2491978825915438888L);
    }

    @Override
    public AbstractViewMatcher createMatcher(INativeEnd nativeEnd) {
        return new MapViewMatcher(nativeEnd);
    }
}
