// Stand-in for the MRN engine's code cache (not in the first commit): compiled code of a bundle, kept
// beside the downloaded bundles. No JavaScript engine runs here, so none is made.
package com.meituan.android.mrn.codecache;

import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.android.mrn.engine.MRNBundle;

import java.io.File;

public class CodeCacheManager {
    private static final CodeCacheManager INSTANCE = new CodeCacheManager();
    private final CodeCacheEntryStore entryStore = new CodeCacheEntryStore(this);

    public static CodeCacheManager getInstance() {
        return INSTANCE;
    }

    public CodeCacheEntryStore getEntryStore() {
        return entryStore;
    }

    public File getCodeCacheFile(String bundleName) {
        return new File(new File(BundleStorageManager.getInstance().getDownloadDir().getParentFile(), "code_cache"),
                bundleName + ".cache");
    }

    public boolean hasCodeCache(MRNBundle bundle) {
        return entryStore.getEntry(bundle.getBundleName()) != null;
    }
}
