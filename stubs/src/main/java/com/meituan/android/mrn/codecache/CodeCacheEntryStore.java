// Stand-in for the MRN engine's code cache entries (not in the first commit): the entry of a bundle
// whose compiled code is kept.
package com.meituan.android.mrn.codecache;

public class CodeCacheEntryStore {
    private final CodeCacheManager manager;

    CodeCacheEntryStore(CodeCacheManager manager) {
        this.manager = manager;
    }

    /** Null when no compiled code of the bundle is kept. */
    public CodeCacheEntry getEntry(String bundleName) {
        return manager.getCodeCacheFile(bundleName).isFile() ? new CodeCacheEntry(manager.getCodeCacheFile(bundleName)) : null;
    }
}
