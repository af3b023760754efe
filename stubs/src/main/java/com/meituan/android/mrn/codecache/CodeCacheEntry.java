// Stand-in for the MRN engine's code cache entry (not in the first commit): a bundle's compiled code
// file and its size.
package com.meituan.android.mrn.codecache;

import java.io.File;

public class CodeCacheEntry {
    private final File file;

    CodeCacheEntry(File file) {
        this.file = file;
    }

    public String getFilePath() {
        return file.getPath();
    }

    public long getStorageSize() {
        return file.length();
    }
}
