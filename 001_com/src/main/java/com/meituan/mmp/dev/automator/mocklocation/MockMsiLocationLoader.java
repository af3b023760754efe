package com.meituan.mmp.dev.automator.mocklocation;

import com.meituan.msi.location.MsiLocationLoader;
import com.meituan.msi.provider.MsiProvider;

/** A location source for automated tests: the real source, with the provider of the call. */
public class MockMsiLocationLoader implements MsiLocationLoader {
    public final MsiLocationLoader source;
    public final MsiProvider provider;

    public MockMsiLocationLoader(MsiLocationLoader source, MsiProvider provider) {
        this.source = source;
        this.provider = provider;
    }
}
