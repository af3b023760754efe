package com.sankuai.meituan.mtlive.core;

/**
 * An engine whose native libraries are given by getLibraryNames.
 */
public abstract class BaseTxEngine extends BaseEngine {

    public abstract String[] getLibraryNames();

    @Override
    public String[] getSoLibraries() {
        return getLibraryNames();
    }
}
