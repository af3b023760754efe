package com.meituan.mmp.dev.automator.mocklocation;

import com.meituan.mmp.lib.map.MapContext;
import com.meituan.msi.provider.MsiProvider;

/** A map context for automated tests: the real one, with the provider of the call. */
public class MockMapContext implements MapContext {
    public final MapContext source;
    public final MsiProvider provider;

    public MockMapContext(MapContext source, MsiProvider provider) {
        this.source = source;
        this.provider = provider;
    }
}
